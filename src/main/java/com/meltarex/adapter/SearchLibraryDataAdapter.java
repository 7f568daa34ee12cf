/*
 * Shows library books in a RecyclerView list and reports taps to a listener. Callers fill the list
 * with addItems, empty it with clear, or drop one row with removeItem, and each call refreshes the
 * whole list. During bind, every clickable view gets its row position as a tag. The holder's click
 * handler reads that tag back to find the book and passes it to the listener with the tapped view,
 * which tells the actions apart.
 */
package com.meltarex.adapter;

import android.text.Html;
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

import app.model.LibraryBook;

import util.SessionPrefs;

public class SearchLibraryDataAdapter extends RecyclerView.Adapter<SearchLibraryDataAdapter.ViewHolder> {
    /**
     * The adapter owns this list. addItems appends items in the order given, and adapter positions
     * index straight into it.
     */
    private final List<LibraryBook> books = new ArrayList<>();
    private final OnBookActionListener listener;
    /**
     * The listener may be null, in which case every tap is ignored.
     */
    public SearchLibraryDataAdapter(OnBookActionListener listener) {
        this.listener = listener;
    }

    public void addItems(List<LibraryBook> items) {
        this.books.addAll(items);
        notifyDataSetChanged();
    }
    public void clear() {
        this.books.clear();
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgEdit.setTag(R.id.tag_view_position, position);
        holder.mImgDelete.setTag(R.id.tag_view_position, position);
        holder.mTxtIssue.setTag(R.id.tag_view_position, position);
        holder.mTxtHistory.setTag(R.id.tag_view_position, position);
        LibraryBook item = books.get(position);
        holder.mTxtBookName.setText("Book Name - " + item.getName());
        holder.mTxtBookCode.setText("Book Code - " + item.getCode());
        // Also stores the row position on the book model, so the book handed to the listener
        // carries the index it was shown at.
        item.setPosition(position);
        // An issued book shows its borrower and a Return action and hides edit and delete. An
        // available book hides the borrower line and offers Issue instead. Both branches set every
        // view they toggle, which matters because holders are reused across rows.
        if (item.isIssued()) {
            holder.mTxtIsAvailable.setText(Html.fromHtml("<b>Status</b> - Not available"));
            // A borrower type of "teacher" in any letter case picks the teacher name, and any
            // other value picks the student name.
            if (item.getIssuedToType().equalsIgnoreCase("Teacher")) {
                holder.mTxtStudentName.setText("Issued To - " + item.getIssuedTeacherName());
            } else {
                holder.mTxtStudentName.setText("Issued To - " + item.getIssuedStudentName());
            }
            holder.mTxtStudentName.setVisibility(View.VISIBLE);
            holder.mTxtIssue.setText("Return");
            holder.mImgEdit.setVisibility(View.GONE);
            holder.mImgDelete.setVisibility(View.GONE);
        } else {
            holder.mTxtIsAvailable.setText(Html.fromHtml("<b>Status</b> - Available"));
            holder.mTxtStudentName.setVisibility(View.GONE);
            holder.mTxtIssue.setText("Issue");
            holder.mImgEdit.setVisibility(View.VISIBLE);
            holder.mImgDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_search_library_data, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;
        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;
        @BindView(R.id.txt_is_available)
        TextView mTxtIsAvailable;
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.imgDelete)
        ImageView mImgDelete;
        @BindView(R.id.imgEdit)
        ImageView mImgEdit;
        @BindView(R.id.txtIssue)
        TextView mTxtIssue;
        @BindView(R.id.txtHistory)
        TextView mTxtHistory;
        @BindView(R.id.layoutActions)
        RelativeLayout layoutActions;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Action buttons are shown only for user roles 13 and 1
            layoutActions.setVisibility(SessionPrefs.getUserRole(itemView.getContext()) == 13 ||
                                SessionPrefs.getUserRole(itemView.getContext()) == 1 ?
                    View.VISIBLE :
                    View.GONE);
            mImgDelete.setOnClickListener(this);
            mImgEdit.setOnClickListener(this);
            mTxtHistory.setOnClickListener(this);
            mTxtIssue.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // The position tag is unboxed here, so every view using this handler must have been
            // tagged during bind; onBindViewHolder tags all five.
            listener.onBookAction(v, books.get((Integer)v.getTag(R.id.tag_view_position)));
        }
    }
    public interface OnBookActionListener {
        void onBookAction(View view, LibraryBook book);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public void removeItem(int deletedPosition) {
        // A full refresh, rather than a single-item removal, rebinds every row so the stored
        // position tags match the shifted indices. For example, removing index 2 of 5 moves the
        // book at index 3 to index 2, and its row is rebound with tag 2.
        books.remove(deletedPosition);
        notifyDataSetChanged();
    }
}
