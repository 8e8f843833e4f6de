package com.quasarix.otoreport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.ApiClient;
import com.quasarix.otoreport.library.CryptoHelper;
import com.quasarix.otoreport.library.setting;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import server.ApiServer;

/** Runs each test with no stored member, against a fresh server stand-in at the address of api_url. */
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // androidx keeps the first Application in a static factory; each test has its own.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        server = new ApiServer("stubs/server/data.json");
        server.start(18080);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Signs the member in through MainActivity's form and returns the activity showing home. */
    protected static MainActivity signIn(String memberId, String pin) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.memberIdInput)).setText(memberId);
        ((EditText) main.findViewById(R.id.pinInput)).setText(pin);
        main.findViewById(R.id.loginButton).performClick();
        waitFor(() -> main.findViewById(R.id.balanceText) != null);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The next screen that the activity started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Adds a daily schedule at 12:05 for M0001 the way the app's form sends it. */
    protected static JSONObject addSchedule(String product, String destination) throws Exception {
        CryptoHelper c = new CryptoHelper();
        String key = "k-M0001-7f3a";
        HashMap<String, String> p = new HashMap<>();
        p.put("D0001", "1001j");
        p.put("1001", CryptoHelper.encode(c.encrypt("M0001", "")));
        p.put("1011", CryptoHelper.encode(c.encrypt("M0001", key)));
        p.put("1110", CryptoHelper.encode(c.encrypt("1234", key)));
        p.put("j101", "B");
        p.put("1101", CryptoHelper.encode(c.encrypt(product, key)));
        p.put("0101", CryptoHelper.encode(c.encrypt(destination, key)));
        p.put("3010", "2");
        p.put("3101", CryptoHelper.encode(c.encrypt("1", key)));
        p.put("3011", CryptoHelper.encode(c.encrypt("12:05", key)));
        return new ApiClient().post(setting.apiUrl, p);
    }
}
