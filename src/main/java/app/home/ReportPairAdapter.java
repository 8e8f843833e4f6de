/*
 * Binds a list of HashMap rows to row_pair views in a RecyclerView, each row showing a left text
 * from "setkiri" and a right text from "setkanan". onCreateViewHolder inflates the layout into a
 * PairViewHolder, and onBindViewHolder passes the row at that position to the holder's bind
 * method. A left value of "--" switches the row to a single centred right text, and any other
 * value restores the two-column layout.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ReportPairAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference; each element is expected to be a HashMap whose "setkiri" and "setkanan"
     * values are CharSequence or null.
     */
    private final ArrayList items;

    public ReportPairAdapter(ArrayList items) {
        this.items = items;
    }

    @NonNull
    @Override
    public PairViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pair, parent, false);
        return new PairViewHolder(root);
    }

    public void bindItem(PairViewHolder holder, int position) {
        HashMap<String, String> item = (HashMap<String, String>) items.get(position);
        holder.bind(item);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because onCreateViewHolder creates only PairViewHolder instances.
        bindItem((PairViewHolder) holder, position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PairViewHolder extends RecyclerView.ViewHolder {

        private final TextView rightText;
        private final TextView leftText;
        private final TextView centerText;

        public PairViewHolder(@NonNull View itemView) {
            super(itemView);
            leftText = itemView.findViewById(R.id.pairLeft);
            rightText = itemView.findViewById(R.id.pairRight);
            centerText = itemView.findViewById(R.id.pairCenter);

        }

        public void bind(HashMap item) {
            // "--" in setkiri hides the left and centre texts and centres the right text; the else
            // branch restores both, because a recycled holder may still carry the centred state.
            if (Objects.equals(item.get("setkiri"), "--")) {
                leftText.setVisibility(View.GONE);
                centerText.setVisibility(View.GONE);
                rightText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

            } else {
                centerText.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.VISIBLE);
                rightText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            }

            // The left text is set even when it is hidden, so "--" is stored but not shown.
            leftText.setText((CharSequence) item.get("setkiri"));
            rightText.setText((CharSequence) item.get("setkanan"));
        }
    }

}
