/*
 * Stand-in for the app's server, which can't be had here. Written from what the app sends and
 * reads: form fields in, a JSON object out, values encrypted with the app's CryptoHelper. It holds
 * the members and the products (loaded from data.json) and the members' transaction schedules in
 * memory. Requests (D0001): "1001l" sign-in, "jdwl" the schedule list, "prdk" the products of one
 * kind (jenis), "1001j" add or change a schedule, "1001s" delete, pause or restart one.
 *
 * Run: java server.ApiServer [port] [dataFile]
 */
package server;

import com.quasarix.otoreport.library.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ApiServer {
    /** The empty key, with which CryptoHelper takes the app's own key. */
    private static final String APP_KEY = "";
    private static final String TITLE = "Jadwal Transaksi";
    private static final int PAGE_SIZE = 20;
    private static final String[] MEMBER_FIELDS = {"saldo", "level", "komisi", "poin", "nama", "flashnews"};
    private static final String[] ROW_FIELDS = {"id", "kode_reseller", "infotujuan", "jenistxt", "infowaktu",
            "jenis", "frekuensi", "tanggal", "tgl", "hari", "status", "kodeproduk", "tujuan", "qty", "enduser",
            "namaproduk", "namaprovider", "descnotujuan", "textnoenduser", "textqty"};
    private static final String[] FREQUENCIES = {"Harian", "Mingguan", "Bulanan"};
    private static final String[] DAYS = {"Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu", "Minggu"};

    public String minVersion;

    private final Map<String, JSONObject> members;
    private final Map<String, JSONObject> products;
    /** The schedules of all members by id; each also keeps its time as "waktu" (HH:mm). */
    private final TreeMap<Integer, JSONObject> schedules = new TreeMap<>();
    private int lastScheduleId = 0;
    private HttpServer server;
    private ExecutorService executor;

    public ApiServer(String dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), UTF_8));
        minVersion = data.getString("minVersion");
        members = byKey(data.getJSONArray("members"), "idmember");
        products = byKey(data.getJSONArray("products"), "kode");
    }

    private static Map<String, JSONObject> byKey(JSONArray array, String key) throws JSONException {
        Map<String, JSONObject> map = new LinkedHashMap<>();
        for (int i = 0; i < array.length(); i++) {
            map.put(array.getJSONObject(i).getString(key), array.getJSONObject(i));
        }
        return map;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newSingleThreadExecutor();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdown();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String dataFile = args.length > 1 ? args[1] : "stubs/server/data.json";
        new ApiServer(dataFile).start(port);
        System.out.println("ApiServer listening on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            body = answer(parseForm(text)).toString().getBytes(UTF_8);
        } catch (Exception e) {
            code = 500;
            body = ("{\"error\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(Map<String, String> form) throws JSONException {
        String version = form.get("V1004");
        if (version != null && !version.isEmpty() && compareVersions(version, minVersion) < 0) {
            return reply("03").put("0101", enc("Versi Baru", APP_KEY))
                    .put("0102", enc("Versi aplikasi Anda sudah tidak didukung. Silakan perbarui aplikasi.", APP_KEY))
                    .put("0103", enc("Perbarui", APP_KEY));
        }
        String kind = form.getOrDefault("D0001", "");
        if (kind.equals("1001l")) return signIn(form);
        if (!kind.equals("jdwl") && !kind.equals("prdk") && !kind.equals("1001j") && !kind.equals("1001s")) {
            return failure("Permintaan tidak dikenal");
        }
        JSONObject member = members.get(dec(form.get("1001"), APP_KEY));
        if (member == null) return sessionEnded();
        if (kind.equals("jdwl")) return withMember(list(form, member), member);
        if (kind.equals("prdk")) return withMember(productList(dec(form.get("0101"), APP_KEY)), member);
        String key = member.getString("kunci");
        if (!dec(form.get("1011"), key).equals(member.getString("idmember"))) return sessionEnded();
        if (!dec(form.get("1110"), key).equals(member.getString("pin"))) {
            return withMember(failure("PIN salah"), member);
        }
        JSONObject reply = kind.equals("1001j") ? saveSchedule(form, member, key) : changeStatus(form, member, key);
        return withMember(reply, member);
    }

    private JSONObject signIn(Map<String, String> form) throws JSONException {
        JSONObject member = members.get(dec(form.get("1001"), APP_KEY));
        if (member == null || !dec(form.get("1110"), APP_KEY).equals(member.getString("pin"))) {
            return failure("ID member atau PIN salah");
        }
        return withMember(reply("00").put("1011", enc(member.getString("kunci"), APP_KEY)), member);
    }

    private JSONObject list(Map<String, String> form, JSONObject member) throws JSONException {
        int offset = Math.max(0, parseInt(dec(form.get("0100"), APP_KEY)));
        String filter = dec(form.get("0101"), APP_KEY);
        String search = filter.startsWith("tujuan=") ? filter.substring(7).toLowerCase(Locale.ROOT) : null;
        List<JSONObject> matches = new ArrayList<>();
        for (JSONObject schedule : schedules.descendingMap().values()) {
            if (schedule.getString("kode_reseller").equals(member.getString("idmember"))
                    && (search == null || schedule.getString("tujuan").toLowerCase(Locale.ROOT).contains(search))) {
                matches.add(schedule);
            }
        }
        JSONObject reply = reply("00").put("0111", TITLE);
        int end = Math.min(matches.size(), offset + PAGE_SIZE);
        if (offset >= end) {
            return reply.put("0101", "Belum ada jadwal transaksi").put("0110", offset).put("1001", 0);
        }
        String today = format("yyyy-MM-dd", new Date());
        JSONArray page = new JSONArray();
        for (int i = offset; i < end; i++) {
            JSONObject schedule = matches.get(i);
            JSONObject row = new JSONObject(schedule, ROW_FIELDS);
            if (schedule.getString("jenis").equals("2")) {
                row.put("tanggal", today + " " + schedule.getString("waktu") + ":00");
            }
            page.put(row);
        }
        return reply.put("0101", page).put("0110", end).put("1001", matches.size());
    }

    /**
     * The products of one kind as the product screens read them (bnama: the provider); a kind with
     * no product is answered the way the list answers none.
     */
    private JSONObject productList(String jenis) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject product : products.values()) {
            if (product.getString("jenis").equals(jenis)) {
                rows.put(new JSONObject().put("kode", product.getString("kode"))
                        .put("bnama", product.getString("provider")).put("nama", product.getString("nama")));
            }
        }
        if (rows.length() == 0) return reply("00").put("0101", "Belum ada produk").put("1001", 0);
        return reply("00").put("0101", rows).put("1001", rows.length());
    }

    private JSONObject saveSchedule(Map<String, String> form, JSONObject member, String key) throws JSONException {
        JSONObject product = products.get(dec(form.get("1101"), key));
        String destination = dec(form.get("0101"), key);
        String type = form.getOrDefault("3010", "");
        String frequency = dec(form.get("3101"), key);
        Date date = parse("d MMM yyyy", dec(form.get("3110"), key));
        Date time = parse("H:m", dec(form.get("3011"), key));
        String day = dec(form.get("3001"), key);
        String dayOfMonth = dec(form.get("3111"), key);
        int repeat = parseInt(frequency);
        if (product == null) return failure("Produk tidak dikenal");
        if (destination.isEmpty()) return failure("Nomor tujuan kosong");
        boolean once = type.equals("1");
        if (time == null || (once ? date == null : !type.equals("2") || repeat < 1 || repeat > 3)) {
            return failure("Jadwal tidak valid");
        }
        String action = form.getOrDefault("j101", "");
        JSONObject schedule;
        if (action.equals("B")) {
            schedule = new JSONObject().put("id", String.valueOf(++lastScheduleId)).put("status", "1");
        } else if (action.equals("E")) {
            schedule = findSchedule(dec(form.get("k001"), key), member);
            if (schedule == null) return failure("Jadwal tidak ditemukan");
        } else {
            return failure("Permintaan tidak dikenal");
        }
        String clock = format("HH:mm", time);
        String when;
        if (once) {
            when = format("d MMM yyyy", date) + " " + clock;
        } else if (repeat == 1) {
            when = "Setiap hari " + clock;
        } else if (repeat == 2) {
            int index = parseInt(day);
            when = "Setiap " + (index >= 1 && index <= 7 ? DAYS[index - 1] : day) + " " + clock;
        } else {
            when = "Setiap tanggal " + dayOfMonth + " " + clock;
        }
        schedule.put("kode_reseller", member.getString("idmember"))
                .put("infotujuan", product.getString("nama") + " ke " + destination)
                .put("jenistxt", once ? "Sekali" : FREQUENCIES[repeat - 1]).put("infowaktu", when)
                .put("jenis", type).put("frekuensi", frequency).put("tgl", dayOfMonth).put("hari", day)
                .put("tanggal", once ? format("yyyy-MM-dd", date) + " " + clock + ":00" : "").put("waktu", clock)
                .put("kodeproduk", product.getString("kode")).put("tujuan", destination)
                .put("qty", dec(form.get("0100"), key)).put("enduser", dec(form.get("1010"), key))
                .put("namaproduk", product.getString("nama")).put("namaprovider", product.getString("provider"))
                .put("descnotujuan", dec(form.get("4001"), key)).put("textnoenduser", dec(form.get("4010"), key))
                .put("textqty", dec(form.get("4110"), key));
        schedules.put(Integer.parseInt(schedule.getString("id")), schedule);
        return saved("Jadwal berhasil disimpan");
    }

    private JSONObject changeStatus(Map<String, String> form, JSONObject member, String key) throws JSONException {
        String action = dec(form.get("0101"), key);
        JSONObject schedule = findSchedule(dec(form.get("k001"), key), member);
        if (schedule == null) return failure("Jadwal tidak ditemukan");
        switch (action) {
            case "D":
                schedules.remove(Integer.parseInt(schedule.getString("id")));
                return saved("Jadwal dihapus");
            case "A":
                schedule.put("status", "9");
                return saved("Jadwal dihentikan");
            case "N":
                schedule.put("status", "1");
                return saved("Jadwal dijalankan kembali");
            default:
                return failure("Permintaan tidak dikenal");
        }
    }

    private JSONObject findSchedule(String id, JSONObject member) throws JSONException {
        JSONObject schedule = schedules.get(parseInt(id));
        if (schedule == null || !schedule.getString("id").equals(id)
                || !schedule.getString("kode_reseller").equals(member.getString("idmember"))) {
            return null;
        }
        return schedule;
    }

    private static JSONObject reply(String status) throws JSONException {
        return new JSONObject().put("0001", status);
    }

    private static JSONObject failure(String reason) throws JSONException {
        return reply("01").put("0101", enc(reason, APP_KEY));
    }

    private static JSONObject saved(String message) throws JSONException {
        return reply("00").put("0101", enc(message, APP_KEY)).put("1001", enc(TITLE, APP_KEY));
    }

    private static JSONObject sessionEnded() throws JSONException {
        return reply("04").put("0101", enc("Sesi Berakhir", APP_KEY)).put("0102", enc("Silakan login kembali.", APP_KEY));
    }

    private static JSONObject withMember(JSONObject reply, JSONObject member) throws JSONException {
        for (String field : MEMBER_FIELDS) {
            reply.put(field, member.getString(field));
        }
        return reply;
    }

    private static String enc(String text, String key) {
        try {
            return CryptoHelper.encode(new CryptoHelper().encrypt(text, key));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The decrypted text; "" for a missing or empty value, and for one that doesn't decrypt with the key. */
    private static String dec(String value, String key) {
        if (value == null || value.isEmpty()) return "";
        try {
            return new String(new CryptoHelper().decrypt(value, key), UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int split = pair.indexOf('=');
            String name = split < 0 ? pair : pair.substring(0, split);
            String value = split < 0 ? "" : pair.substring(split + 1);
            form.put(URLDecoder.decode(name, UTF_8), URLDecoder.decode(value, UTF_8));
        }
        return form;
    }

    private static int compareVersions(String a, String b) {
        String[] left = a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int difference = parseInt(i < left.length ? left[i] : "") - parseInt(i < right.length ? right[i] : "");
            if (difference != 0) return difference < 0 ? -1 : 1;
        }
        return 0;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The whole text read strictly with the pattern, or null. */
    private static Date parse(String pattern, String text) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return date != null && position.getIndex() == text.length() ? date : null;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
