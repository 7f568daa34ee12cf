/*
 * Lists book issue records, one row each, showing the book name and code, the borrower's name, the
 * issue and return dates, and an optional Return label. Records are appended with addItems or all
 * removed with clear, and each call refreshes the whole list. Both the row and the Return label
 * carry the row position under tag_view_position. A tap on either looks up the record by that tag
 * and passes the tapped view and the record to the listener, which can tell the row from the label
 * by the view.
 */
package com.meltarex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.StudentBookIssue;

public class BookHistoryAdapter extends RecyclerView.Adapter<BookHistoryAdapter.ViewHolder> {

    private final List<StudentBookIssue> items = new ArrayList<>();
    private final BookHistoryClickListener clickListener;
    /**
     * Only the two-argument constructor sets this. While it is false, the Return label stays
     * hidden on every row.
     */
    private boolean showReturn = false;

    public BookHistoryAdapter(BookHistoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BookHistoryAdapter(boolean showReturnButton, BookHistoryClickListener clickListener) {
        this.clickListener = clickListener;
        this.showReturn = showReturnButton;
    }

    public void addItems(List<StudentBookIssue> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtReturn.setTag(R.id.tag_view_position, position);
        StudentBookIssue item = items.get(position);
        holder.mTxtBookName.setText("Book Name - " + item.getBookName());
        holder.mTxtBookCode.setText("Book Code - " + item.getBookCode());
        holder.mTxtDateofIssue.setText("Date of issue - " + item.getDateOfIssue());
        holder.mTxtDateofReturn.setText("Date of return - " + item.getDateOfReturn());
        // A teacher id of -1 marks a student's issue. Any other id labels the name as a teacher's:
        // id 12, for example, gives "Teacher name - " followed by the name.
        if(item.getTeacherId() == -1)
        holder.mTxtStudentName.setText("Student name - " + item.getName());
        else
        holder.mTxtStudentName.setText("Teacher name - " + item.getName());

        // The Return label shows only when showReturn is on and the return date is null or empty,
        // meaning the book has no return date yet. With showReturn true and a return date of "",
        // the label is visible.
        if (showReturn && TextUtils.isEmpty(item.getDateOfReturn()))
            holder.mTxtReturn.setVisibility(View.VISIBLE);
        else
            holder.mTxtReturn.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface BookHistoryClickListener {
        void onItemClick(View view, StudentBookIssue item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;
        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.txt_date_of_issue)
        TextView mTxtDateofIssue;
        @BindView(R.id.txt_date_of_return)
        TextView mTxtDateofReturn;
        @BindView(R.id.txtReturn)
        TextView mTxtReturn;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mTxtReturn.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps on the row and on the Return label are ignored.
            if (clickListener == null) return;
            clickListener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }
}
