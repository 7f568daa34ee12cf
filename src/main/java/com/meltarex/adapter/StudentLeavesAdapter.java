/*
 * Renders leave requests as rows showing student details, leave dates, day count, reason, status
 * text and whether the leave is full or half day, and forwards taps to a listener. Rows are
 * appended with addItems or emptied with clear, and each call is followed by a full refresh.
 * onBindViewHolder writes the row's position as a tag onto the row and onto four clickable
 * children. The shared onClick reads the tag from whichever view was tapped to fetch the item. The
 * showApproveReject flag, fixed at construction, decides whether rows with status 0 or 3 show the
 * approve/reject block.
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

public class StudentLeavesAdapter extends RecyclerView.Adapter<StudentLeavesAdapter.ViewHolder> {

    private final List<LeaveItem> items = new ArrayList<>();
    private final OnLeaveClickListener listener;
    /**
     * Defaults to true when the one-argument constructor is used, and it only affects rows whose
     * status is 0 or 3.
     */
    private boolean showApproveReject = true;

    public interface OnLeaveClickListener {
        void onLeaveClick(View v, LeaveItem item, int position);
    }

    public StudentLeavesAdapter(OnLeaveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Lets a screen hide the approve/reject controls. The listener may be null, in which case
     * onClick returns at once and taps do nothing.
     */
    public StudentLeavesAdapter(boolean showApproveReject, OnLeaveClickListener listener) {
        this.listener = listener;
        this.showApproveReject = showApproveReject;
    }

    public void addItems(List<LeaveItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The same position is tagged onto every view that uses the click handler, because onClick
        // reads the tag from the tapped view itself and not from the row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtReject.setTag(R.id.tag_view_position, position);
        holder.mTxtApprove.setTag(R.id.tag_view_position, position);
        holder.layoutName.setTag(R.id.tag_view_position, position);
        holder.layoutContact.setTag(R.id.tag_view_position, position);

        final LeaveItem item = items.get(position);

        // Single-date mode is read from session preferences on every bind and shows only the start
        // date. Otherwise the start and end dates are joined as "start - end". Both are parsed
        // with the month/day/year pattern that includes seconds and shown as "MMM dd,yyyy".
        if (SessionPrefs.isSingleDateMode(holder.mTxtDateFrom.getContext())) {
            holder.mTxtDateFrom.setText(DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa",
                    item.getDateFrom(), "MMM dd,yyyy"));
        } else {
            holder.mTxtDateFrom.setText(DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa",
                    item.getDateFrom(), "MMM dd,yyyy") +
                    " - " +
                    DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa",
                            item.getDateTo(), "MMM dd,yyyy"));
        }
        holder.mTxtAdmsnNo.setText(item.getAdmsnNo());
        holder.mTxtClassName.setText(item.getClassName());
        holder.mTxtStudentName.setText(item.getStudentName());
        // A null or empty reason hides the whole remarks block. In that branch the reason text
        // itself is not reset, only hidden.
        if (!TextUtils.isEmpty(item.getReason())) {
            holder.mTxtReason.setText(item.getReason());
            holder.layoutRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.layoutRemarks.setVisibility(View.GONE);
        }
        holder.txtReasonNew.setText(item.getReasonNew());
        holder.mTxtSubmittedOn.setText(DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa",
                item.getSubmittedOn(), "MMM dd,yyyy"));
        holder.mTxtDateTo.setText(item.getDateTo());
        holder.mTxtTotalDays.setText(String.valueOf(item.getTotalDays()));
        holder.mTxtContactNo.setText(item.getContactNo());
        // Uses the singular label only for exactly one day. For example, 1 gives "1" then "Day" on
        // the next line, while 0 or 2 give the plural, with the count on its own line.
        if (item.getTotalDays() == 1) {
            holder.txtDays.setText(String.valueOf(item.getTotalDays())+"\n Day");
        } else {
            holder.txtDays.setText(String.valueOf(item.getTotalDays())+"\n Days");
        }
        // Status 0 and 3 each get their own text, plus the approve/reject block if that is
        // enabled. Status 1 and 2 get their text with the block hidden and the status view made
        // visible. Any other value hides the block and leaves the status text as the holder last
        // had it.
        if (item.getStatus() == 0 || item.getStatus() == 3) {
            if (item.getStatus() == 3) {
                holder.txtStatus.setText(AppUtils.STATUS_TEXT_3);
            } else if (item.getStatus() == 0) {
                holder.txtStatus.setText(AppUtils.STATUS_TEXT_0);
            }
            if (showApproveReject) {
                holder.mLayoutApproveReject.setVisibility(View.VISIBLE);
            } else {
                holder.mLayoutApproveReject.setVisibility(View.GONE);
            }
        } else {
            holder.mLayoutApproveReject.setVisibility(View.GONE);
            holder.txtStatus.setVisibility(View.VISIBLE);
            if (item.getStatus() == 1) {
                holder.txtStatus.setText(AppUtils.STATUS_TEXT_1);
            } else if (item.getStatus() == 2) {
                holder.txtStatus.setText(AppUtils.STATUS_TEXT_2);
            }
        }
        // Any item not flagged as full day is labelled as a half-day leave.
        boolean isFullDay = item.isFullDay();
        holder.mTxtPartialLeave.setText(isFullDay ? "Full Day Leave" : "Half Day Leave");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_leaves, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Binds all row views at once through ButterKnife, then registers itself as the click handler
     * for the row and its four tappable children.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAdmsnNo)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtSubmittedBy)
        TextView mTxtSubmittedBy;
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
        @BindView(R.id.txtReasonNew)
        TextView txtReasonNew;
        @BindView(R.id.txtStatusLabel)
        TextView txtStatusLabel;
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
            ButterKnife.bind(this, itemView);

            // Only the views registered here raise onLeaveClick, and binding gives each of them a
            // position tag.
            mTxtApprove.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            layoutName.setOnClickListener(this);
            layoutContact.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // Falls back to NO_POSITION when the tapped view carries no tag.
            int mPosition;
            if (v.getTag(R.id.tag_view_position) != null) {
                mPosition = (int) v.getTag(R.id.tag_view_position);
            } else {
                mPosition = RecyclerView.NO_POSITION;
            }
            switch (v.getId()) {
                case R.id.txtApprove:
                    break;
            }
            // The listener receives the tapped view itself, so it can tell approve, reject, name,
            // contact and whole-row taps apart by the view's id.
            listener.onLeaveClick(v, items.get((int) v.getTag(R.id.tag_view_position)), mPosition);
        }
    }
}
