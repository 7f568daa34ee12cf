/*
 * Shows subject names from FilterItem2 entries as tiles in a RecyclerView. setItems replaces the
 * list and notifies the RecyclerView. A tile click passes the entry and its current position to
 * the optional listener, which each holder attaches once when it is built.
 */
package com.meltarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.FilterItem2;

/** A class's subjects (or terms), one tile each with the name; a tap reports the subject. */
public class SyllabusCoveredAdapter extends RecyclerView.Adapter<SyllabusCoveredAdapter.ViewHolder> {

    private final List<FilterItem2> items = new ArrayList<>();
    private final OnSubjectClickListener listener;

    public SyllabusCoveredAdapter(OnSubjectClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the subjects shown. */
    public void setItems(List<FilterItem2> subjects) {
        // Clearing first makes each call a full replacement, not an append.
        items.clear();
        items.addAll(subjects);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_syllabus_covered, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the subject name is bound; no other FilterItem2 field is read here.
        holder.mTxtSubject.setText(items.get(position).getSubjectName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtSubject;

        ViewHolder(View view) {
            super(view);
            mTxtSubject = view.findViewById(R.id.txtSubjectName);
            // Reads the position at click time; taps without a listener, or on a holder with no
            // position, are ignored.
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onSubjectClick(v, items.get(position), position);
                }
            });
        }
    }

    public interface OnSubjectClickListener {
        void onSubjectClick(View view, FilterItem2 item, int position);
    }
}
