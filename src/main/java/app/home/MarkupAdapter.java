/*
 * Renders a list of HashMap rows into row_markup views for a ListView-style BaseAdapter, showing
 * each row's code, name, balance, upline, markup, downline, id and note text. getView reuses the
 * recycled view when one is given, copies the map values into the text fields and colours the note
 * by the row's status. It then switches the layout between two shapes: a regular entry with
 * striped backgrounds, or a "showmore" footer that hides the detail rows and shows only a centred
 * footer label. Because views are recycled, each branch sets every visibility it depends on, so a
 * view last used for the other kind of row is fully reset.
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

public class MarkupAdapter extends BaseAdapter {
    private final Activity activity;
    private static LayoutInflater inflater = null;
    /**
     * The caller's list is kept by reference, not copied, so edits to it appear after
     * notifyDataSetChanged; each element must be a HashMap whose text values are CharSequence or
     * null.
     */
    private final ArrayList items;

    public MarkupAdapter(Activity a, ArrayList i) {
        activity = a;
        items = i;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Tests the lowest bit of the position: 0 and 2 are even and 1 and 3 are odd, which drives the
     * alternating row_even and row_odd backgrounds.
     */
    boolean isOddRow(int position) {
        return (position & 1) != 0;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns the position itself, not the row map; code that needs the row data reads it from its
     * own list.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        // A recycled view is reused as is, so every field and visibility below must be set on each
        // call, or values from the row it last showed would remain.
        if (convertView == null) v = inflater.inflate(R.layout.row_markup, null);
        View rowCard = v.findViewById(R.id.rowCard);
        TextView codeText = v.findViewById(R.id.resellerCode);
        TextView footerText = v.findViewById(R.id.footerText);
        TextView nameText = v.findViewById(R.id.resellerName);
        TextView balanceText = v.findViewById(R.id.resellerBalance);
        TextView noteText = v.findViewById(R.id.resellerNote);
        TextView uplineText = v.findViewById(R.id.resellerUpline);
        TextView markupText = v.findViewById(R.id.resellerMarkup);
        TextView downlineText = v.findViewById(R.id.resellerDownline);
        TextView idText = v.findViewById(R.id.resellerId);

        rowCard.setPadding(
                rowCard.getPaddingLeft(),
                rowCard.getPaddingTop(),
                rowCard.getPaddingRight(),
                rowCard.getPaddingBottom()
        );
        HashMap row;
        // Each map value is cast to CharSequence, so a value of any other type throws
        // ClassCastException here; a missing key gives null and an empty text.
        row = (HashMap) items.get(position);
        codeText.setText((CharSequence) row.get("kodereseller"));
        footerText.setText((CharSequence) row.get("kodereseller"));
        idText.setText((CharSequence) row.get("iddata"));
        nameText.setText((CharSequence) row.get("nama"));
        balanceText.setText((CharSequence) row.get("saldo"));
        uplineText.setText((CharSequence) row.get("upline"));
        markupText.setText((CharSequence) row.get("markup"));
        downlineText.setText((CharSequence) row.get("downline"));
        noteText.setText((CharSequence) row.get("keterangan"));
        // Objects.equals tolerates a missing status: null or any value other than the string "1"
        // falls to the status_other colour.
        if (Objects.equals(row.get("status"), "1")) {
            noteText.setTextColor(ContextCompat.getColor(activity, R.color.status_active));
        } else {
            noteText.setTextColor(ContextCompat.getColor(activity, R.color.status_other));
        }
        // A row whose iddata is "showmore" is drawn as a footer that hides the name, note and
        // balance rows and shows the code again in the centred footer label.
        if (Objects.equals(row.get("iddata"), "showmore")) {
            RelativeLayout nameRow = v.findViewById(R.id.rowName);
            nameRow.setVisibility(View.GONE);
            RelativeLayout noteRow = v.findViewById(R.id.rowNote);
            noteRow.setVisibility(View.GONE);
            RelativeLayout balanceRow = v.findViewById(R.id.rowBalance);
            balanceRow.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);
            footerText.setGravity(Gravity.CENTER);
            footerText.setTextColor(ContextCompat.getColor(activity, R.color.row_footer_text));
            footerText.setTypeface(null, Typeface.NORMAL);
            rowCard.setBackgroundResource(R.drawable.row_footer);

        } else {
            // Regular rows alternate backgrounds by position, e.g. position 4 gets row_even and
            // position 5 gets row_odd.
            rowCard.setBackgroundResource(isOddRow(position) ? R.drawable.row_odd : R.drawable.row_even);
            RelativeLayout nameRow = v.findViewById(R.id.rowName);
            nameRow.setVisibility(View.VISIBLE);
            RelativeLayout noteRow = v.findViewById(R.id.rowNote);
            noteRow.setVisibility(View.VISIBLE);
            RelativeLayout balanceRow = v.findViewById(R.id.rowBalance);
            balanceRow.setVisibility(View.VISIBLE);
            // The footer label is hidden again here because a recycled view may have been a
            // "showmore" footer before.
            footerText.setVisibility(View.GONE);
            codeText.setTextColor(ContextCompat.getColor(activity, R.color.row_title));
            codeText.setTypeface(null, Typeface.BOLD);
            // Passing 0 to addRule removes any horizontal or vertical centring rule, so the code
            // text keeps its normal place in the RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) codeText.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            codeText.setLayoutParams(params);

        }

        return v;
    }


}
