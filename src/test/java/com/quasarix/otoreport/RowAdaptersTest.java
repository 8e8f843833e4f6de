/*
 * Robolectric checks that ResellerAdapter, MarkupAdapter and ReportPairAdapter fill, hide and
 * restore the right views. They cover data rows, the "showmore" footer, and a view reused for a
 * row of the other kind. Rows are built so that every value names its own field and id, and
 * helpers read texts, visibility through the parent chain, and the drawable resource behind a
 * card.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import app.home.MarkupAdapter;
import app.home.ReportPairAdapter;
import app.home.ResellerAdapter;

@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {
    /**
     * A fully set-up ListDownlineActivity serves as the context for the adapters and as the host
     * of the RecyclerView in the pair test.
     */
    private final Activity activity = Robolectric.buildActivity(ListDownlineActivity.class).setup().get();

    /**
     * Each field gets the value "key-id", so row("7", "1") gives saldo "saldo-7" and nama
     * "nama-7". An assertion can then tell which field reached which view. iddata and status are
     * set directly, and the tests pass the id "showmore" for the footer row.
     */
    private static HashMap<String, String> row(String id, String status) {
        HashMap<String, String> row = new HashMap<>();
        String[] keys = {"kodereseller", "nama", "saldo", "upline", "trxtoday", "trxgagaltoday", "downline", "keterangan", "markup"};
        for (String key : keys) row.put(key, key + "-" + id);
        row.put("iddata", id);
        row.put("status", status);
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the view and every section around it in the row are visible. */
    private static boolean shown(View row, int id) {
        // Walks from the view up through its parents and stops at the row, so the row's own
        // visibility is never checked. The id must exist in the row, since a view that is not
        // found gives null here.
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    private static int background(View row) {
        // Reads, through Robolectric's shadow, the resource id that the card background was
        // created from, so backgrounds can be compared by drawable id.
        return shadowOf(row.findViewById(R.id.rowCard).getBackground()).getCreatedFromResId();
    }

    @Test
    public void resellerRowsFooterAndRecycling() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        // The two rows differ in status and in position. The inequality checks below show only
        // that the two rows differ, not which of the two causes it.
        rows.add(row("7", "1"));
        rows.add(row("8", "0"));
        rows.add(row("showmore", ""));
        ResellerAdapter adapter = new ResellerAdapter(activity, rows);
        FrameLayout parent = new FrameLayout(activity);
        View first = adapter.getView(0, null, parent);
        assertEquals("kodereseller-7", text(first, R.id.resellerCode));
        // resellerId is expected to show iddata ("7"), not the "kodereseller-7" value.
        assertEquals("7", text(first, R.id.resellerId));
        assertEquals("saldo-7", text(first, R.id.resellerBalance));
        assertEquals("trxgagaltoday-7", text(first, R.id.trxFailedToday));
        View second = adapter.getView(1, null, parent);
        assertNotEquals(((TextView) first.findViewById(R.id.resellerNote)).getCurrentTextColor(),
                ((TextView) second.findViewById(R.id.resellerNote)).getCurrentTextColor());
        assertNotEquals(background(first), background(second));

        View footer = adapter.getView(2, null, parent);
        assertEquals(View.GONE, footer.findViewById(R.id.rowName).getVisibility());
        assertEquals(View.GONE, footer.findViewById(R.id.rowNote).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(R.id.footerText).getVisibility());
        assertEquals(Gravity.CENTER, ((TextView) footer.findViewById(R.id.footerText)).getGravity());
        // The footer hides these fields through a surrounding section, which is why shown walks
        // the parents instead of reading the view alone.
        assertFalse(shown(footer, R.id.resellerCode));
        assertFalse(shown(footer, R.id.resellerId));

        // The footer view is passed back as convertView for a data row. The adapter must undo
        // everything the footer hid, or the reused row would keep a hidden name and id.
        View recycled = adapter.getView(1, footer, parent);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.rowName).getVisibility());
        assertEquals(View.GONE, recycled.findViewById(R.id.footerText).getVisibility());
        assertEquals("nama-8", text(recycled, R.id.resellerName));
        assertTrue(shown(recycled, R.id.resellerId));
    }

    @Test
    public void markupRowsShowTheMarkupAndAFooterBackground() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        rows.add(row("3", "1"));
        rows.add(row("showmore", ""));
        MarkupAdapter adapter = new MarkupAdapter(activity, rows);
        FrameLayout parent = new FrameLayout(activity);
        View data = adapter.getView(0, null, parent);
        assertEquals("markup-3", text(data, R.id.resellerMarkup));
        // The only data row sits at position 0 and is expected to get row_even.
        assertEquals(R.drawable.row_even, background(data));
        // The data row's view is reused for the footer, so the footer must replace the row_even
        // background with row_footer.
        View footer = adapter.getView(1, data, parent);
        assertEquals(R.drawable.row_footer, background(footer));
        assertEquals(View.GONE, footer.findViewById(R.id.rowBalance).getVisibility());
        assertFalse(shown(footer, R.id.resellerCode));
        assertFalse(shown(footer, R.id.resellerId));
    }

    @Test
    public void pairRowsAndTheirFullWidthLine() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        HashMap<String, String> pair = new HashMap<>();
        pair.put("setkiri", "Saldo");
        pair.put("setkanan", "1.000");
        HashMap<String, String> line = new HashMap<>();
        // A left value of "--" is expected to turn the row into one full-width line: the left cell
        // is gone and the right text is centred.
        line.put("setkiri", "--");
        line.put("setkanan", "Terima kasih");
        rows.add(pair);
        rows.add(line);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ReportPairAdapter adapter = new ReportPairAdapter(rows);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling the main looper runs layout, so view holders exist for positions 0 and 1 before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ReportPairAdapter.PairViewHolder holder = (ReportPairAdapter.PairViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.pairLeft).getVisibility());
        assertEquals(View.TEXT_ALIGNMENT_CENTER, holder.itemView.findViewById(R.id.pairRight).getTextAlignment());
        // The same holder bound again to a two-column row.
        adapter.onBindViewHolder(holder, 0);
        // Binding a two-column row to the holder must restore the start alignment and the visible
        // cells that the line row had changed.
        assertEquals(View.TEXT_ALIGNMENT_TEXT_START, holder.itemView.findViewById(R.id.pairRight).getTextAlignment());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.pairLeft).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.pairCenter).getVisibility());
        assertEquals("Saldo", text(holder.itemView, R.id.pairLeft));
        assertEquals("1.000", text(holder.itemView, R.id.pairRight));
    }
}
