/*
 * Shows dashboard tiles in a RecyclerView, each with a title, an icon, a count badge and a width
 * taken from the screen. setItems replaces the list. Each bind then reads the item and the
 * tracking status from session preferences, and may rewrite the item's position and title. Clicks
 * go through the holder, which finds the item by the position tag set at bind time.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.DashboardItem;

import util.AppUtils;
import util.SessionPrefs;

public class DashboardSectionAdapter extends RecyclerView.Adapter<DashboardSectionAdapter.ViewHolder> {

    private final List<DashboardItem> items = new ArrayList<>();
    private final DashboardSectionListener listener;

    public DashboardSectionAdapter(DashboardSectionListener listener) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_section_layout_new, parent, false);
        return new ViewHolder(view);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both views carry the position because both are click targets, and onClick reads the tag
        // from whichever one was tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mLayoutMain.setTag(R.id.tag_view_position, position);
        DashboardItem dashboardItem = items.get(position);


        holder.mLayoutMain.setVisibility(View.VISIBLE);
        // Tile width is a quarter of the screen width minus 20 px: on a 1080 px screen, 1080 / 4 =
        // 270 and the width becomes 250.
        int displayWidth = AppUtils.getScreenWidth(holder.mLayoutMain.getContext());
        int height = displayWidth / 4;

        holder.mLayoutMain.getLayoutParams().width = height - 20;


        if (dashboardItem.getPosition() != position)
            dashboardItem.setPosition(position);

        // Stays 0 when the stored value is empty; any other stored value must be an integer string
        // for parseInt.
        int trackingstatus = 0;
        String trackingValue = SessionPrefs.getValue(holder.name.getContext());
        if (!TextUtils.isEmpty(trackingValue))
            trackingstatus = Integer.parseInt(SessionPrefs.getValue(holder.name.getContext()));

        // Setting the title to "Trackingonline" marks the tile online. The title goes back to
        // "Tracking" once the status falls back to 0.
        if (trackingstatus > 0 && dashboardItem.getTitle().contains("Tracking")) {
            // contains also matches "Trackingonline", so a tile that is already marked stays in
            // this branch and keeps its online icon.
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

        // If the icon cannot be loaded, the stack trace is printed and the image is left
        // unchanged.
        try {
            holder.imgCategory.setImageDrawable(holder.name.getContext().getResources().getDrawable(dashboardItem.getIconRes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows the count up to 9 and "9+" above that, so 12 shows "9+"; a count of zero or less
        // hides the badge.
        if (dashboardItem.getCount() > 0) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(dashboardItem.getCount() > 9 ? "9+" : String.valueOf(dashboardItem.getCount()));
        } else
            holder.count.setVisibility(View.GONE);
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


        @BindView(R.id.layoutMain)
        LinearLayout mLayoutMain;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listeners are set, because it is what fills
            // mLayoutMain.
            ButterKnife.bind(this, itemView);
            mLayoutMain.setOnClickListener(this);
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

    public interface DashboardSectionListener {

        void onItemClick(View v, DashboardItem item);
    }

    /** Rebinds every cell with the items as they are now. */
    public void refreshItems() {
        // Titles and the online icon follow the tracking status read at bind time, so rebinding is
        // what makes a changed status show.
        notifyDataSetChanged();
    }
}
