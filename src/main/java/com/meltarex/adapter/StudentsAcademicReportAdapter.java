/*
 * Shows a per-student academic summary: the student name, hidden when empty, and a multi-line text
 * of submitted or attended counts out of totals for homework, assignments, tests, online classes
 * and online tests. Records are appended by addItems and removed by clear, and each redraws all
 * rows. Each row's position is stored in the row view's tag, and the click handler reads it back
 * to pick the record passed to the listener with that position.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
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

import app.model.AcademicReportRecord;

public class StudentsAcademicReportAdapter extends RecyclerView.Adapter<StudentsAcademicReportAdapter.ViewHolder> {
    /**
     * May be null; taps are then ignored.
     */
    private final AcademicReportClickListener reportListener;
    /**
     * Owned by the adapter and empty at first; callers change it only through addItems and clear.
     */
    private final List<AcademicReportRecord> academicReportItems;

    public StudentsAcademicReportAdapter(AcademicReportClickListener reportListener) {
        this.academicReportItems = new ArrayList<>();
        this.reportListener = reportListener;
    }

    /**
     * Appends after existing records, keeping duplicates, and rebinds all rows.
     */
    public void addItems(List<AcademicReportRecord> academicReportItemList) {
        this.academicReportItems.addAll(academicReportItemList);
        notifyDataSetChanged();
    }

    public void clear() {
        this.academicReportItems.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick reads this tag to find the record and the reported position.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final AcademicReportRecord academicReportItem = this.academicReportItems.get(position);

        // TextUtils.isEmpty is true for null as well as "", so a missing name hides the view; it
        // is set visible again otherwise because holders are recycled.
        if (!TextUtils.isEmpty(academicReportItem.getStudentName())) {
            holder.mTxtStudentName.setText(academicReportItem.getStudentName());
            holder.mTxtStudentName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStudentName.setVisibility(View.GONE);
        }
        // Five lines of the form "label = done/total", so 3 homework submitted out of 5 gives
        // "Homework Submitted = 3/5"; the last line also ends with a newline, leaving an empty
        // final line.
        String info = "Homework Submitted = "
                + academicReportItem.getHomeworkSubmitted() + "/" + academicReportItem.getHomeworkTotal() + "\n" +
                "Assignment Submitted = "
                + academicReportItem.getAssignmentSubmitted() + "/" + academicReportItem.getAssignmentTotal() + "\n" +
                "Test Submitted = "
                + academicReportItem.getTestSubmitted() + "/" + academicReportItem.getTestTotal() + "\n" +
                "Online Class = "
                + academicReportItem.getOnlineClassAttended() + "/" + academicReportItem.getOnlineClassTotal() + "\n" +
                "Online Test = "
                + academicReportItem.getOnlineTestAttended() + "/" + academicReportItem.getOnlineTestTotal() + "\n";

        holder.mTxtDetail.setText(info);
    }

    @Override
    public StudentsAcademicReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_academic_report, parent, false);
        return new StudentsAcademicReportAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.academicReportItems.size();
    }

    /**
     * position is the bound tag, or -1 when the clicked view has no tag.
     */
    public interface AcademicReportClickListener {
        void onItemClick(View view, AcademicReportRecord academicReportRecord, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the only click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (StudentsAcademicReportAdapter.this.reportListener == null)
                return;
            // Stays -1 unless the clicked view carries a position tag.
            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null)
                pos = (Integer) view.getTag(R.id.tag_view_position);

            StudentsAcademicReportAdapter.this.reportListener.onItemClick(
                    view,
                    StudentsAcademicReportAdapter.this.academicReportItems.get((Integer) view.getTag(R.id.tag_view_position)), pos
            );
        }
    }
}
