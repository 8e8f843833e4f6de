/*
 * Sends one HTTP POST carrying the params as a URL-encoded form and parses the whole answer body
 * as a single JSON object. Any failure, whether in encoding, connecting, an HTTP error status or
 * parsing, is logged and turns into null, and finally disconnects the connection.
 */
package com.quasarix.otoreport.library;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Posts a form to the server and reads its JSON answer. */
public class ApiClient {

    /** Returns null when the server can't be reached or doesn't answer a JSON object. */
    public JSONObject post(String url, HashMap params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            // A HashMap has no fixed order, so the fields go in its iteration order; {a: "x y", b:
            // null} becomes "a=x+y&b=" or "b=&a=x+y".
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 15 s to connect and then up to 30 s for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            // For an HTTP error status, getInputStream throws, so such an answer is also returned
            // as null.
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the copy.
                for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8; an empty or non-object body throws JSONException,
            // which is caught below.
            return new JSONObject(answer.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("exxx", "Gagal error", e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
