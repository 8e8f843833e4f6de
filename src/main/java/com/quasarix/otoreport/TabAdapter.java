/*
 * Binds a list of titles to tab views. Each bind colours the tab against selectedPosition and
 * attaches a click handler that reports the tab's current adapter position, its title and the
 * clicked view to the listener. The caller moves the highlight by setting the position and then
 * asking the adapter to rebind.
 */
package com.quasarix.otoreport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** A row of tab titles; the selected one is highlighted and a click reports position and title. */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabHolder> {
    public interface OnTabClickListener {
        void onTabClick(int position, String title, View view);
    }

    /**
     * The caller's list itself is kept, not a copy. Every element is cast to String on bind, so
     * any other type throws ClassCastException.
     */
    private final ArrayList titles;
    private final OnTabClickListener listener;
    /**
     * Starts at 0, so the first tab is highlighted until the caller chooses another.
     */
    private int selectedPosition = 0;

    public TabAdapter(ArrayList titles, OnTabClickListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    /** A position past the last tab selects none. */
    public void setSelectedPosition(int position) {
        // Does not notify the RecyclerView, so the highlight only moves after the caller triggers
        // a rebind.
        selectedPosition = position;
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tab, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        String title = (String) titles.get(position);
        boolean selected = position == selectedPosition;
        holder.title.setText(title);
        holder.title.setSelected(selected);
        holder.title.setBackgroundColor(ContextCompat.getColor(holder.title.getContext(), selected ? R.color.tab_selected : R.color.tab_normal));
        // The selected tab gets opaque white text on tab_selected; the others get text_primary on
        // tab_normal.
        holder.title.setTextColor(selected ? 0xFFFFFFFF : ContextCompat.getColor(holder.title.getContext(), R.color.text_primary));
        // The position is read at click time, so it stays right after items move, and it is
        // RecyclerView.NO_POSITION (-1) for a holder being removed. The title is the one captured
        // at bind time.
        holder.itemView.setOnClickListener(v -> listener.onTabClick(holder.getAdapterPosition(), title, v));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TabHolder(@NonNull View itemView) {
            super(itemView);
            // The item_tab layout must contain tabTitle, or binding fails on a null view.
            title = itemView.findViewById(R.id.tabTitle);
        }
    }
}
