/*
 * Robolectric tests of MenuNavigator hosted in a CsoActivity with an empty MemberInfo: each test
 * opens a menu id and inspects the intent Robolectric recorded as started, or the dialogs shown
 * instead. They cover the id-to-screen mapping and its extras, the optional third constructor
 * argument, the application lock that guards settings behind a password prompt with retry or exit,
 * and the links, logout and exit items.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import com.quasarix.otoreport.library.MemberInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.home.MenuNavigator;

@RunWith(RobolectricTestRunner.class)
public class MenuNavigatorTest {
    private Activity activity;
    private MenuNavigator navigator;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CsoActivity.class).setup().get();
        navigator = new MenuNavigator(activity, new MemberInfo());
    }

    private Intent open(String id) {
        navigator.openMenuItem(id);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees only
        // the start caused by this open, and null when nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void menuIdsOpenTheirScreensWithTheirExtras() {
        Intent pulsa = open("440994");
        assertOpens(IsiPulsaActivity.class, pulsa);
        assertEquals("PREPAID", pulsa.getStringExtra("jenis"));
        assertEquals("1", pulsa.getStringExtra("flowmenu"));
        // Built without the third argument, the navigator passes "0" here; the navigator built
        // with "1" below passes "1".
        assertEquals("0", pulsa.getStringExtra("modejadwal"));
        Intent wallet = open("452625");
        assertOpens(PilihKategoriActivity.class, wallet);
        assertEquals("1", wallet.getStringExtra("styleinput"));
        assertEquals("VoucherRedeem", open("469188").getStringExtra("grupkategori"));
        assertEquals("Informasi Akun", open("436888").getStringExtra("title"));
        assertEquals("transfersaldo", open("463620").getStringExtra("jenis"));
        assertOpens(CsoActivity.class, open("sidemenu37259"));

        navigator = new MenuNavigator(activity, new MemberInfo(), "1");
        assertEquals("1", open("440996").getStringExtra("modejadwal"));
        // Unknown and empty ids start nothing rather than failing.
        assertNull(open("999999"));
        assertNull(open(""));
    }

    @Test
    public void settingsOpenDirectlyWhileTheLockIsOff() {
        assertOpens(SettingsActivity.class, open("436896"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                settings.getSupportFragmentManager().getFragments().get(0);
        // No preferences were stored in this test, so the switch is checked by its default.
        assertTrue(((SwitchPreferenceCompat) fragment.findPreference("pesanalertaktif")).isChecked());
    }

    private AlertDialog lockWithPassword(String menuId) {
        // Storing both the lock switch and a password turns the lock on, after which opening
        // settings shows a prompt instead of starting a screen.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("gunakanapplock", true).putString("setpassword", "rahasia").apply();
        assertNull(open(menuId));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The main looper is idled so the click's handlers run and any dialog they show exists
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRightPasswordOpensSettings() {
        // sidemenu37264 is a second route to the same guarded settings screen as 436896.
        AlertDialog prompt = lockWithPassword("sidemenu37264");
        ((EditText) prompt.findViewById(R.id.konfirmasi_ed)).setText("rahasia");
        click(prompt, AlertDialog.BUTTON_POSITIVE);
        assertOpens(SettingsActivity.class, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordOffersRetryOrExit() {
        AlertDialog prompt = lockWithPassword("436896");
        ((EditText) prompt.findViewById(R.id.konfirmasi_ed)).setText("rahasia ");
        click(prompt, AlertDialog.BUTTON_POSITIVE);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.errorpassword), shadowOf(error).getMessage().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The negative button of the error dialog means retry and shows a new prompt rather than
        // reusing the old one.
        click(error, AlertDialog.BUTTON_NEGATIVE);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again != prompt && again.findViewById(R.id.konfirmasi_ed) != null);
        // The new prompt is sent without typing, which fails again, and the positive button of
        // that second error dialog exits the app.
        click(again, AlertDialog.BUTTON_POSITIVE);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertOpens(MainActivity.class, exit);
        assertTrue(exit.getBooleanExtra("keluar", false));
    }

    @Test
    public void cancelOnThePromptLeavesTheApp() {
        click(lockWithPassword("436896"), AlertDialog.BUTTON_NEGATIVE);
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertOpens(MainActivity.class, exit);
        assertTrue(exit.getBooleanExtra("keluar", false));
        // The exit intent also clears the task, so no screen remains behind the finishing
        // MainActivity.
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void linksLogoutAndExit() {
        Intent chat = open("436897");
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("api.whatsapp.com", chat.getData().getHost());
        // The chat text is compared verbatim, including its double space.
        assertEquals("Bantu saya untuk  cek transaksi ke", chat.getData().getQueryParameter("text"));
        assertEquals("https://portal.example", open("sidemenu37263").getDataString());
        Intent privacy = open("sidemenu37266");
        assertOpens(WebViewActivity.class, privacy);
        assertEquals("https://portal.example/privacypolicy.php", privacy.getStringExtra("target"));
        assertEquals("1", privacy.getStringExtra("modekhusus"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        // WebViewActivity shows its WebView as the first child of the content view, and that
        // WebView must have loaded the target extra.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://portal.example/privacypolicy.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(open("sidemenu37267").getBooleanExtra("logout", false));
        // Logout and exit both produce a flagged intent; only the exit goes to MainActivity with
        // keluar, which finishes it at once.
        Intent exit = open("sidemenu37268");
        assertOpens(MainActivity.class, exit);
        assertTrue(exit.getBooleanExtra("keluar", false));
    }
}
