/*
 * Shows online schedule entries in a RecyclerView and reports taps on a row or its action icons to
 * one listener. Items are held in an internal list that addItems appends to and clear empties,
 * each followed by a full redraw. onBindViewHolder fills the text and then decides the visibility
 * of the eye, delete, restore and multi-session views and the action button's label from the
 * item's type, its active and deleted flags and the stored user type from SessionPrefs. Each bind
 * stores the row position as a tag on every clickable view, and the holder's onClick reads that
 * tag back to find the item.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ScheduleItem;

import util.SessionPrefs;
import util.DateUtils;

/**
 * Adapter
 */
public class OnlineScheduleAdapter extends RecyclerView.Adapter<OnlineScheduleAdapter.ViewHolder> {

    /**
     * Owned by the adapter; callers never hold this list, and every change is followed by
     * notifyDataSetChanged so all rows rebind.
     */
    private final List<ScheduleItem> items;
    /**
     * May be null, in which case taps are ignored by the holder's onClick.
     */
    private final OnlineScheduleClickListener listener;
    private String filterText = "";
    private String sortOrder = "";

    public OnlineScheduleAdapter(OnlineScheduleClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each entry twice; call
     * clear first to replace the contents.
     */
    public void addItems(List<ScheduleItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every clickable view gets the same position tag. For example, a tap on the delete icon
        // of the third row reaches onClick with tag 2, and items.get(2) is reported.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mBtnStartJoin.setTag(R.id.tag_view_position, position);
        holder.imgDelete.setTag(R.id.tag_view_position, position);
        holder.imgEye.setTag(R.id.tag_view_position, position);
        holder.imgRestore.setTag(R.id.tag_view_position, position);
        final ScheduleItem item = items.get(position);
        holder.subjectName.setText(item.getSubjectName());
        holder.className.setText(item.getClassName());
        holder.mTxtTitle.setText(item.getTitle());
        holder.mTxtTeacherName.setText("Faculty: " + item.getTeacherName());
        String scheduleText = "Schedule type: ";
        holder.mTxtScheduleType.setText(scheduleText + item.getScheduleType());
        // Both dates go through DateUtils.formatDate with the same pair of patterns, so the from
        // and till lines always share one format.
        holder.mTxtDateFrom.setText("Date From: " + DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", item.getDateFrom(), "MMM dd yyyy hh:mma"));
        holder.mTxtDateTill.setText("Date Till: " + DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", item.getDateTill(), "MMM dd yyyy hh:mma"));
        // Inactive items: the eye shows only for types 0 to 3 and only for user types 1 or 3. The
        // label is "View Test" for types 1 and 2 with user type 1 or 3, "Start Test" for types 1
        // and 2 otherwise, and "Join Class" for other types. For example, type 2 with user type 2
        // hides the eye and reads "Start Test".
        if (!item.isActive()) {

            if (item.getType() == 0 || item.getType() == 1 || item.getType() == 2 || item.getType() == 3) {
                if (SessionPrefs.getUserType(holder.imgEye.getContext()) == 1 || SessionPrefs.getUserType(holder.imgEye.getContext()) == 3) {
                    holder.imgEye.setVisibility(View.VISIBLE);
                } else {
                    holder.imgEye.setVisibility(View.GONE);
                }
            } else {
                holder.imgEye.setVisibility(View.GONE);
            }

            if ((item.getType() == 1 || item.getType() == 2)
                    && (SessionPrefs.getUserType(holder.mTxtDateFrom.getContext()) == 1
                    || SessionPrefs.getUserType(holder.mTxtDateFrom.getContext()) == 3)) {
                holder.mBtnStartJoin.setText("View Test");
            } else if (item.getType() == 1 || item.getType() == 2) {
                holder.mBtnStartJoin.setText("Start Test");
            } else {
                holder.mBtnStartJoin.setText("Join Class");
            }
        } else {
            // Active items: the eye shows for types 0 to 3 whatever the user type, and the label
            // is "View Test" for types 1 and 2 and "Start Class" otherwise.
            if (item.getType() == 0 || item.getType() == 1 || item.getType() == 2 || item.getType() == 3) {
                holder.imgEye.setVisibility(View.VISIBLE);
            } else {
                holder.imgEye.setVisibility(View.GONE);
            }
            if (item.getType() == 1 || item.getType() == 2) {
                holder.mBtnStartJoin.setText("View Test");
            } else {
                holder.mBtnStartJoin.setText("Start Class");
            }
        }
        // The multi-session line applies only to type 2 and is hidden from user type 2. Its text
        // is set even when hidden.
        if (item.getType() == 2) {
            if (SessionPrefs.getUserType(holder.mTxtDateFrom.getContext()) == 2) {
                holder.mTxtMultiSession.setVisibility(View.GONE);
            } else {
                holder.mTxtMultiSession.setVisibility(View.VISIBLE);
            }
            holder.mTxtMultiSession.setText("Multiple Session Allowed: " + (item.isMultiSessionAllowed() ? "Yes" : "No"));
        } else {
            holder.mTxtMultiSession.setVisibility(View.GONE);
        }
        // The delete icon is hidden only when the user type is not 1 and the item is inactive. For
        // example, user type 2 with an active item still sees it.
        if (SessionPrefs.getUserType(holder.imgDelete.getContext()) != 1 && !item.isActive()) {
            holder.imgDelete.setVisibility(View.GONE);
        } else {
            holder.imgDelete.setVisibility(View.VISIBLE);
        }
        // This check runs last, so for user type 3 and a deleted item it overrides the earlier
        // choices and leaves only the restore icon. Every path through this method sets each
        // toggled view, so a recycled row keeps no stale visibility.
        if (SessionPrefs.getUserType(holder.imgDelete.getContext()) == 3 && item.isDeleted()) {
            holder.mBtnStartJoin.setVisibility(View.GONE);
            holder.imgEye.setVisibility(View.GONE);
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgRestore.setVisibility(View.VISIBLE);
        } else {
            holder.mBtnStartJoin.setVisibility(View.VISIBLE);
            holder.imgRestore.setVisibility(View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // so the layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_online_schedule, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * pos is the position tag read from the tapped view, or -1 when the view has none.
     */
    public interface OnlineScheduleClickListener {
        void onItemClick(View v, ScheduleItem item, int pos);
    }

    /**
     * Inner (non-static) class, so onClick reads the adapter's listener and items directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txt_title)
        TextView mTxtTitle;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_schedule_type)
        TextView mTxtScheduleType;
        @BindView(R.id.txt_date_from)
        TextView mTxtDateFrom;
        @BindView(R.id.txt_date_till)
        TextView mTxtDateTill;
        @BindView(R.id.btnStartJoin)
        TextView mBtnStartJoin;
        @BindView(R.id.txtMultiSession)
        TextView mTxtMultiSession;
        @BindView(R.id.imgDelete)
        ImageView imgDelete;
        @BindView(R.id.imgEye)
        ImageView imgEye;
        @BindView(R.id.imgRestore)
        ImageView imgRestore;

        @BindView(R.id.layoutJoin)
        RelativeLayout layoutJoin;

        public ViewHolder(View v) {
            super(v);
            // Binding must come before the listener calls because the fields are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, v);
            // The row and its four action views share this one handler; the listener tells them
            // apart by the View it receives.
            v.setOnClickListener(this);
            mBtnStartJoin.setOnClickListener(this);
            imgDelete.setOnClickListener(this);
            imgEye.setOnClickListener(this);
            imgRestore.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // The position tag is the one written at the last bind. addItems and clear trigger a
            // full rebind, so the tags are refreshed after either call.
            if (listener == null) return;
            final int pos;
            if (v.getTag(R.id.tag_view_position) != null)
                pos = (Integer) v.getTag(R.id.tag_view_position);
            else
                pos = -1;

            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), pos);
        }
    }
}
