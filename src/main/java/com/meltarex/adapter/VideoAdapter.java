/*
 * Shows SubjectInfo entries as RecyclerView rows that each display a subject name, and reports row
 * taps to the listener given at construction. Items only accumulate through addItems, which
 * redraws the whole list. onBindViewHolder stores each row's position as a view tag, and the
 * holder's click handler reads that tag back to pick the item and position it hands to the
 * listener.
 */
package com.meltarex.adapter;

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

import app.model.SubjectInfo;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private final List<SubjectInfo> items = new ArrayList<>();

    public VideoAdapter(OnVideoClickListener eventListener) {
        this.listener = eventListener;
    }

    private final OnVideoClickListener listener;

    /**
     * Appends rather than replaces, so passing the same list twice shows each entry twice;
     * notifyDataSetChanged rebinds every visible row.
     */
    public void addItems(List<SubjectInfo> mDetailsList) {
        this.items.addAll(mDetailsList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // onClick later uses this tag to find the item; a recycled row view keeps whatever tag its
        // latest bind wrote, so the tag always matches the row's current content.
        holder.itemView.setTag(R.id.tag_view_position, position);
        SubjectInfo details = items.get(position);
        holder.name.setText(details.getSubjectName());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the row's layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.syllabus_covered_items, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnVideoClickListener {
        void onItemClick(View holder, SubjectInfo data, int position);

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_syllabus_title)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps are ignored.
            if (listener == null) {
                return;
            }
            // Falls back to -1 when the tapped view carries no position tag.
            int position = v.getTag(R.id.tag_view_position) != null ? (Integer) v.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }

    }

}
