/*
 * Turns a list of HashMap rows into item_jadwal views for a ListView, reusing the views that the
 * list hands back. getCount reads the size of the list it was given, so it reflects whatever that
 * list holds when the ListView asks. Each value that is shown is cast to CharSequence, so those
 * keys must hold strings or be absent. A "showmore" row acts as a centred footer; every other row
 * shows its header, description and time, coloured by its status.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * ListView adapter for schedule rows built from HashMaps with string values. A row whose "iddata"
 * is "showmore" shows only its "jenisjadwal" text, centred.
 */
public class ResultAdapter extends BaseAdapter {
    private final Activity activity;
    private final LayoutInflater inflater;
    /**
     * Raw list of HashMap rows; getView casts each element, so any other element type fails when
     * that row is drawn.
     */
    private final ArrayList items;

    public ResultAdapter(Activity a, ArrayList i) {
        activity = a;
        items = i;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Returns the position, not the row; callers that want the row must index the list
        // themselves.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A view is inflated only when the list has none to recycle.
        if (convertView == null) v = inflater.inflate(R.layout.item_jadwal, parent, false);
        HashMap row = (HashMap) items.get(position);
        TextView type = (TextView) v.findViewById(R.id.scheduleType);
        TextView description = (TextView) v.findViewById(R.id.description);
        TextView time = (TextView) v.findViewById(R.id.scheduleTime);
        ((TextView) v.findViewById(R.id.itemNameShort)).setText((CharSequence) row.get("kodeproduk"));
        ((TextView) v.findViewById(R.id.itemSerial)).setText((CharSequence) row.get("iddata"));
        description.setText((CharSequence) row.get("keterangan"));
        time.setText((CharSequence) row.get("waktujadwal"));
        type.setText((CharSequence) row.get("jenisjadwal"));
        // A recycled view keeps the state of the row it showed before, so both branches set
        // every view they change.
        int rowVisibility = Objects.equals(row.get("iddata"), "showmore") ? View.GONE : View.VISIBLE;
        v.findViewById(R.id.rowHeader).setVisibility(rowVisibility);
        description.setVisibility(rowVisibility);
        time.setVisibility(rowVisibility);
        if (rowVisibility == View.GONE) {
            type.setGravity(Gravity.CENTER);
            // The footer colour replaces any status colour a recycled view kept.
            type.setTextColor(ContextCompat.getColor(activity, R.color.row_footer_text));
        } else {
            type.setGravity(Gravity.START);
            // Active schedules (status "1") and paused ones are told apart by colour.
            type.setTextColor(ContextCompat.getColor(activity,
                    Objects.equals(row.get("status"), "1") ? R.color.status_active : R.color.status_other));
        }
        return v;
    }
}
