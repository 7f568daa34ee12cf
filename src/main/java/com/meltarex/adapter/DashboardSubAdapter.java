/*
 * Shows dashboard items as grid cells in a RecyclerView, each with a title, an icon, a count badge
 * and a view that is hidden at two fixed positions. setItems replaces the list. Each bind reads
 * the item and the tracking status from session preferences, and may rewrite the item's position
 * and title. Only the cell root is clickable, and its position tag selects the item passed to the
 * listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.DashboardItem;

import util.SessionPrefs;

public class DashboardSubAdapter extends RecyclerView.Adapter<DashboardSubAdapter.ViewHolder> {

    private final List<DashboardItem> items = new ArrayList<>();
    private final DashboardSubListener listener;

    public DashboardSubAdapter(DashboardSubListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before copying, so the adapter holds exactly the given elements.
     */
    public void setItems(List<DashboardItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sub_item_grid, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        DashboardItem dashboardItem = items.get(position);


        // The third and sixth cells (positions 2 and 5) hide the view. Every other bind shows it
        // again, which recycled holders need.
        if (position == 2 || position == 5)
            holder.view.setVisibility(View.GONE);
        else
            holder.view.setVisibility(View.VISIBLE);

        // Keeps the item's own position in step with its index in the list.
        if (dashboardItem.getPosition() != position)
            dashboardItem.setPosition(position);

        // Stays 0 when the stored value is empty; any other stored value must be an integer string
        // for parseInt.
        int trackingstatus = 0;
        String trackingValue = SessionPrefs.getValue(holder.name.getContext());
        if (!TextUtils.isEmpty(trackingValue))
            trackingstatus = Integer.parseInt(SessionPrefs.getValue(holder.name.getContext()));

        // Setting the title to "Trackingonline" marks the cell online. The title goes back to
        // "Tracking" once the status falls back to 0.
        if (trackingstatus > 0 && dashboardItem.getTitle().contains("Tracking")) {
            // contains also matches "Trackingonline", so a cell that is already marked stays here
            // with its online icon.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online, 0, 0, 0);
            holder.name.setCompoundDrawablePadding(2);
            holder.name.setText("Tracking");
            dashboardItem.setTitle("Trackingonline");
        } else {
            if (dashboardItem.getTitle().equalsIgnoreCase("Trackingonline"))
                dashboardItem.setTitle("Tracking");
            holder.name.setText(dashboardItem.getTitle());
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // A count from 1 to 9 shows as it is and anything above shows as "9+", so 15 shows "9+";
        // zero or less hides the badge.
        if (dashboardItem.getCount() > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(dashboardItem.getCount() > 9 ? "9+" : String.valueOf(dashboardItem.getCount()));
        } else
            holder.count.setVisibility(View.GONE);

        // Unlike the section adapter, this lookup has no try, so a failed icon lookup propagates
        // out of the bind.
        holder.imgCategory.setImageDrawable(holder.name.getContext().getResources().getDrawable(dashboardItem.getIconRes()));


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView name;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.imgCategory)
        ImageView imgCategory;
        @BindView(R.id.view)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));

        }
    }

    public interface DashboardSubListener {
        void onItemClick(View v, DashboardItem item);
    }
}
