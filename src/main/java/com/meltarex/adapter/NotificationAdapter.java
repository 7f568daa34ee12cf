/*
 * Displays NotificationItem entries as cards with a message and a reformatted date, and reports
 * taps to a NotificationItemListener. onBindViewHolder stores each row's position as a tag on the
 * row view. The holder's click handler reads that tag back to look up the item in the shared list,
 * then passes the view, item, position and checkbox state to the listener. Card colour depends on
 * the session theme mode and the read flag. Items arrive through addItems and leave through clear
 * and removeItem.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.NotificationItem;

import util.AppUtils;
import util.SessionPrefs;
import util.DateUtils;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    /**
     * Receives row taps; when null, clicks are ignored.
     */
    private final NotificationItemListener listener;
    private final List<NotificationItem> items = new ArrayList<>();

    public NotificationAdapter(NotificationItemListener listener) {
        this.listener = listener;
    }

    public void addItems(List<NotificationItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.textNotification)
        TextView txtNotification;
        @BindView(R.id.txtDate)
        TextView txtDate;
        @BindView(R.id.layoutCardView)
        ConstraintLayout layoutCardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // Stays -1 only when the clicked view carries no position tag.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            boolean isChecked = false;
            // Only a view whose id is checkBox reports its checked state; other views report
            // false.
            if (v.getId() == R.id.checkBox) {
                isChecked = ((CheckBox) v).isChecked();
            }
            switch (v.getId()) {

            }
            // Uses the position stored by onBindViewHolder, which is the row's index at the time
            // it was last bound.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position, isChecked);
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(NotificationAdapter.ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(R.id.tag_view_position, i);
        NotificationItem item = items.get(i);

        int colors;

        // Theme mode 1 uses the notification's own colour; otherwise read and unread get fixed colours
        if (SessionPrefs.getThemeMode(viewHolder.layoutCardView.getContext()) == 1) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for a string it cannot read.
            colors = Color.parseColor(item.getTheme().getColor());
        } else {
            if (item.isRead()) {
                colors = AppUtils.getColor(viewHolder.layoutCardView.getContext(), android.R.color.white);
            } else {
                colors = AppUtils.getColor(viewHolder.layoutCardView.getContext(), R.color.gray_bg);
            }
        }

        viewHolder.layoutCardView.setBackgroundColor(colors);
        viewHolder.txtNotification.setText(item.getMessage());
        // Parses the stored date with the pattern MMM dd yyyy hh:mma and shows it with a comma
        // after the day and two spaces before the time.
        String convertDate = DateUtils.convertDate("MMM dd yyyy hh:mma", item.getDate(), "MMM dd, yyyy  hh:mmaa");
        viewHolder.txtDate.setText(convertDate);

    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_notification, viewGroup, false);
        return new NotificationAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface NotificationItemListener {
        void onItemClick(View view, NotificationItem item, int position, boolean isChecked);
    }

    /**
     * If the item is not in the list, indexOf returns -1 and remove throws. The catch then prints
     * the trace and leaves the list and rows untouched. Matching follows NotificationItem.equals.
     */
    public void removeItem(NotificationItem item) {
        try {
            int position = items.indexOf(item);
            items.remove(position);
            notifyItemRemoved(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
