/*
 * Lists bus trips, each row reading "Starts from <start> to <end>", with both times reformatted
 * through DateUtils. Trips are appended with addItems or all removed with clear, and each call
 * refreshes the whole list. A row tap looks up the trip through the position tagged on the row
 * during bind and passes the row view and the trip to the listener.
 */
package com.meltarex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.BusTrip;

import util.DateUtils;

public class BusTripAdapter extends RecyclerView.Adapter<BusTripAdapter.ViewHolder> {

    private final List<BusTrip> trips = new ArrayList<>();
    private final BusTripClickListener clickListener;

    public BusTripAdapter(BusTripClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addItems(List<BusTrip> items) {
        this.trips.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.trips.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        BusTrip busTrip = trips.get(position);
        // Keeps each trip's own position field in step with the row it is shown in, and writes it
        // only when the two differ.
        if (busTrip.getPosition() != position) {
            busTrip.setPosition(position);
        }
        // Runs of whitespace in the start time are collapsed to one space before the text is
        // parsed with "MMM dd yyyy hh:mma". The output pattern puts two spaces between the year
        // and the hour.
        String startTime = DateUtils.formatDate("MMM dd yyyy hh:mma", busTrip.getStartTime().replaceAll("\\s+", " "), "MMM dd yyyy  h:mm a");
        String endTime = "";
        // When the end time is null or empty, endTime stays "", so the row text ends right after
        // "to ".
        if (!TextUtils.isEmpty(busTrip.getEndTime()))
            endTime = DateUtils.formatDate("MMM dd yyyy hh:mma", busTrip.getEndTime().replaceAll("\\s+", " "), "MMM dd yyyy  h:mm a");
        holder.tripTime.setText(String.format("Starts from %1$s to %2$s", startTime, endTime));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    public interface BusTripClickListener {

        void onItemClick(View view, BusTrip busTrip);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_trip_time)
        TextView tripTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null) return;
            // The tag read here is the position stored on the row by onBindViewHolder.
            clickListener.onItemClick(v, trips.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }
}
