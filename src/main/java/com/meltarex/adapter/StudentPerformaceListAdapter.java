/*
 * Shows performance records in a RecyclerView, one row each with student name, class, performance
 * type, a reformatted issue date and remarks, and reports row taps to a listener. Records sit in
 * an internal list that addItems appends to and clear empties, and both redraw every row.
 * onBindViewHolder stores each row's position in the row view's tag, and the holder's click
 * handler reads that tag back to pick the record it passes to the listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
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

import app.model.PerformanceRecord;

import util.DateUtils;

public class StudentPerformaceListAdapter extends RecyclerView.Adapter<StudentPerformaceListAdapter.ViewHolder> {
    /**
     * May be null; the holder's click handler then ignores taps.
     */
    private final PerformanceClickListener performanceListener;
    /**
     * Owned by the adapter and empty at first; callers change it only through addItems and clear.
     */
    private final List<PerformanceRecord> performanceItems;

    public StudentPerformaceListAdapter(PerformanceClickListener performanceListener) {
        this.performanceItems = new ArrayList<>();
        this.performanceListener = performanceListener;
    }

    /**
     * Appends after any existing records without removing duplicates, then rebinds every row.
     */
    public void addItems(List<PerformanceRecord> performanceItemList) {
        this.performanceItems.addAll(performanceItemList);
        notifyDataSetChanged();
    }

    public void clear() {
        this.performanceItems.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick reads this tag to find both the record and the position it reports.
        holder.itemView.setTag(R.id.tag_view_position, position);

        PerformanceRecord performanceItem = this.performanceItems.get(position);

        holder.mTxtStudentName.setText("Name: " + performanceItem.getStudentName());

        holder.mTxtClassName.setText("Class: " + performanceItem.getClassName());
        holder.mTxtPerformanceType.setText("Performance: " + performanceItem.getPerformanceType());
        // DateUtils is given a full date-time pattern with seconds and an AM/PM marker, the raw
        // date, and a short month-name pattern; the label shows whatever it returns.
        holder.mTxtIssueDate.setText("Issue date: " + DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", performanceItem.getIssueDate(), "MMM dd, yyyy"));
        holder.mTxtRemarks.setText("Remarks: " + performanceItem.getRemarks());
    }

    @Override
    public StudentPerformaceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the row's XML layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_performance, parent, false);
        return new StudentPerformaceListAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.performanceItems.size();
    }

    /**
     * position is the tag set at bind time, or -1 when the clicked view carries no tag.
     */
    public interface PerformanceClickListener {
        void onItemClick(View view, PerformanceRecord performanceItem, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.txt_performance_type)
        TextView mTxtPerformanceType;
        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;
        @BindView(R.id.txt_remarks)
        TextView mTxtRemarks;

        /**
         * Binding fills the five text fields; the whole row is the click target.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (StudentPerformaceListAdapter.this.performanceListener == null)
                return;
            // Stays -1 unless the clicked view carries a position tag.
            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null)
                pos = (Integer) view.getTag(R.id.tag_view_position);

            StudentPerformaceListAdapter.this.performanceListener.onItemClick(
                    view,
                    StudentPerformaceListAdapter.this.performanceItems.get((Integer) view.getTag(R.id.tag_view_position)), pos
            );
        }
    }
}
