/*
 * Shows location log entries as rows of time and place in a RecyclerView. The constructor copies
 * the initial entries, addItems appends more and clear empties the list; addItems and clear notify
 * the RecyclerView. Rows have no click handling.
 */
package com.meltarex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.LocationLog;

/** A trip's location log, one row a position: its time and place. */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {

    private final List<LocationLog> items = new ArrayList<>();

    /** Starts with a copy of the given positions. */
    public LogAdapter(List<LocationLog> items) {
        // Copies the elements into the adapter's own list, so the caller's list can change later
        // without affecting the rows. No notify is needed because nothing has been shown yet.
        this.items.addAll(items);
    }

    /** Appends to the rows shown. */
    public void addItems(List<LocationLog> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LocationLog log = items.get(position);
        // Every run of whitespace, newlines included, becomes one space, so "12:30   PM" shows as
        // "12:30 PM". A null time shows as empty.
        holder.time.setText(log.getDateTime() == null ? "" : log.getDateTime().replaceAll("\\s+", " "));
        // Both null and empty locations show "No location".
        holder.location.setText(TextUtils.isEmpty(log.getLocation()) ? "No location" : log.getLocation());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView location;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.txt_log_time);
            location = itemView.findViewById(R.id.txt_log_location);
        }
    }
}
