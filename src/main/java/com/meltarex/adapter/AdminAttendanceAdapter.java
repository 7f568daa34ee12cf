/*
 * Shows per-class attendance counts in a list, one row per ClassAttendanceItem. Each row shows
 * class and section, then the absent, present, leave and half-leave figures. The info icon is
 * shown or hidden on each bind from a session preference. Taps on the whole row or its info icon
 * go to one listener, which receives the tapped view to tell the two apart, along with the item at
 * the tagged position.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ClassAttendanceItem;

import util.SessionPrefs;

public class AdminAttendanceAdapter extends RecyclerView.Adapter<AdminAttendanceAdapter.ViewHolder> {
    private final OnAttendanceClickListener listener;
    private final List<ClassAttendanceItem> items = new ArrayList<>();

    public AdminAttendanceAdapter(OnAttendanceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after the existing rows, so call clearItems first to replace the list.
     */
    public void addItems(List<ClassAttendanceItem> attendanceItems) {
        items.addAll(attendanceItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_attendance, parent, false);
        return new ViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Both views get the position tag because both are click sources and the handler reads the
        // tag from whichever view was clicked.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgInfo.setTag(R.id.tag_view_position, position);

        ClassAttendanceItem item = items.get(position);

        // Class and section are joined with two spaces, so class 5 and section A read "5  A".
        holder.mTxtClass.setText(item.getClassName() + "  " + item.getSection());
        holder.mTxtAbsent.setText(item.getAbsent());
        holder.mTxtPresent.setText(item.getPresent());
        holder.mTxtLeave.setText(item.getLeave());
        holder.mTxtHalfLeave.setText(item.getHalfLeave());

        // The preference is read on every bind, so a change shows up as rows are rebound.
        boolean isInfoVisible = SessionPrefs.isInfoVisible(holder.imgInfo.getContext());
        holder.imgInfo.setVisibility(isInfoVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtClass)
        TextView mTxtClass;
        @BindView(R.id.txtAbsent)
        TextView mTxtAbsent;
        @BindView(R.id.txtPresent)
        TextView mTxtPresent;
        @BindView(R.id.txtLeave)
        TextView mTxtLeave;
        @BindView(R.id.txtHalfLeave)
        TextView mTxtHalfLeave;
        @BindView(R.id.img_info)
        ImageView imgInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imgInfo.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // -1 is used when the clicked view has no position tag.
            final int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            switch (view.getId()) {

            }
            listener.onAttendanceClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }

    public interface OnAttendanceClickListener {
        void onAttendanceClick(View view, ClassAttendanceItem attendanceItem, int position);
    }
}
