/*
 * Robolectric checks of the client side: CryptoHelper sealing and opening text with a member key
 * and with the app key, and ApiClient and AppUtils giving null when no server answers.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.AppUtils;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.setting;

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
        // A setting is built on the application before each test, and the tests then read
        // setting.appKey and setting.apiUrl.
        new setting(RuntimeEnvironment.getApplication());
    }

    @Test
    public void cryptoRoundTripsWithTheMemberKeyAndTheAppKey() throws Exception {
        String sealed = CryptoHelper.encode(crypto.encrypt("081234567890", "k-M0001-7f3a"));
        assertEquals("081234567890", new String(crypto.decrypt(sealed, "k-M0001-7f3a"), "UTF-8"));
        String app = CryptoHelper.encode(crypto.encrypt("M0001", ""));
        assertEquals("M0001", new String(crypto.decrypt(app, setting.appKey), "UTF-8"));
        try {
            // Text sealed with the member key must not open with the empty key; the test expects a
            // GeneralSecurityException.
            crypto.decrypt(sealed, "");
            fail("decrypted with the wrong key");
        } catch (GeneralSecurityException expected) {
        }
    }

    @Test
    public void noServerGivesNoAnswer() {
        // With the server stopped, both calls are expected to return null rather than throw.
        server.stop();
        assertNull(new ApiClient().post(setting.apiUrl, new HashMap()));
        assertNull(new AppUtils().fetchList("M0001", "", "jdwl", "0", "", "", "", "0", "0", "", ""));
    }
}
