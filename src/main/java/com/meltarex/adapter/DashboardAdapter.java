/*
 * Shows dashboard tiles from a list of DashboardItem, each with a title, an icon and an optional
 * count badge. setItems only replaces the list, and refreshItems is the call that makes the
 * RecyclerView rebind, so they are used in that order. Each holder listens for clicks on its whole
 * tile and looks the item up by its current position before handing it to the listener. Either
 * listener interface may be supplied, and both end up as an OnItemClickListener.
 */
package com.meltarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.DashboardItem;

/**
 * Grid of dashboard tiles (icon, title, badge); a tap on a tile hands its item to the listener.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {

    private final List<DashboardItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public DashboardAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps a DashboardListener in an OnItemClickListener, so the holder's click code needs only
     * the one type.
     */
    public DashboardAdapter(final DashboardListener listener) {
        this.listener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem item) {
                listener.onItemClick(view, item);
            }
        };
    }

    /** Replaces the tiles with the given items. */
    public void setItems(List<DashboardItem> items) {
        // Does not notify; call refreshItems afterwards.
        this.items.clear();
        this.items.addAll(items);
    }

    /** Rebinds every tile with the items as they are now. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sub_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DashboardItem item = items.get(position);
        // Stores the bound position on the item itself, so the listener can read it from the item
        // it receives.
        item.setPosition(position);
        holder.name.setText(item.getTitle());
        // The badge shows only for positive counts, and anything above 9 is capped: a count of 12
        // shows "9+", while 0 hides the badge.
        if (item.getCount() > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(item.getCount() > 9 ? "9+" : String.valueOf(item.getCount()));
        } else {
            holder.count.setVisibility(View.GONE);
        }
        holder.imgCategory.setImageResource(item.getIconRes());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView name;
        final TextView count;
        final ImageView imgCategory;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtName);
            count = itemView.findViewById(R.id.count);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer tied to an item, for example during a
            // pending data change, and the click is dropped.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, items.get(position));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, DashboardItem item);
    }

    public interface DashboardListener {
        void onItemClick(View view, DashboardItem item);
    }
}
