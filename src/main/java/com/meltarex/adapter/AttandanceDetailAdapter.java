/*
 * Shows AttendanceDetail records in a RecyclerView, one R.layout.adapter_attandance_detail row
 * each; addItems appends records and then refreshes the whole list. Binding formats the date,
 * shows the topic only when present, paints the status badge and, for records not marked P, sets
 * the two leave checkboxes from the leave type. The click listener receives the tapped view and
 * its record, looked up by the row's position tag, but no position.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.AttendanceDetail;

import util.AppUtils;
import util.DateUtils;

public class AttandanceDetailAdapter extends RecyclerView.Adapter<AttandanceDetailAdapter.ViewHolder> {
    private final OnAttendanceDetailClickListener listener;
    private final List<AttendanceDetail> items = new ArrayList<>();

    public AttandanceDetailAdapter(OnAttendanceDetailClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<AttendanceDetail> homeWorkStatusModelList) {
        items.addAll(homeWorkStatusModelList);
        notifyDataSetChanged();
    }

    public interface OnAttendanceDetailClickListener {
        void onItemClick(View itemView, AttendanceDetail item);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position tag that onClick casts back to an int to index items.
        holder.itemView.setTag(R.id.tag_view_position, position);
        AttendanceDetail item = items.get(position);
        // The date is read as MM/dd/yyyy and shown as MMM dd, yyyy after a "Date: " prefix.
        holder.mTxtDate.setText("Date: " + DateUtils.formatDate("MM/dd/yyyy", item.getDate(), "MMM dd, yyyy"));
        if (!TextUtils.isEmpty(item.getTopic())){
            holder.mTxtTopic.setVisibility(View.VISIBLE);
            holder.mTxtTopic.setText("Topic: " + item.getTopic());
        }else {
            holder.mTxtTopic.setVisibility(View.GONE);
        }
        // Expects mTxtStatus's background to be a GradientDrawable, or the cast throws
        // ClassCastException; the status branch below changes that drawable's stroke and fill
        // directly.
        GradientDrawable drawable = (GradientDrawable) holder.mTxtStatus.getBackground();
        holder.mTxtSubjecName.setText(item.getSubjectName());
        holder.mTxtStatus.invalidate();
        // The leave block and remarks icon are hidden before the status branch, so a recycled row
        // keeps neither; only the absent branch turns the leave block back on.
        holder.mLayoutLeave.setVisibility(View.GONE);
        holder.mImgRemarks.setVisibility(View.GONE);
        // Status is compared ignoring case, so "P" or "p" gives a P badge and any other value,
        // empty included, gives an A badge; getStatus must be non-null.
        if (item.getStatus().equalsIgnoreCase("P")) {
            holder.mTxtStatus.setText("P");
            holder.mTxtStatus.setTextColor(AppUtils.getColor(holder.mTxtStatus.getContext(), R.color.mdtp_white));
            // Stroke and fill use one colour, so the badge shows no separate outline; the stroke
            // width is 2 pixels.
            drawable.setStroke(2, Color.parseColor("#028b02"));
            drawable.setColor(Color.parseColor("#028b02"));
        }else{
            holder.mTxtStatus.setText("A");
            holder.mTxtStatus.setTextColor(AppUtils.getColor(holder.mTxtStatus.getContext(), R.color.mdtp_white));
            drawable.setStroke(2, Color.parseColor("#FF0000"));
            drawable.setColor(Color.parseColor("#FF0000"));
            holder.mLayoutLeave.setVisibility(View.VISIBLE);
            // Leave type "1" checks only chkLeave and "2" checks only chkHalfday; any other value
            // clears both and hides the leave block again. Every branch sets both boxes, so a
            // recycled row never keeps old checks.
            if (item.getLeaveType().equalsIgnoreCase("1")) {
                holder.chkHalfday.setChecked(false);
                holder.chkLeave.setChecked(true);
            } else if (item.getLeaveType().equalsIgnoreCase("2")) {
                holder.chkHalfday.setChecked(true);
                holder.chkLeave.setChecked(false);
            } else {
                holder.chkHalfday.setChecked(false);
                holder.chkLeave.setChecked(false);
                holder.mLayoutLeave.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attandance_detail, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtText3)
        TextView mTxtSubjecName;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtText1)
        TextView mTxtTopic;
        @BindView(R.id.txtText2)
        TextView mTxtStatus;
        @BindView(R.id.imagestar)
        ImageView mImgRemarks;
        @BindView(R.id.checkbox)
        CheckBox chkLeave;
        @BindView(R.id.checkbox2)
        CheckBox chkHalfday;
        @BindView(R.id.layout1)
        LinearLayout mLayoutLeave;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // The cast unboxes the tag, so the tapped view must carry the position tag set in
            // onBindViewHolder.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }
}
