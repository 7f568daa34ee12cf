/*
 * Feeds a list of Appointment records to a RecyclerView, one row per record, built from
 * R.layout.adapter_appointment. addItems appends to the shared list and clear empties it, and each
 * then refreshes the whole list; onBindViewHolder copies one record into the row's views and
 * stamps the row position as a tag on the row and on its three clickable child views.
 * ViewHolder.onClick reads that tag back to find the record in the same list and hands the view,
 * record and position to the listener given at construction. Tags are rewritten on every bind
 * because holders are reused for other positions.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Appointment;

import util.SessionPrefs;
import util.DateUtils;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {
    /**
     * May be null; onClick then returns without doing anything.
     */
    private final OnAppointmentClickListener listener;

    public interface OnAppointmentClickListener {
        void onItemClick(View itemView, Appointment item, int position);
    }

    /**
     * The one list read by onBindViewHolder, getItemCount and onClick; position tags index into
     * it, so it changes only through addItems or clear, which both notify the view.
     */
    private final List<Appointment> items = new ArrayList<>();

    public AppointmentAdapter(OnAppointmentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so a later batch keeps the earlier rows; call clear first to
     * reload from scratch. notifyDataSetChanged rebinds every visible row, which also refreshes
     * their position tags.
     */
    public void addItems(List<Appointment> homeWorkStatusModelList) {
        items.addAll(homeWorkStatusModelList);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AppointmentAdapter.ViewHolder holder, int position) {
        // The same tag id goes on every view that has the holder as click listener, because
        // onClick reads the tag from whichever view was tapped, not from the row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.txtContactNo.setTag(R.id.tag_view_position, position);
        holder.mTxtApprove.setTag(R.id.tag_view_position, position);
        holder.mTxtReject.setTag(R.id.tag_view_position, position);
        Appointment item = items.get(position);


        holder.mTxtDate.setText(item.getDate());
        holder.mTxtSlot.setText(item.getSlot());
        holder.txFatherName.setText(item.getFatherName());
        holder.txtStudentName.setText(item.getStudentName());
        holder.txtClass.setText(item.getClassName());
        holder.mTxtReason.setText(item.getReason());
        holder.txtStatus.setText(item.getStatus());
        holder.txtContactNo.setText(item.getContactNo());

        // TextUtils.isEmpty treats null and "" alike, so either value hides the whole remarks
        // block.
        if (!TextUtils.isEmpty(item.getRemarks())) {
            holder.layoutRemarks.setVisibility(View.VISIBLE);
            holder.mTxtRemarks.setText(item.getRemarks());
        } else {
            holder.layoutRemarks.setVisibility(View.GONE);
        }
        // Approval status 1 colours the status text R.color.green, 2 uses R.color.red_new, and any
        // other value, 0 included, uses R.color.text_black; every branch sets a colour, so a
        // recycled row never keeps the previous record's colour.
        if (item.getApprovalStatus() == 1) {
            holder.txtStatus.setTextColor(util.AppUtils.getColor(holder.txtStatus.getContext(), R.color.green));
        } else if(item.getApprovalStatus() == 2) {
            holder.txtStatus.setTextColor(util.AppUtils.getColor(holder.txtStatus.getContext(), R.color.red_new));
        } else {
            holder.txtStatus.setTextColor(util.AppUtils.getColor(holder.txtStatus.getContext(), R.color.text_black));
        }

        // Approve and reject controls show only when the session user type is 1 and the record's
        // approval status is 0; for example, user type 1 with status 2 hides them.
        if (SessionPrefs.getUserType(holder.layoutRemarks.getContext()) == 1  && item.getApprovalStatus() == 0) {
            holder.mLayoutApproveReject.setVisibility(View.VISIBLE);
        } else {
            holder.mLayoutApproveReject.setVisibility(View.GONE);
        }

        // The stored time is parsed with pattern HH:mm:ss into milliseconds and written out with
        // hh:mm a; an empty or null time hides the time block instead.
        if (!TextUtils.isEmpty(item.getTime())) {
            long timeInMilllis = DateUtils.parseTime("HH:mm:ss", item.getTime());
            String formattedData = DateUtils.formatTime("hh:mm a", timeInMilllis);
            holder.mTxtTime.setText(formattedData);
            holder.layoutTime.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTime.setVisibility(View.GONE);
        }
    }


    @Override
    public AppointmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_appointment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binds its views on construction and listens for clicks on the row, the contact number and
     * the approve and reject controls, so onClick receives whichever of these was tapped.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtSlot)
        TextView mTxtSlot;
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.txFatherName)
        TextView txFatherName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.layoutRemarks)
        LinearLayout layoutRemarks;
        @BindView(R.id.layoutApproveReject)
        LinearLayout mLayoutApproveReject;
        @BindView(R.id.txtApprove)
        TextView mTxtApprove;
        @BindView(R.id.txtReject)
        TextView mTxtReject;
        @BindView(R.id.layoutTime)
        LinearLayout layoutTime;
        @BindView(R.id.txtTime)
        TextView mTxtTime;
        @BindView(R.id.txtRemarks)
        TextView mTxtRemarks;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields, so the listener registrations below must come after this
            // call.
            ButterKnife.bind(this, itemView);
            txtContactNo.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            mTxtApprove.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // -1 is the position passed on when the tapped view carries no tag.
            int itemPostion = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                itemPostion = (int) v.getTag(R.id.tag_view_position);
            }
            // The record is fetched from the current items list at the tagged index, which is the
            // index this row had at its last bind.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), itemPostion);
        }
    }
}
