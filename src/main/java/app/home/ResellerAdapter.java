/*
 * Renders a list of HashMap rows into row_reseller views for a ListView-style BaseAdapter, showing
 * each row's code, name, balance, upline, today's transactions, today's failed transactions,
 * downline, id and note. getView reuses the recycled view when one is given, fills the text fields
 * from the map values and colours the note by the row's status. It then switches between a regular
 * striped entry and a "showmore" footer that hides the detail rows and shows only a centred footer
 * label. Each branch sets every visibility it depends on, so a recycled view is fully reset
 * whichever kind of row it last showed.
 */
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

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ResellerAdapter extends BaseAdapter {
    private final Activity activity;
    private static LayoutInflater inflater = null;
    /**
     * The caller's list is kept by reference, not copied, so changes show up after
     * notifyDataSetChanged; every element must be a HashMap whose text values are CharSequence or
     * null.
     */
    private final ArrayList items;

    public ResellerAdapter(Activity a, ArrayList i) {
        activity = a;
        items = i;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the lowest bit, so positions 0, 2, 4 are even and 1, 3, 5 are odd, which alternates
     * the row_even and row_odd backgrounds.
     */
    boolean isOddRow(int position) {
        return (position & 1) != 0;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position, not the row map; callers read the row data from their own list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // A recycled view is reused without resetting, so every text, colour and visibility below
        // has to be set on each call.
        if (convertView == null) v = inflater.inflate(R.layout.row_reseller, null);
        View rowCard = v.findViewById(R.id.rowCard);
        rowCard.setPadding(
                rowCard.getPaddingLeft(),
                rowCard.getPaddingTop(),
                rowCard.getPaddingRight(),
                rowCard.getPaddingBottom()
        );
        TextView codeText = v.findViewById(R.id.resellerCode);
        TextView footerText = v.findViewById(R.id.footerText);
        TextView nameText = v.findViewById(R.id.resellerName);
        TextView balanceText = v.findViewById(R.id.resellerBalance);
        TextView noteText = v.findViewById(R.id.resellerNote);
        TextView uplineText = v.findViewById(R.id.resellerUpline);
        TextView todayText = v.findViewById(R.id.trxToday);
        TextView failedTodayText = v.findViewById(R.id.trxFailedToday);
        TextView downlineText = v.findViewById(R.id.resellerDownline);
        TextView idText = v.findViewById(R.id.resellerId);
        RelativeLayout nameRow = v.findViewById(R.id.rowName);
        RelativeLayout noteRow = v.findViewById(R.id.rowNote);
        HashMap row;
        // Each value is cast to CharSequence, so a value of another type throws
        // ClassCastException, while a missing key yields null and an empty text.
        row = (HashMap) items.get(position);
        codeText.setText((CharSequence) row.get("kodereseller"));
        footerText.setText((CharSequence) row.get("kodereseller"));
        idText.setText((CharSequence) row.get("iddata"));
        nameText.setText((CharSequence) row.get("nama"));
        balanceText.setText((CharSequence) row.get("saldo"));
        uplineText.setText((CharSequence) row.get("upline"));
        todayText.setText((CharSequence) row.get("trxtoday"));
        failedTodayText.setText((CharSequence) row.get("trxgagaltoday"));
        downlineText.setText((CharSequence) row.get("downline"));
        noteText.setText((CharSequence) row.get("keterangan"));
        // Only the string "1" counts as active; null or any other status value gets the
        // status_other colour.
        if (Objects.equals(row.get("status"), "1")) {
            noteText.setTextColor(ContextCompat.getColor(activity, R.color.status_active));
        } else {
            noteText.setTextColor(ContextCompat.getColor(activity, R.color.status_other));
        }

        // A row whose iddata is "showmore" becomes a footer: the name, note and balance rows are
        // hidden and the code is shown in the centred footer label on the row_footer background.
        if (Objects.equals(row.get("iddata"), "showmore")) {
            nameRow.setVisibility(View.GONE);
            noteRow.setVisibility(View.GONE);
            RelativeLayout balanceRow = v.findViewById(R.id.rowBalance);
            balanceRow.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            footerText.setGravity(Gravity.CENTER);
            footerText.setTextColor(ContextCompat.getColor(activity, R.color.row_footer_text));
            footerText.setTypeface(null, Typeface.NORMAL);
            rowCard.setBackgroundResource(R.drawable.row_footer);
        } else {
            // Regular rows alternate by position, e.g. position 6 is row_even and position 7 is
            // row_odd.
            rowCard.setBackgroundResource(isOddRow(position) ? R.drawable.row_odd : R.drawable.row_even);
            nameRow.setVisibility(View.VISIBLE);
            noteRow.setVisibility(View.VISIBLE);
            RelativeLayout balanceRow = v.findViewById(R.id.rowBalance);
            balanceRow.setVisibility(View.VISIBLE);
            // Hidden explicitly because the recycled view may have been a footer the last time it
            // was used.
            footerText.setVisibility(View.GONE);
            codeText.setTextColor(ContextCompat.getColor(activity, R.color.row_title));
            codeText.setTypeface(null, Typeface.BOLD);
            // addRule with 0 removes the centring rules, so the code text sits in its normal place
            // in the RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) codeText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            codeText.setLayoutParams(params);

        }
        return v;
    }
}
