/*
 * Drives JadwalTrxActivity, the schedule screen, against the local test server after signing M0001
 * in through MainActivity. The helpers build the screen and wait for its first answer (a filled
 * title or a titled alert), find dialogs and popup menus through Robolectric shadows, and click
 * list rows as a user would. Because requests finish on other threads, every check after a request
 * goes through AppTest.waitFor, which idles the main looper until the condition holds. The tests
 * cover paging, search, the add and edit form, the product pickers in schedule mode, row actions,
 * error alerts, status broadcasts, the bottom sheet and back navigation.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.quasarix.otoreport.library.GlobalVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.HashMap;

import app.home.ReportSharedViewModel;

@RunWith(RobolectricTestRunner.class)
public class JadwalTrxActivityTest extends AppTest {

    /** Opens the screen for the stored member and waits for its first list answer. */
    private static JadwalTrxActivity open(Intent intent) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its first list request
        // is under way on return.
        JadwalTrxActivity activity = Robolectric.buildActivity(JadwalTrxActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.siteTitle);
        // Error paths show an alert and never fill the title, so either signal ends the wait; this
        // lets the same helper serve every test.
        waitFor(() -> title.getText().length() > 0 || alertTitle().length() > 0);
        return activity;
    }

    private static String alertTitle() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Gives "" when there is no alert, when the latest one is closed or when it has no title,
        // so an earlier dismissed alert never matches.
        return alert == null || !alert.isShowing() || shadowOf(alert).getTitle() == null ? "" : shadowOf(alert).getTitle().toString();
    }

    private static AlertDialog waitForAlert(String title) throws InterruptedException {
        waitFor(() -> alertTitle().equals(title));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs the work that the click posted before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(JadwalTrxActivity activity) {
        // The count includes the "show more" footer row when one is present.
        return ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount();
    }

    private static HashMap row(JadwalTrxActivity activity, int position) {
        // resultList holds one HashMap per shown row, footer included, keyed by fields such as
        // "tujuan", "kodeproduk", "jenisjadwal" and "status".
        return (HashMap) activity.resultList.get(position);
    }

    private static void clickRow(JadwalTrxActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list);
        // A fresh row view is built just for the click, with the position also used as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Opens the row's menu and picks an entry; false when the menu has no such entry. */
    private static boolean pick(JadwalTrxActivity activity, int position, int itemId) {
        clickRow(activity, position);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu leaves out entries that do not apply to the row (restart on an active schedule,
        // pause on a paused one), which is what makes pick return false.
        MenuItem item = popup.getMenu().findItem(itemId);
        if (item == null) return false;
        // The listener is called directly because a shadowed popup has no items to tap.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        return true;
    }

    /** Confirms a change and closes the server's answer, which reloads the list. */
    private static void confirmAndReload(JadwalTrxActivity activity, String message) throws InterruptedException {
        // The latest alert is the confirmation; its positive button sends the request, and the
        // server's reply then shows as an alert titled "Jadwal Transaksi".
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog done = waitForAlert("Jadwal Transaksi");
        assertEquals(message, shadowOf(done).getMessage().toString());
        click(done, AlertDialog.BUTTON_POSITIVE);
        // Closing the reply triggers the reload, so the wait is for that alert to close.
        waitFor(() -> !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog scheduleDialog() {
        // The form is the showing dialog with btn_submit; alerts and the time picker lack it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.btn_submit) != null) return d;
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theListLoadsAndShowsMoreOnRequest() throws Exception {
        signIn("M0001", "1234");
        // Adds 25 daily schedules with destinations "081200000" to "0812000024".
        for (int i = 0; i < 25; i++) addSchedule("S10", "08120000" + i);
        JadwalTrxActivity activity = open(new Intent());
        assertEquals("Jadwal Transaksi", ((TextView) activity.findViewById(R.id.siteTitle)).getText().toString());
        // The first page holds 20 schedules, newest first (i = 24 on top), plus a footer row whose
        // "jenisjadwal" is the show-more text: 21 rows.
        assertEquals(21, rows(activity));
        assertEquals("081200002" + 4, row(activity, 0).get("tujuan"));
        assertEquals(activity.getString(R.string.action_showmore), row(activity, 20).get("jenisjadwal"));

        clickRow(activity, 20);
        // The footer is replaced by the last 5 schedules, 20 + 5 = 25, ending with the oldest, i =
        // 0.
        waitFor(() -> rows(activity) == 25);
        assertEquals("081200000", row(activity, 24).get("tujuan"));

        // A search with no match after more than a page clears the list.
        MenuItem searchItem = activity.toolbar.getMenu().findItem(R.id.actionSearch);
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("0777", true);
        TextView title = activity.findViewById(R.id.siteTitle);
        // "0777" matches none of the 25, so the list empties and the title shows empty_result.
        waitFor(() -> title.getText().toString().equals(activity.getString(R.string.empty_result)));
        assertEquals(0, rows(activity));

        // A reload of page 1, then "show more" again: the old footer row goes.
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.refreshListReq));
        // A refresh returns to page 1 with its footer, 21 rows.
        waitFor(() -> rows(activity) == 21);
        clickRow(activity, 20);
        waitFor(() -> rows(activity) > 21);
        // Exactly 25 again: the footer from the refreshed page was removed before the next page
        // was appended, or there would be 26.
        assertEquals(25, rows(activity));
        assertEquals("081200000", row(activity, 24).get("tujuan"));
    }

    @Test
    public void searchByDestinationClearAndRefresh() throws Exception {
        signIn("M0001", "1234");
        addSchedule("S10", "0812111");
        addSchedule("X25", "0899222");
        JadwalTrxActivity activity = open(new Intent());
        assertEquals(2, rows(activity));
        MenuItem searchItem = activity.toolbar.getMenu().findItem(R.id.actionSearch);
        searchItem.expandActionView();
        SearchView search = (SearchView) searchItem.getActionView();
        search.setQuery("0899", true);
        // The query filters by destination, so only X25's "0899222" row remains.
        waitFor(() -> rows(activity) == 1);
        assertEquals("X25", row(activity, 0).get("kodeproduk"));

        // The refresh icon inside the search view clears the query and reloads the full list of 2.
        search.findViewById(R.id.refreshIcon).performClick();
        waitFor(() -> rows(activity) == 2);
        assertEquals("", search.getQuery().toString());

        addSchedule("PLN20", "0813333");
        // A schedule added while the screen is open shows only after the toolbar refresh: 3 rows.
        activity.onOptionsItemSelected(activity.toolbar.getMenu().findItem(R.id.refreshListReq));
        waitFor(() -> rows(activity) == 3);
    }

    @Test
    public void aProductAndDestinationOpenTheFormAndSubmitAddsIt() throws Exception {
        signIn("M0001", "1234");
        // Opening with a product id and destination makes the screen show the form pre-filled for
        // a new schedule.
        Intent intent = new Intent().putExtra("id", "S10").putExtra("tujuan", "081211112222")
                .putExtra("namaproduk", "Telkomsel 10.000").putExtra("namaprovider", "TELKOMSEL")
                .putExtra("descnotujuan", "Nomor Tujuan:");
        JadwalTrxActivity activity = open(intent);
        Dialog form = scheduleDialog();
        assertEquals("S10", text(form, R.id.productCode));
        assertEquals("081211112222", text(form, R.id.destinationNumber));
        assertEquals("TELKOMSEL", text(form, R.id.destinationProvider));
        assertEquals(activity.getString(R.string.new_request), text(form, R.id.actionTitle));
        // The quantity row is hidden for this product.
        assertEquals(View.GONE, form.findViewById(R.id.rowQty).getVisibility());
        form.findViewById(R.id.dailyTime).performClick();
        TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
        clock.updateTime(9, 5);
        clock.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // The picked 9 and 5 are shown zero-padded as "09:05".
        assertEquals("09:05", text(form, R.id.dailyTime));
        form.findViewById(R.id.btn_submit).performClick();
        confirmAndReload(activity, "Jadwal berhasil disimpan");
        waitFor(() -> rows(activity) == 1);
        // The form's default submission is saved as a one-time schedule ("Sekali").
        assertEquals("Sekali", row(activity, 0).get("jenisjadwal"));
        assertEquals("081211112222", row(activity, 0).get("tujuan"));

        // The "output" extra carries a product list under "0101"; the form looks X25 up in it to
        // fill the name from "nama" and the provider from "bnama".
        String output = "{\"0101\":[{\"kode\":\"I5\",\"bnama\":\"INDOSAT\",\"nama\":\"Indosat 5.000\"},"
                + "{\"kode\":\"X25\",\"bnama\":\"XL\",\"nama\":\"XL 25.000\"}]}";
        open(new Intent().putExtra("id", "X25").putExtra("tujuan", "0817").putExtra("output", output));
        assertEquals("XL 25.000", text(scheduleDialog(), R.id.productName));
        assertEquals("XL", text(scheduleDialog(), R.id.destinationProvider));
    }

    /** Opens the PULSA tile's product picker in schedule mode, picks the product and returns the form's screen. */
    private static JadwalTrxActivity pickFromSheet(JadwalTrxActivity activity, int product, String destination) throws Exception {
        activity.findViewById(R.id.menuImport).performClick();
        // Robolectric only records the started intent, so the test builds the picker from it.
        IsiPulsaActivity picker = Robolectric.buildActivity(IsiPulsaActivity.class, nextStarted(activity)).setup().get();
        ListView products = picker.findViewById(R.id.productList);
        waitFor(() -> products.getAdapter() != null);
        // The picker lists three products for this tile.
        assertEquals(3, products.getAdapter().getCount());
        // The destination hint is the screen's "Nomor Tujuan:" text.
        assertEquals("Nomor Tujuan:", ((EditText) picker.findViewById(R.id.destinationInput)).getHint().toString());
        ((EditText) picker.findViewById(R.id.destinationInput)).setText(destination);
        products.performItemClick(products.getAdapter().getView(product, null, products), product, product);
        // Picking a product finishes the picker and starts the schedule screen, which open builds
        // from that intent.
        assertTrue(picker.isFinishing());
        return open(nextStarted(picker));
    }

    @Test
    public void aNewScheduleFromTheSheetsProductPicker() throws Exception {
        signIn("M0001", "1234");
        // Product index 1 is X25 ("XL 25.000").
        JadwalTrxActivity form = pickFromSheet(open(new Intent().putExtra("back", "main")), 1, "081299990000");
        Dialog dialog = scheduleDialog();
        assertEquals(form.getString(R.string.new_request), text(dialog, R.id.actionTitle));
        assertEquals("XL 25.000", text(dialog, R.id.productName));
        assertEquals("081299990000", text(dialog, R.id.destinationNumber));
        assertEquals("Nomor Tujuan:", text(dialog, R.id.description));
        dialog.findViewById(R.id.btn_submit).performClick();
        confirmAndReload(form, "Jadwal berhasil disimpan");
        waitFor(() -> rows(form) == 1);
        assertEquals("X25", row(form, 0).get("kodeproduk"));
        assertEquals("081299990000", row(form, 0).get("tujuan"));

        // Index 0 is S10, sent here with an empty destination.
        JadwalTrxActivity empty = pickFromSheet(form, 0, "");
        scheduleDialog().findViewById(R.id.btn_submit).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog refused = waitForAlert(empty.getString(R.string.error_dialog_title));
        // The server refuses the empty destination, and the form stays open with S10 so it can be
        // corrected.
        assertEquals("Nomor tujuan kosong", shadowOf(refused).getMessage().toString());
        assertEquals("S10", text(scheduleDialog(), R.id.productCode));
    }

    @Test
    public void theProductScreensPickOnlyInScheduleMode() throws Exception {
        signIn("M0001", "1234");
        // modejadwal "1" puts the product screens in schedule mode, and jenis selects the product
        // group.
        Intent token = new Intent().putExtra("modejadwal", "1").putExtra("jenis", "TOKEN");
        ListView products = Robolectric.buildActivity(PilihProdukActivity.class, token).setup().get().findViewById(R.id.productList);
        waitFor(() -> products.getAdapter() != null);
        assertEquals("Token PLN 20.000", products.getAdapter().getItem(0));

        // putExtra changes the same Intent, so from here on jenis is TELP, a group with no
        // products, which shows "Belum ada produk".
        SubKategoriActivity none = Robolectric.buildActivity(SubKategoriActivity.class, token.putExtra("jenis", "TELP")).setup().get();
        TextView message = none.findViewById(R.id.productMessage);
        waitFor(() -> message.getText().length() > 0);
        assertEquals("Belum ada produk", message.getText().toString());
        // With modejadwal "0" the screen shows no product list.
        assertNull(Robolectric.buildActivity(PilihKategoriActivity.class, token.putExtra("modejadwal", "0")).setup().get()
                .findViewById(R.id.productList));
    }

    @Test
    public void theRowMenuEditsPausesRestartsCopiesAndDeletes() throws Exception {
        signIn("M0001", "1234");
        addSchedule("S10", "0812555");
        JadwalTrxActivity activity = open(new Intent());
        // addSchedule sends a daily schedule, shown as "Harian".
        assertEquals("Harian", row(activity, 0).get("jenisjadwal"));
        assertFalse(pick(activity, 0, R.id.restart));
        assertTrue(pick(activity, 0, R.id.pause));
        waitForAlert("Jadwal Transaksi");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // "9" is the paused status and "1" the active one, as the server returns them after each
        // change.
        waitFor(() -> "9".equals(row(activity, 0).get("status")));
        assertFalse(pick(activity, 0, R.id.pause));
        assertTrue(pick(activity, 0, R.id.restart));
        waitForAlert("Jadwal Transaksi");
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "1".equals(row(activity, 0).get("status")));

        assertTrue(pick(activity, 0, R.id.ubah_jadwal));
        Dialog form = scheduleDialog();
        assertEquals(activity.getString(R.string.change_request), text(form, R.id.actionTitle));
        assertTrue(((RadioButton) form.findViewById(R.id.repeat)).isChecked());
        // The edit form opens on the schedule's current values: repeat checked and 12:05 from
        // addSchedule.
        assertEquals("12:05", text(form, R.id.dailyTime));
        ((RadioButton) form.findViewById(R.id.onceOnly)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        confirmAndReload(activity, "Jadwal berhasil disimpan");
        waitFor(() -> "Sekali".equals(row(activity, 0).get("jenisjadwal")));
        // Editing replaces the schedule rather than adding one, so there is still one row.
        assertEquals(1, rows(activity));
        // "Berulang" highlights the weekly tab, and a weekly schedule is what is saved.
        assertTrue(pick(activity, 0, R.id.ubah_jadwal));
        ((RadioButton) scheduleDialog().findViewById(R.id.repeat)).setChecked(true);
        scheduleDialog().findViewById(R.id.btn_submit).performClick();
        confirmAndReload(activity, "Jadwal berhasil disimpan");
        waitFor(() -> "Mingguan".equals(row(activity, 0).get("jenisjadwal")));

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(pick(activity, 0, R.id.salin_pesan_pokok));
        // The copy entry puts the product name, "ke" and the destination on the clipboard.
        assertEquals("Telkomsel 10.000 ke 0812555", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ListView list = activity.findViewById(R.id.list);
        // A long press copies only the product code.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("S10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(pick(activity, 0, R.id.hapus_jadwal));
        confirmAndReload(activity, "Jadwal dihapus");
        // With the only schedule deleted, the list empties and the title shows empty_result.
        waitFor(() -> rows(activity) == 0);
        assertEquals(activity.getString(R.string.empty_result), ((TextView) activity.findViewById(R.id.siteTitle)).getText().toString());
    }

    @Test
    public void noAnswerOffersTheWayHome() throws Exception {
        signIn("M0001", "1234");
        // With the server stopped before the screen opens, the first request fails and the
        // connection-error alert appears.
        server.stop();
        JadwalTrxActivity activity = open(new Intent());
        click(waitForAlert(activity.getString(R.string.connection_error_title)), AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Its button goes home and marks MainActivity to reload the member.
        assertTrue(((GlobalVariables) activity.getApplication()).getReloadMain());
    }

    @Test
    public void anEndedSessionAsksToSignInAgain() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        // Changing the stored member id to M0404 makes the server end the session, and the alert's
        // button starts a logout intent.
        new ViewModelProvider(main).get(ReportSharedViewModel.class).updateTable("user", "idmember='M0404'", "1");
        JadwalTrxActivity activity = open(new Intent());
        click(waitForAlert("Sesi Berakhir"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(nextStarted(activity).getBooleanExtra("logout", false));
    }

    @Test
    public void anOldAppVersionLinksToTheStore() throws Exception {
        signIn("M0001", "1234");
        // A minimum version above the app's own makes the server ask for an update; its button
        // opens the store page.
        server.minVersion = "11.0";
        JadwalTrxActivity activity = open(new Intent());
        AlertDialog update = waitForAlert("Versi Baru");
        assertEquals("Perbarui", update.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        click(update, AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.quasarix.otoreport", nextStarted(activity).getDataString());
    }

    @Test
    public void aRefusedScheduleShowsTheReason() throws Exception {
        signIn("M0001", "1234");
        // The server does not know product NOPE and answers with the reason, which the error alert
        // shows.
        JadwalTrxActivity activity = open(new Intent().putExtra("id", "NOPE").putExtra("tujuan", "0812"));
        scheduleDialog().findViewById(R.id.btn_submit).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog refused = waitForAlert(activity.getString(R.string.error_dialog_title));
        assertEquals("Produk tidak dikenal", shadowOf(refused).getMessage().toString());
    }

    private static Intent status(String message) {
        // A status broadcast with act "alert" shows "pesan" under the title "judul".
        return new Intent("com.quasarix.otoreport.updsts").putExtra("act", "alert").putExtra("judul", "Transaksi")
                .putExtra("pesan", message);
    }

    @Test
    public void statusBroadcastsShowTheirMessages() throws Exception {
        signIn("M0001", "1234");
        JadwalTrxActivity activity = open(new Intent());
        activity.sendBroadcast(status("Transaksi sukses").putExtra("idtrx", "123"));
        AlertDialog success = waitForAlert("Transaksi");
        // With an "idtrx", the alert's negative button opens the receipt for that transaction as
        // "kodedata".
        click(success, AlertDialog.BUTTON_NEGATIVE);
        Intent receipt = nextStarted(activity);
        assertEquals(StrukTransaksi.class.getName(), receipt.getComponent().getClassName());
        assertEquals("123", receipt.getStringExtra("kodedata"));

        // With "gbc", "lbc", "tb1" and "trgbc" the message is shown in an image dialog instead of
        // a plain alert.
        activity.sendBroadcast(status("Promo").putExtra("gbc", "https://portal.example/promo.png")
                .putExtra("lbc", "https://portal.example/promo").putExtra("tb1", "Lihat").putExtra("trgbc", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog image = ShadowDialog.getLatestDialog();
        assertEquals("Promo", text(image, R.id.dialog_message));
        assertEquals("Lihat", text(image, R.id.btn_dialog));
        image.findViewById(R.id.btn_dialog).performClick();
        // Its first button opens the "lbc" link as WebViewActivity's "target"; the second only
        // closes the dialog.
        assertEquals("https://portal.example/promo", nextStarted(activity).getStringExtra("target"));
        image.findViewById(R.id.btn_dialog2).performClick();
        assertFalse(image.isShowing());

        activity.sendBroadcast(status("Info saja"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Info saja", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Without "idtrx" the negative button is hidden.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void noStatusMessageWhileAlertsAreOff() throws Exception {
        signIn("M0001", "1234");
        // Turning off the same preference that SettingsActivity edits, before the screen opens,
        // silences status alerts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pesanalertaktif", false).apply();
        JadwalTrxActivity activity = open(new Intent());
        Dialog before = ShadowDialog.getLatestDialog();
        activity.sendBroadcast(status("Transaksi sukses").putExtra("idtrx", "123"));
        shadowOf(Looper.getMainLooper()).idle();
        // No new dialog was shown, so the latest one is still the same object.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void theSheetTilesFollowTheLevelBackClosesTheSheetAndHomeReturns() throws Exception {
        signIn("M0001", "1234");
        JadwalTrxActivity activity = open(new Intent());
        // M0001's level hides the request tile and shows menuLog2.
        assertEquals(View.GONE, activity.findViewById(R.id.menuPermintaan).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.menuLog2).getVisibility());
        activity.findViewById(R.id.menuImport).performClick();
        Intent pulsa = nextStarted(activity);
        assertEquals(IsiPulsaActivity.class.getName(), pulsa.getComponent().getClassName());
        // The tile opens the pulsa screen in schedule mode.
        assertEquals("1", pulsa.getStringExtra("modejadwal"));

        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(activity.findViewById(R.id.bottomSheetSchedule));
        activity.findViewById(R.id.btnAddTrx).performClick();
        // The sheet animates, so a second of looper time is allowed for each state change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first back press only hides the expanded sheet; the second finishes the screen.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, sheet.getState());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());

        JadwalTrxActivity fromMain = open(new Intent().putExtra("back", "main"));
        for (int i = 0; i < fromMain.toolbar.getChildCount(); i++) {
            // The toolbar's ImageButton is its up button.
            if (fromMain.toolbar.getChildAt(i) instanceof ImageButton) fromMain.toolbar.getChildAt(i).performClick();
        }
        assertEquals(MainActivity.class.getName(), nextStarted(fromMain).getComponent().getClassName());
        fromMain.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), nextStarted(fromMain).getComponent().getClassName());
        // With "back" set to "main", both up and back return to MainActivity and mark it to
        // reload.
        assertTrue(((GlobalVariables) fromMain.getApplication()).getReloadMain());
    }
}
