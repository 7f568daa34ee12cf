/*
 * Shows events in a RecyclerView, one row per item, with title, detail, position and reformatted
 * from/to dates. Items only accumulate through addItems, which appends and then refreshes every
 * row. Binding stamps each row view with its adapter position under a tag id. The holder's click
 * handler reads that tag back to look up the item, then passes the view, the item and the position
 * to the listener given at construction.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.EventItem;

import util.DateUtils;

public class StudentEventsAdapter extends RecyclerView.Adapter<StudentEventsAdapter.ViewHolder> {

    /**
     * This list is only ever appended to in this class and never cleared, so repeated addItems
     * calls keep growing it.
     */
    private final List<EventItem> items = new ArrayList<>();
    private final OnEventClickListener listener;

    public interface OnEventClickListener {
        void onEventClick(View v, EventItem item, int position);
    }

    public StudentEventsAdapter(OnEventClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends every entry and redraws all rows; the list passed in must not be null, or addAll
     * throws.
     */
    public void addItems(List<EventItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stores the position on the row so onClick can find the item; a recycled holder gets this
        // tag overwritten on each rebind.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final EventItem item = items.get(position);

        holder.mTxtTitle.setText(item.getTitle());
        holder.mTxtDetail.setText(item.getDetail());
        holder.mTxtPosition.setText("Position: " + item.getPosition());
        // Both dates are parsed with the pattern that includes the time of day and re-rendered
        // with month, day and year only, so the time is dropped from the display.
        holder.mTxtFromDate.setText("From Date: " + DateUtils.convertDate("MMM dd yyyy hh:mma",
                item.getFromDate(), "MMM dd, yyyy"));
        holder.mTxtToDate.setText("To Date: " + DateUtils.convertDate("MMM dd yyyy hh:mma",
                item.getToDate(), "MMM dd, yyyy"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_detail)
        TextView mTxtDetail;
        @BindView(R.id.txt_position)
        TextView mTxtPosition;
        @BindView(R.id.txt_fromdate)
        TextView mTxtFromDate;
        @BindView(R.id.txt_todate)
        TextView mTxtToDate;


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
            int mPosition;
            if (v.getTag(R.id.tag_view_position) != null) {
                // Only onBindViewHolder sets this tag, on the row view itself, so a tap on a bound
                // row finds its position here.
                mPosition = (int) v.getTag(R.id.tag_view_position);
            } else {
                mPosition = RecyclerView.NO_POSITION;
            }
            switch (v.getId()) {
            }
            listener.onEventClick(v, items.get((int) v.getTag(R.id.tag_view_position)), mPosition);
        }
    }
}
