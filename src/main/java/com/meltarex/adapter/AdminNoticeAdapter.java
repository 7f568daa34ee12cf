/*
 * Lists notice items in a RecyclerView and forwards row taps to an OnNoticeClickListener.
 * addNotices appends to the backing list and clearNotices empties it, each followed by
 * notifyDataSetChanged. onBindViewHolder writes the title, the for/by text and the teacher name,
 * and stores the row position as a tag on the row view. onClick reads that tag to fetch the notice
 * and passes it, with the view and position, to the listener.
 */
package com.meltarex.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.NoticeItem;

public class AdminNoticeAdapter extends RecyclerView.Adapter<AdminNoticeAdapter.ViewHolder> {

    /**
     * Backing list shared by binding, counting and the click lookup.
     */
    private final List<NoticeItem> notices;
    private final OnNoticeClickListener listener;

    public AdminNoticeAdapter(OnNoticeClickListener listener) {
        notices = new ArrayList<>();
        this.listener = listener;
    }

    public void addNotices(List<NoticeItem> notices) {
        this.notices.addAll(notices);
        notifyDataSetChanged();
    }

    public void clearNotices() {
        this.notices.clear();
        notifyDataSetChanged();
    }

    //API lvl 16 or more
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Set on every bind because recycled holders move to new positions, and the click handler
        // relies on this tag to find the notice.
        holder.itemView.setTag(R.id.tag_view_position, position);
        NoticeItem notice = notices.get(position);
        holder.mTxtTitle.setText(notice.getTitle());
        holder.mTxtForBy.setText(notice.getForBy());
        holder.mTxtTeacherName.setText(notice.getTeacherName());
        // An empty or null class name hides the view, so a recycled row does not show an earlier
        // notice's class.
        if (!TextUtils.isEmpty(notice.getClassName())) {
            holder.mTxtClassName.setText(notice.getClassName());
            holder.mTxtClassName.setVisibility(View.VISIBLE);
        } else
            holder.mTxtClassName.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_admin_notice, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.txtForBy)
        TextView mTxtForBy;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtTeacherName)
        TextView mTxtTeacherName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, clicks are ignored.
            if (listener == null)
                return;

            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            // Only the default branch exists, so a click on any view ends at onNoticeClick.
            switch (v.getId()) {
                default:
                    listener.onNoticeClick(
                            v,
                            notices.get((Integer) v.getTag(R.id.tag_view_position)), //Passing data with view
                            position);
                    break;
            }
        }
    }

    /**
     * Receives the clicked view, the notice at that row and the row's position.
     */
    public interface OnNoticeClickListener {
        void onNoticeClick(View v, NoticeItem notice, int pos);
    }
}
