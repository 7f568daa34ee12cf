/*
 * Displays syllabus details in a RecyclerView, reusing the notice row layout, and reports row taps
 * to an OnSyllabusClickListener. addSummaries appends items and clearSummaries removes them all,
 * each then redrawing the whole list. Binding puts the class, subject and teacher into the title
 * and the topic and sub-topic into the other two text views, and it hides the for/by view. The
 * bound position is stored as a tag that onClick reads back to find the tapped item.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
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

import app.model.SyllabusDetail;

public class AdminSyllabusSummaryAdapter extends RecyclerView.Adapter<AdminSyllabusSummaryAdapter.ViewHolder> {

    private final List<SyllabusDetail> summaries;
    private final OnSyllabusClickListener listener;

    public AdminSyllabusSummaryAdapter(OnSyllabusClickListener listener) {
        summaries = new ArrayList<>();
        this.listener = listener;
    }

    public void addSummaries(List<SyllabusDetail> summaries) {
        this.summaries.addAll(summaries);
        notifyDataSetChanged();
    }

    public void clearSummaries() {
        this.summaries.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        SyllabusDetail summary = summaries.get(position);
        // With a teacher, class "5A", subject "Math" and teacher "T1" give "5A (Math) - T1". With
        // an empty or null teacher the title is just "5A (Math)".
        if (!TextUtils.isEmpty(summary.getTeacher()))
            holder.mTxtTitle.setText(summary.getClassName() + " (" + summary.getSubject() + ") - " + summary.getTeacher());
        else
            holder.mTxtTitle.setText(summary.getClassName() + " (" + summary.getSubject() + ")");
        // The topic and sub-topic go into the views named for class and teacher, because the
        // layout is shared with notices.
        holder.mTxtClassName.setText(summary.getTopic());
        holder.mTxtTeacherName.setText(summary.getSubTopic());

        // A syllabus item has nothing for the shared layout's for/by line, so it is hidden on
        // every bind.
        holder.mTxtForBy.setVisibility(View.GONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_admin_notice, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return summaries.size();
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
            if (listener == null)
                return;

            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            // Only the default branch exists, so a click on any view reaches onSyllabusClick.
            switch (v.getId()) {
                default:
                    listener.onSyllabusClick(v, summaries
                                    .get((Integer) v.getTag(R.id.tag_view_position)), //Passing data with view
                            position);
                    break;
            }
        }
    }

    /**
     * Receives the clicked view, the syllabus item at that row and the row's position.
     */
    public interface OnSyllabusClickListener {
        void onSyllabusClick(View v, SyllabusDetail summary, int pos);
    }
}
