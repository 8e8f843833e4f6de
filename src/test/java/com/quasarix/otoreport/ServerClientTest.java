package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.setting;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.GeneralSecurityException;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ServerClientTest extends AppTest {
    private final CryptoHelper crypto = new CryptoHelper();

    @Before
    public void readSettings() {
        new setting(RuntimeEnvironment.getApplication());
    }

    private String decrypt(JSONObject answer, String field) throws Exception {
        return new String(crypto.decrypt(answer.getString(field), ""), "UTF-8");
    }

    private static JSONObject list(String memberId, String offset, String filter) {
        return new AppUtils().fetchList(memberId, "", "jdwl", offset, filter, "", "", "0", "0", "", "");
    }

    @Test
    public void cryptoRoundTripsWithTheMemberKeyAndTheAppKey() throws Exception {
        String sealed = CryptoHelper.encode(crypto.encrypt("081234567890", "k-M0001-7f3a"));
        assertEquals("081234567890", new String(crypto.decrypt(sealed, "k-M0001-7f3a"), "UTF-8"));
        String app = CryptoHelper.encode(crypto.encrypt("M0001", ""));
        assertEquals("M0001", new String(crypto.decrypt(app, setting.appKey), "UTF-8"));
        try {
            crypto.decrypt(sealed, "");
            fail("decrypted with the wrong key");
        } catch (GeneralSecurityException expected) {
        }
    }

    @Test
    public void listPagesByTwentyAndSearchesTheDestination() throws Exception {
        for (int i = 0; i < 25; i++) {
            assertEquals("00", addSchedule("S10", (i < 2 ? "0899" : "0812") + String.format("%06d", i)).getString("0001"));
        }
        JSONObject first = list("M0001", "0", "");
        assertEquals("Jadwal Transaksi", first.getString("0111"));
        assertEquals(20, first.getJSONArray("0101").length());
        assertEquals(20, first.getInt("0110"));
        assertEquals(25, first.getInt("1001"));
        assertEquals("1.250.000", first.getString("saldo"));
        assertTrue(new AppUtils().isValidJson(first.getString("0101")));
        JSONObject second = list("M0001", "20", "");
        assertEquals(5, second.getJSONArray("0101").length());
        assertEquals(25, second.getInt("0110"));
        JSONObject found = list("M0001", "0", "tujuan=0899");
        assertEquals(2, found.getInt("1001"));
        assertEquals("0899000001", found.getJSONArray("0101").getJSONObject(0).getString("tujuan"));
        JSONObject none = list("M0001", "0", "tujuan=0777");
        assertEquals(0, none.getInt("1001"));
        assertFalse(new AppUtils().isValidJson(none.getString("0101")));
    }

    @Test
    public void anUnknownMemberEndsTheSessionAndABadRequestGivesItsReason() throws Exception {
        JSONObject ended = list("M9999", "0", "");
        assertEquals("04", ended.getString("0001"));
        assertEquals("Sesi Berakhir", decrypt(ended, "0101"));
        assertEquals("Silakan login kembali.", decrypt(ended, "0102"));
        assertTrue(ended.isNull("saldo"));

        JSONObject refused = addSchedule("NOPE", "0812");
        assertEquals("01", refused.getString("0001"));
        assertEquals("Produk tidak dikenal", decrypt(refused, "0101"));
        assertEquals("1.250.000", refused.getString("saldo"));
    }

    @Test
    public void noServerGivesNoAnswer() {
        server.stop();
        assertNull(new ApiClient().post(setting.apiUrl, new HashMap()));
        assertNull(list("M0001", "0", ""));
    }
}
