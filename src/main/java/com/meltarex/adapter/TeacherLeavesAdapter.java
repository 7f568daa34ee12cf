/*
 * Shows a list of leave requests in a RecyclerView and reports taps on a row or its controls to a
 * caller-supplied listener. Rows are appended with addLeaves or emptied with clearLeaves, and each
 * call is followed by a full refresh. onBindViewHolder writes the row's position as a tag on the
 * root view and on each clickable child, and the holder's onClick reads that tag back to pick the
 * LeaveItem it passes on, so a row must be bound before its taps can be handled. A leave's status
 * code selects both its status text and whether the approve/reject bar shows.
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

import app.model.LeaveItem;

import util.AppUtils;
import util.SessionPrefs;
import util.DateUtils;

public class TeacherLeavesAdapter extends RecyclerView.Adapter<TeacherLeavesAdapter.ViewHolder> {

    /**
     * Stays true with the one-argument constructor; only rows whose status is 0 or 3 consult it.
     */
    private boolean showApproveReject = true;
    private final OnLeaveClickListener listener;
    /**
     * Backing list for every row; getItemCount returns its size and onClick indexes into it.
     */
    private final List<LeaveItem> leaves = new ArrayList<>();

    /**
     * Creates a new instance of TeacherLeavesAdapter.
     *
     * @param listener click listener for leave items.
     */
    public TeacherLeavesAdapter(OnLeaveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a new instance of TeacherLeavesAdapter.
     *
     * @param showApproveReject whether pending leaves show the approve/reject buttons.
     * @param listener click listener for leave items.
     */
    public TeacherLeavesAdapter(boolean showApproveReject, OnLeaveClickListener listener) {
        this.listener = listener;
        this.showApproveReject = showApproveReject;
    }

    /**
     * Appends rather than replaces, so callers who want a fresh list call clearLeaves first; a
     * null argument makes addAll throw.
     */
    public void addLeaves(List<LeaveItem> items) {
        leaves.addAll(items);
        notifyDataSetChanged();
    }

    public void clearLeaves() {
        leaves.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // These tags are what onClick reads. Each of the five views registered in the holder gets
        // one, and they are rewritten on every bind because a recycled holder moves to a new
        // position.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        viewHolder.mTxtReject.setTag(R.id.tag_view_position, position);
        viewHolder.layoutName.setTag(R.id.tag_view_position, position);
        viewHolder.layoutContact.setTag(R.id.tag_view_position, position);
        viewHolder.mTxtApprove.setTag(R.id.tag_view_position, position);
        LeaveItem item = leaves.get(position);
        // In single-date mode only the from date is shown; otherwise the row shows "from - to".
        // Each date goes through DateUtils.formatDate with the pattern "MM/dd/yyyy hh:mm:ss aa"
        // and the display pattern "MMM dd,yyyy".
        if (SessionPrefs.isSingleDateMode(viewHolder.mTxtDateFrom.getContext()))
            viewHolder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", item.getFromDate(), "MMM dd,yyyy"));
        else
            viewHolder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", item.getFromDate(), "MMM dd,yyyy") + " - " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", item.getToDate(), "MMM dd,yyyy"));
        viewHolder.mTxtTeacherName.setText(item.getTeacherName());
        // TextUtils.isEmpty is true for null as well as "", so either hides the remarks block.
        // Setting VISIBLE explicitly matters because a recycled row may still carry GONE from its
        // previous item.
        if (!TextUtils.isEmpty(item.getReason())) {
            viewHolder.mTxtReason.setText(item.getReason());
            viewHolder.layoutRemarks.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layoutRemarks.setVisibility(View.GONE);
        }
        viewHolder.txtReasonNew.setText(item.getReasonDetail());
        viewHolder.mTxtSubmittedOn.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", item.getSubmittedOn(), "MMM dd,yyyy"));
        // Unlike the other dates, the to-date string is set here exactly as stored.
        viewHolder.mTxtDateTo.setText(item.getToDate());
        viewHolder.mTxtTotalDays.setText(String.valueOf(item.getTotalDays()));
        viewHolder.mTxtContactNo.setText(item.getContactNo());

        // Chooses singular or plural, for example 1 gives "1\n Day" and 3 gives "3\n Days"; the
        // newline places the label under the count.
        if (item.getTotalDays() == 1)
            viewHolder.txtDays.setText(String.valueOf(item.getTotalDays()) + "\n Day");
        else
            viewHolder.txtDays.setText(String.valueOf(item.getTotalDays()) + "\n Days");

        // Only statuses 0 and 3 can show the approve/reject bar, and only when showApproveReject
        // is true; statuses 1 and 2 go to the other branch, which always hides it.
        if (item.getStatus() == 0 || item.getStatus() == 3) {
            if (item.getStatus() == 3)
                viewHolder.txtStatus.setText(AppUtils.LEAVE_STATUS_THREE);
            else if (item.getStatus() == 0)
                viewHolder.txtStatus.setText(AppUtils.LEAVE_STATUS_ZERO);
            if (showApproveReject) {
                viewHolder.mLayoutApproveReject.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mLayoutApproveReject.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mLayoutApproveReject.setVisibility(View.GONE);
            // The status text is made visible in this branch; status 1 and status 2 each pick
            // their own label below.
            viewHolder.txtStatus.setVisibility(View.VISIBLE);
            if (item.getStatus() == 1)
                viewHolder.txtStatus.setText(AppUtils.LEAVE_STATUS_ONE);
            else if (item.getStatus() == 2)
                viewHolder.txtStatus.setText(AppUtils.LEAVE_STATUS_TWO);
        }
        // Same show/hide pattern as remarks, so recycled rows never keep a stale leave-type block.
        if (!TextUtils.isEmpty(item.getLeaveType())) {
            viewHolder.txtLeaveType.setText(item.getLeaveType());
            viewHolder.layoutLeaveType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layoutLeaveType.setVisibility(View.GONE);
        }
        // A true isFullDay result gives "Full Day Leave" and false gives "Half Day Leave".
        boolean isPartialDay = item.isFullDay();
        viewHolder.mTxtPartialLeave.setText(isPartialDay ? "Full Day Leave" : "Half Day Leave");

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher_leaves, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    /**
     * Receives the tapped view, its LeaveItem and the tagged position; callers can tell which
     * control was tapped from the view's id.
     */
    public interface OnLeaveClickListener {
        void onLeaveClick(View view, LeaveItem item, int position);
    }

    /**
     * Makes itself the click handler of the row and four child views, so one onClick serves every
     * tap in the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTeacherName)
        TextView mTxtTeacherName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtSubmittedOn)
        TextView mTxtSubmittedOn;
        @BindView(R.id.txtDateFrom)
        TextView mTxtDateFrom;
        @BindView(R.id.txtDateTo)
        TextView mTxtDateTo;
        @BindView(R.id.txtTotalDays)
        TextView mTxtTotalDays;
        @BindView(R.id.txtContactNo)
        TextView mTxtContactNo;
        @BindView(R.id.txtDays)
        TextView txtDays;
        @BindView(R.id.layoutApproveReject)
        LinearLayout mLayoutApproveReject;
        @BindView(R.id.txtApprove)
        TextView mTxtApprove;
        @BindView(R.id.txtReject)
        TextView mTxtReject;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.txtLeaveType)
        TextView txtLeaveType;
        @BindView(R.id.txtReasonNew)
        TextView txtReasonNew;
        @BindView(R.id.layoutLeaveType)
        LinearLayout layoutLeaveType;
        @BindView(R.id.layoutRemarks)
        LinearLayout layoutRemarks;
        @BindView(R.id.layoutName)
        LinearLayout layoutName;
        @BindView(R.id.layoutContact)
        LinearLayout layoutContact;
        @BindView(R.id.txtPartialLeave)
        TextView mTxtPartialLeave;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding has to come before the listener calls below, since the fields stay null
            // until ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            mTxtApprove.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            layoutName.setOnClickListener(this);
            layoutContact.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener every tap is ignored.
            if (listener == null) return;
            // Keeps -1 as the reported position when the tapped view carries no tag.
            int position = -1;
            if (view.getTag(R.id.tag_view_position) != null)
                position = (int) view.getTag(R.id.tag_view_position);
            switch (view.getId()) {
                case R.id.txtApprove:
                    break;
            }
            // The item is read from leaves at the tagged index, so the list must still hold that
            // index when the tap arrives.
            listener.onLeaveClick(view, leaves.get((int) view.getTag(R.id.tag_view_position)), position);

        }
    }

}
