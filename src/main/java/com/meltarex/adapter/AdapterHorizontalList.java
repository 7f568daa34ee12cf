/*
 * Shows FileRecord entries as a horizontal strip of day cells and reports a tapped cell to a
 * listener. Each cell shows a record's name and path, and a cell whose path equals its mimeType,
 * ignoring case, is highlighted. On the first bind the adapter measures a cell and widens the
 * RecyclerView it was given so that seven cells fit. Clicks read back the position tag set during
 * binding.
 */
package com.meltarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.FileRecord;

import util.AppUtils;

public class AdapterHorizontalList extends RecyclerView.Adapter<AdapterHorizontalList.ViewHolder> {
    private final OnDayClickListener listener;
    private final List<FileRecord> days;
    private final Context context;
    private final RecyclerView recyclerView;
    /**
     * True until the first onBindViewHolder call, so the width adjustment is registered only once
     * for the adapter's lifetime.
     */
    private Boolean firstBind;

    public AdapterHorizontalList(Context context, RecyclerView recyclerView, OnDayClickListener listener) {
        this.context = context;
        this.days = new ArrayList<>();
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.firstBind = true;
    }

    /**
     * Appends to the existing days and redraws all rows. No method here removes days.
     */
    public void addDays(List<FileRecord> subs) {
        days.addAll(subs);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        FileRecord record = days.get(position);
        holder.mTxtDay.setText(record.name);
        holder.mTxtDate.setText(record.path);
        // Both branches set every colour because holders are recycled, and without the else branch
        // a reused cell would keep the highlight. Example: a record with path "5" and mimeType "5"
        // gets white date text on the theme_primary background.
        if (record.path.equalsIgnoreCase(record.mimeType)) {
            holder.mTxtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
            holder.mTxtDay.setTextColor(AppUtils.getColor(context, android.R.color.black));
            holder.mTxtDate.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));
        } else {
            holder.mTxtDate.setTextColor(AppUtils.getColor(context, android.R.color.black));
            holder.mTxtDay.setTextColor(AppUtils.getColor(context, android.R.color.black));
            holder.mTxtDate.setBackground(null);
        }
        if (firstBind) {
            // Size the list to show seven items once the first one is measured
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener removes itself before doing anything, so the resize
                            // runs on one pre-draw pass even though changing the layout params
                            // triggers another layout and draw.
                            holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                            // Uses the measured width of this first bound cell for all seven. For
                            // example, a 60-pixel cell gives the RecyclerView a width of 420
                            // pixels.
                            params.width = holder.itemView.getMeasuredWidth() * 7;
                            recyclerView.setLayoutParams(params);
                            recyclerView.invalidate();
                            // Returning true lets the current draw go ahead.
                            return true;
                        }
                    });
        }
        // Cleared after the first bind whether or not a listener was added, so later binds skip
        // the resize.
        firstBind = false;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDay)
        TextView mTxtDay;
        @BindView(R.id.txtDate)
        TextView mTxtDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // The position tag is set on itemView in onBindViewHolder, and itemView is the view
            // clicked here. -1 is used only when no tag is present.
            final int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onDayClick(view, days.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }

    public interface OnDayClickListener {
        void onDayClick(View view, FileRecord day, int position);
    }
}
