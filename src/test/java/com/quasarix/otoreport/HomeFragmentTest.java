/*
 * Signs M0001 in through MainActivity and checks the home screen it shows: the member's figures
 * and the tap-to-mask balance, menu tiles whose visibility follows the member level, the banner
 * pager with its dots, link and timed flip, and the deposit and commission buttons. Every test
 * starts from AppTest's fresh server and empty member store. Banner timing is driven by idling the
 * paused Robolectric main looper for set durations.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.DrawableWrapper;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.home.ReportSharedViewModel;
import app.home.ReportViewModel;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The resource of the icon beside the balance. */
    private static int icon(TextView balance) {
        // Index 0 is the left compound drawable. The balance sets it as a DrawableWrapper, so the
        // test unwraps it and asks the shadow which resource the inner drawable was created from.
        return shadowOf(((DrawableWrapper) balance.getCompoundDrawables()[0]).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheMemberAndTheBalanceMasksOnTap() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        assertEquals("15.000", text(main, R.id.commissionText));
        // The member's running-text template comes back with its placeholders filled from M0001's
        // stored name, id, balance, commission and points.
        assertEquals("Halo Toko Sinar Jaya (M0001), saldo 1.250.000, komisi 15.000, poin 120", text(main, R.id.runningText));
        assertEquals("1.250.000", text(main, R.id.balanceText));
        TextView balance = main.findViewById(R.id.balanceText);
        // The first tap shows MemberInfo.MASK and the masked icon; the second restores the figures
        // and the green icon. The looper is idled after each tap so that posted work runs first.
        balance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("******", text(main, R.id.balanceText));
        assertEquals(R.drawable.masked_number, icon(balance));
        balance.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.250.000", text(main, R.id.balanceText));
        assertEquals(R.drawable.rounded_green, icon(balance));
    }

    @Test
    public void tilesOpenTheirScreensAndTheMemberLevelHidesSome() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        // M0001's level hides these two tiles and leaves item470315 shown.
        assertEquals(View.GONE, main.findViewById(R.id.item441004Layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.item441002Layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.item470315Layout).getVisibility());
        main.findViewById(R.id.item440994Layout).performClick();
        assertEquals(IsiPulsaActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        // Level "S" matches "|A|B|C|" nowhere and "|SLS|" only as a whole code.
        new ViewModelProvider(main).get(ReportSharedViewModel.class).updateTable("user", "level='S'", "1");
        // Once the stored level is S, both tiles show again, so visibility is worked out afresh
        // from the changed user table.
        assertEquals(View.VISIBLE, main.findViewById(R.id.item441004Layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.item441002Layout).getVisibility());
    }

    @Test
    public void bannerDotsFlipPauseAndLink() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        ViewPager pager = main.findViewById(R.id.bannerPager);
        LinearLayout dots = main.findViewById(R.id.dotsLayout);
        // There is one dot per banner page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        // Tapping dot 2 moves the pager to page 2 and swaps the selected drawable from dot 0 to
        // dot 2.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.indicator_dot_selected, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.indicator_dot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // The third banner ("jenis" 4) hands its link to the router, which takes the event.
        ReportViewModel events = new ViewModelProvider(main).get(ReportViewModel.class);
        // A ViewPager keeps only the current page and its neighbours as children (off-screen limit
        // 1 by default), so with page 2 current the loop sees pages 1 to 3, and exactly one of
        // them has a click listener.
        int linked = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
                linked++;
            }
        }
        assertEquals(1, linked);
        // The router has taken the event and left it as "", and this link starts no activity.
        assertEquals("", events.getMenuEvent().getValue());
        assertNull(nextStarted(main));

        // Pages flip every 5 s; a touch pauses the flip for 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(3, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        long now = SystemClock.uptimeMillis();
        // The touch comes 7600 ms in, before the flip due at 10000 ms.
        pager.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2700));
        // At 10300 ms the page is still 3: the 3 s pause from 7600 ms ran past the flip at 10000
        // ms, which was skipped.
        assertEquals(3, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        // By 15300 ms the flip has resumed and wraps from the last of the four pages back to 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.indicator_dot_selected, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // A view made again flips its own pager; the old pager's loop ends with its view.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        // Detaching and then attaching the fragment destroys its view and builds a new one with a
        // new pager.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        // The old pager reference stays at 0, while the newly found pager has flipped once from 0
        // to 1.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(1, ((ViewPager) main.findViewById(R.id.bannerPager)).getCurrentItem());
    }

    @Test
    public void depositAndExchangeButtonsOpenTheirScreens() throws Exception {
        MainActivity main = signIn("M0001", "1234");
        // Robolectric records started activities instead of launching them, so nextStarted reads
        // each button's intent in turn.
        main.findViewById(R.id.depositButton).performClick();
        assertEquals(TiketDepositActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        main.findViewById(R.id.exchangeCommissionButton).performClick();
        assertEquals(TukarKomisiActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
