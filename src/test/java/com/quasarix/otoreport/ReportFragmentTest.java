/*
 * Robolectric checks of the main screen after signing in as M0001: the title and subtitle show the
 * member's name and id, every menu entry starts its own screen, and a menu event set on
 * ReportViewModel starts its screen just once.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.ReportViewModel;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest extends AppTest {

    @Test
    public void titleAndSubtitleShowTheMember() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        assertEquals("Toko Sinar Jaya", ((TextView) main.findViewById(R.id.titleText)).getText().toString());
        assertEquals("M0001", ((TextView) main.findViewById(R.id.subtitleText)).getText().toString());
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        // Each pair is a menu layout id and the activity its click must start. Every click is
        // followed by one nextStarted call, so each check sees only the intent from its own click.
        Object[][] entries = {{R.id.menuLayout436888, CekSaldoActivity.class}, {R.id.menuLayout436898, ListPengirim.class},
                {R.id.menuLayout436903, PriceListActivity.class}, {R.id.menuLayout436894, StrukActivity.class},
                {R.id.menuLayout436892, DaftarkanAgenActivity.class}, {R.id.menuLayout436895, ListDownlineActivity.class},
                {R.id.menuLayout436899, TransaksiDownlineActivity.class}, {R.id.menuLayout436893, HistoryInboxActivity.class},
                {R.id.menuLayout436896, SettingsActivity.class}, {R.id.menuLayout436890, TiketDepositActivity.class},
                {R.id.menuLayout436891, TransferSaldoActivity.class}};
        for (Object[] entry : entries) {
            View layout = main.findViewById((Integer) entry[0]);
            assertEquals(View.VISIBLE, layout.getVisibility());
            layout.performClick();
            assertEquals(((Class<?>) entry[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        // This entry is checked apart because its intent is expected to carry ACTION_VIEW rather
        // than an activity class.
        main.findViewById(R.id.menuLayout436897).performClick();
        assertEquals(Intent.ACTION_VIEW, nextStarted(main).getAction());
    }

    @Test
    public void aMenuEventOpensItsMenuOnce() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        // The event id "436903" has the same digits as menuLayout436903, and both are expected to
        // open PriceListActivity.
        new ViewModelProvider(main).get(ReportViewModel.class).setMenuEvent("436903");
        assertEquals(PriceListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // A second null start shows that the event launched the screen only once and was not
        // replayed.
        assertNull(nextStarted(main));
    }
}
