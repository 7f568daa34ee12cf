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
 * The dashboards' grid of tiles (icon, title, unread badge); a tap reports the bound
 * DashboardItem. A title set to "Trackingonline" shows as "Tracking" with the online mark, as in
 * DashboardSectionAdapter.
 */
public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {

    private final List<DashboardItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public DashboardAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the tiles with the given items; the caller rebinds (notifyDataSetChanged). */
    public void setItems(List<DashboardItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /** Rebinds every tile. */
    public void refreshItems() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DashboardItem item = items.get(position);
        holder.itemView.setTag(R.id.tag_view_position, position);
        item.setPosition(position);
        if (item.getTitle().equalsIgnoreCase("Trackingonline")) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online, 0, 0, 0);
            holder.name.setText("Tracking");
        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.name.setText(item.getTitle());
        }
        holder.imgCategory.setImageResource(item.getIconRes());
        if (item.getCount() > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(item.getCount() > 9 ? "9+" : String.valueOf(item.getCount()));
        } else {
            holder.count.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView name;
        TextView count;
        ImageView imgCategory;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtName);
            count = itemView.findViewById(R.id.count);
            imgCategory = itemView.findViewById(R.id.imgCategory);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, DashboardItem item);
    }

    /** Same as OnItemClickListener (the name DashboardActivityUna uses). */
    public interface DashboardListener extends OnItemClickListener {
    }
}
