/*
 * Shows a reader's issued books in a RecyclerView. setItems replaces the whole list and notifies
 * the RecyclerView, so it can be called again to refresh. Each row shows the book's name, code and
 * issue date behind fixed labels, then either the return date or "Not returned". A row click
 * passes the record at the holder's current position to the listener.
 */
package com.meltarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.BookIssueRecord;

/** The books issued to one reader: title, code, issue date, and return date or "Not returned". */
public class LibraryDataAdapter extends RecyclerView.Adapter<LibraryDataAdapter.ViewHolder> {

    private final List<BookIssueRecord> records = new ArrayList<>();
    private final LibraryClickListener listener;

    public LibraryDataAdapter(LibraryClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the list. */
    public void setItems(List<BookIssueRecord> items) {
        // Clears before adding, so a repeated call replaces the rows instead of appending to them.
        records.clear();
        records.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_library_data, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookIssueRecord record = records.get(position);
        holder.mTxtName.setText(record.getName());
        holder.mTxtCode.setText("Book Code - " + record.getBookCode());
        holder.mTxtIssued.setText("Issued on - " + record.getDateOfIssue());
        String returned = record.getDateOfReturn();
        // Both null and an empty string count as not returned; any other text is shown after
        // "Returned on - ".
        holder.mTxtReturned.setText(returned == null || returned.isEmpty() ? "Not returned" : "Returned on - " + returned);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtName;
        final TextView mTxtCode;
        final TextView mTxtIssued;
        final TextView mTxtReturned;

        ViewHolder(View view) {
            super(view);
            mTxtName = view.findViewById(R.id.txt_book_name);
            mTxtCode = view.findViewById(R.id.txt_book_code);
            mTxtIssued = view.findViewById(R.id.txtDateOfIssue);
            mTxtReturned = view.findViewById(R.id.txtDateOfReturn);
            view.setOnClickListener(v -> {
                // Reads the position at click time; clicks with no listener, or while the holder
                // has no position, are dropped.
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, records.get(position));
                }
            });
        }
    }

    public interface LibraryClickListener {
        void onItemClick(View view, BookIssueRecord record);
    }
}
