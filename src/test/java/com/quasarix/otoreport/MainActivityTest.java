/*
 * Robolectric tests of MainActivity covering the first start on the sign-in form, sign-in and a
 * later start that skips it, refusal of incomplete or wrong credentials, the toolbar menu that
 * opens schedules and logs out, the exit extra, and member updates through ReportSharedViewModel.
 * Several tests launch MainActivity more than once and rely on the signed-in member still being
 * stored for the later launches. The signIn, addSchedule, nextStarted and waitFor helpers are
 * inherited from AppTest.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.quasarix.otoreport.library.GlobalVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.home.ReportSharedViewModel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnTheSignInForm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginForm).getVisibility());
        // Before sign-in no fragment is attached and the toolbar menu is empty, so the side menu
        // exists only for a signed-in member.
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(0, ((Toolbar) main.findViewById(R.id.mainToolbar)).getMenu().size());
    }

    @Test
    public void signInStoresTheMemberAndShowsHomeAndReport() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        assertEquals(View.GONE, main.findViewById(R.id.loginForm).getVisibility());
        assertEquals("1.250.000", ((TextView) main.findViewById(R.id.balanceText)).getText().toString());
        assertEquals("Toko Sinar Jaya", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
        // A new start finds the stored member and goes straight home.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.loginForm).getVisibility());
        // The second start goes straight to two fragments without showing the form, which proves
        // the member stored by the first sign-in is read back.
        assertEquals(2, again.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void signInRefusesEmptyFieldsAndAWrongPin() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.memberIdInput)).setText("M0001");
        // Only the member id is filled, so the refusal is the local toast rather than a server
        // answer.
        main.findViewById(R.id.loginButton).performClick();
        assertEquals(main.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) main.findViewById(R.id.pinInput)).setText("9999");
        main.findViewById(R.id.loginButton).performClick();
        // The wrong-PIN answer arrives asynchronously, so the test polls until an alert dialog
        // exists instead of asserting at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("ID member atau PIN salah", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginForm).getVisibility());
    }

    @Test
    public void theSideMenuOpensTheSchedulesAndLogsOut() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        addSchedule("S10", "0812555");
        Menu menu = ((Toolbar) main.findViewById(R.id.mainToolbar)).getMenu();
        // The menu item is passed straight to onOptionsItemSelected rather than clicked, which
        // skips opening the toolbar overflow.
        main.onOptionsItemSelected(menu.findItem(R.id.jadwalTransaksi));
        Intent schedules = nextStarted(main);
        assertEquals("main", schedules.getStringExtra("back"));
        JadwalTrxActivity jadwal = Robolectric.buildActivity(JadwalTrxActivity.class, schedules).setup().get();
        ListView list = jadwal.findViewById(R.id.list);
        // The list fills asynchronously; waiting for a count of exactly 1 ties it to the single
        // schedule added above.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        main.onOptionsItemSelected(menu.findItem(R.id.sidemenu37267));
        // The logout intent is fed into a fresh MainActivity, which must show the form again and
        // hold an empty member id instead of the old one.
        MainActivity out = Robolectric.buildActivity(MainActivity.class, nextStarted(main)).setup().get();
        assertEquals(View.VISIBLE, out.findViewById(R.id.loginForm).getVisibility());
        assertEquals("", new ViewModelProvider(out).get(ReportSharedViewModel.class).getMemberData().getValue().getMemberId());
    }

    @Test
    public void exitFinishesAtOnce() {
        Intent exit = new Intent().putExtra("keluar", true);
        // Only create() runs, because the activity finishes during onCreate; the missing loginForm
        // shows no layout was ever set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, exit).create().get();
        assertTrue(main.isFinishing());
        assertEquals(null, main.findViewById(R.id.loginForm));
    }

    @Test
    public void updateTableChangesTheMemberAndResumeReloadsIt() throws Exception {
        signIn("M0001", "1234");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ReportSharedViewModel viewModel = new ViewModelProvider(controller.get()).get(ReportSharedViewModel.class);
        viewModel.updateTable("user", "saldo='2.000.000', nama='Toko Baru'", "1");
        assertEquals("2.000.000", viewModel.getMemberData().getValue().getBalance());
        assertEquals("Toko Baru", viewModel.getMemberData().getValue().getName());
        // With "2" as the third argument the balance stays 2.000.000, so only the call with "1"
        // reaches the shown member's data.
        viewModel.updateTable("user", "saldo='9'", "2");
        assertEquals("2.000.000", viewModel.getMemberData().getValue().getBalance());

        // Another screen changes the table and asks the main screen to reload on its return.
        ReportSharedViewModel other = new ViewModelProvider(Robolectric.buildActivity(JadwalTrxActivity.class).get())
                .get(ReportSharedViewModel.class);
        // The other screen's ViewModel writes komisi, but the main screen's member data changes
        // only when it resumes with the reload flag set.
        other.updateTable("user", "komisi='77'", "1");
        GlobalVariables globals = (GlobalVariables) controller.get().getApplication();
        globals.setReloadMain(true);
        // Pausing and resuming triggers the reload; it must then clear the flag so later resumes
        // do not reload again.
        controller.pause().resume();
        assertEquals("77", viewModel.getMemberData().getValue().getCommission());
        assertFalse(globals.getReloadMain());
    }
}
