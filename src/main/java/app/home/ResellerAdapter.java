package app.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * ListView adapter for reseller rows built from HashMaps with string values. A row whose "iddata"
 * is "showmore" is drawn as a centred footer instead of a data row.
 */
public class ResellerAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * Static, so every instance shares the inflater set by the most recently constructed adapter.
     */
    private static LayoutInflater inflater = null;
    private final ArrayList items;

    public ResellerAdapter(Activity a, ArrayList i) {
        activity = a;
        items = i;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the low bit: position 3 is odd, position 4 is even. This alternates the two row
     * backgrounds.
     */
    boolean isOddRow(int position) {
        return (position & 1) != 0;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position as an Integer, not the row's map.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // Recycled views keep the visibility and styling of whatever row they showed before, so
        // both branches below set every view they change.
        if (convertView == null) v = inflater.inflate(2131558651, null);
        View cardViewerron = v.findViewById(2131362773);
        cardViewerron.setPadding(
                cardViewerron.getPaddingLeft(),
                cardViewerron.getPaddingTop(),
                cardViewerron.getPaddingRight(),
                cardViewerron.getPaddingBottom()
        );
        TextView tversion = (TextView) v.findViewById(2131362475);
        TextView tversions = (TextView) v.findViewById(2131362907);
        TextView tdate = (TextView) v.findViewById(2131362688);
        TextView tsize = (TextView) v.findViewById(2131362847);
        TextView tby = (TextView) v.findViewById(2131362963);
        TextView tpenjualan = (TextView) v.findViewById(2131363133);
        TextView ttotalpenjualan = (TextView) v.findViewById(2131363108);
        TextView ttotaltransaksi = (TextView) v.findViewById(2131363107);
        TextView tlast = (TextView) v.findViewById(2131362123);
        TextView tid = (TextView) v.findViewById(2131362354);
        RelativeLayout rdate = (RelativeLayout) v.findViewById(2131362466);
        RelativeLayout rby = (RelativeLayout) v.findViewById(2131363015);
        HashMap song;
        // Every value read below is cast to CharSequence, so a non-text value in the map throws
        // ClassCastException.
        song = (HashMap) items.get(position);
        tversion.setText((CharSequence) song.get("kodereseller"));
        tversion.setText((CharSequence) song.get("kodereseller"));
        tversions.setText((CharSequence) song.get("kodereseller"));
        tid.setText((CharSequence) song.get("iddata"));
        tdate.setText((CharSequence) song.get("nama"));
        tsize.setText((CharSequence) song.get("saldo"));
        tpenjualan.setText((CharSequence) song.get("upline"));
        ttotalpenjualan.setText((CharSequence) song.get("trxtoday"));
        ttotaltransaksi.setText((CharSequence) song.get("trxgagaltoday"));
        tlast.setText((CharSequence) song.get("downline"));
        tby.setText((CharSequence) song.get("keterangan"));
        // Only the string "1" gets the first colour. Any other value, or a missing key, gets the
        // second.
        if (Objects.equals(song.get("status"), "1")) {
            tby.setTextColor(ContextCompat.getColor(activity, 2131100519));
        } else {
            tby.setTextColor(ContextCompat.getColor(activity, 2131100517));
        }

        if (Objects.equals(song.get("iddata"), "showmore")) {
            rdate.setVisibility(View.GONE);
            rby.setVisibility(View.GONE);
            RelativeLayout rsize = (RelativeLayout) v.findViewById(2131362443);
            rsize.setVisibility(View.GONE);
            tversions.setVisibility(View.VISIBLE);
            tversions.setGravity(Gravity.CENTER);
            tversions.setGravity(Gravity.CENTER);
            tversions.setTextColor(ContextCompat.getColor(activity, 2131100513));
            tversions.setTypeface(null, Typeface.NORMAL);
            cardViewerron.setBackgroundResource(2131230859);
        } else {
            // Odd and even rows alternate between two backgrounds.
            cardViewerron.setBackgroundResource(isOddRow(position) ? 2131230855 : 2131230854);
            rdate.setVisibility(View.VISIBLE);
            rby.setVisibility(View.VISIBLE);
            RelativeLayout rsize = (RelativeLayout) v.findViewById(2131362443);
            rsize.setVisibility(View.VISIBLE);
            tversions.setVisibility(View.GONE);
            tversion.setTextColor(ContextCompat.getColor(activity, 2131100508));
            tversion.setTypeface(null, Typeface.BOLD);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tversion.getLayoutParams();
            // A value of 0 removes the centring rules, undoing any centring applied earlier to
            // this view.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            tversion.setLayoutParams(params);

        }
        return v;
    }
}
