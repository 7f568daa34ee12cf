/*
 * Shows a growing list of teacher availability rows in a RecyclerView and reports row taps to a
 * listener given at construction. Rows are appended by addTeachers and emptied by clearTeachers,
 * and each of them redraws the whole list. onBindViewHolder stores each row's position as a view
 * tag. The holder's click handler reads that tag back to find the tapped entry in the adapter's
 * list, so the tag and the list must stay in step.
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

import app.model.TeacherAvailability;

public class FreeTeacherAdapter extends RecyclerView.Adapter<FreeTeacherAdapter.ViewHolder> {
    private final List<TeacherAvailability> teachers;
    private final OnTeacherClickListener listener;

    public FreeTeacherAdapter(OnTeacherClickListener listener) {
        this.teachers = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends to what is already shown rather than replacing it; call clearTeachers first to load
     * a fresh set.
     */
    public void addTeachers(List<TeacherAvailability> teachers) {
        this.teachers.addAll(teachers);
        notifyDataSetChanged();
    }

    public void clearTeachers() {
        teachers.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Set on every bind because a recycled row view moves to new positions; onClick uses this
        // tag to find the entry.
        holder.itemView.setTag(R.id.tag_view_position, position);
        TeacherAvailability teacher = teachers.get(position);
        // An empty or null period hides the label with GONE so it takes no space; the other branch
        // sets VISIBLE again because a recycled view may have been hidden.
        if (!TextUtils.isEmpty(teacher.getPeriod())) {
            holder.mTxtPeriod.setText(teacher.getPeriod());
            holder.mTxtPeriod.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtPeriod.setVisibility(View.GONE);
        }
        holder.mTxtFreeTeachers.setText(teacher.getFreeTeachers());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_free_teachers, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    public interface OnTeacherClickListener {
        void onTeacherClick(View view, TeacherAvailability teacher);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_period)
        TextView mTxtPeriod;
        @BindView(R.id.txt_freeTeachers)
        TextView mTxtFreeTeachers;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, taps are ignored.
            if (listener == null) {
                return;
            }
            switch (view.getId()) {
                default:
                    // The index comes from the tag written in onBindViewHolder, not from the
                    // holder's adapter position.
                    listener.onTeacherClick(view, teachers.get((int) view.getTag(R.id.tag_view_position)));
            }
        }
    }
}
