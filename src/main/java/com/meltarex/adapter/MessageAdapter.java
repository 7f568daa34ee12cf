/*
 * Shows the chat messages of a parent note, one row per ParentNoteComment. The model's view type
 * decides how a row looks. Type 1 marks the user's own message: right-aligned, with a delete icon
 * and no name. Any other value is left-aligned with the writer's name and no icon. clearItems,
 * addItems and removeItem change the list without notifying the RecyclerView, so the caller must
 * notify after them.
 */
package com.meltarex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ParentNoteComment;

import util.DateUtils;

/**
 * The messages of a parent note's chat. The user's own messages (view type 1) stand at the right
 * with a delete icon; the others' (view type 2) at the left, with the writer's name. A tap on the
 * delete icon goes to the listener.
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {

    private final Context context;
    private final OnItemClickListener listener;
    private final List<ParentNoteComment> items = new ArrayList<>();

    public MessageAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(List<ParentNoteComment> comments) {
        items.addAll(comments);
    }

    /**
     * Removes the first element equal to the given one by equals, so the object passed should be
     * one from this list or equal to it.
     */
    public void removeItem(ParentNoteComment comment) {
        items.remove(comment);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the model, and only 1 is treated as own anywhere in this
        // adapter.
        return items.get(position).getViewType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the differences are applied while binding.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ParentNoteComment comment = items.get(position);
        boolean own = comment.getViewType() == 1;
        holder.layoutMessage.setGravity(own ? Gravity.END : Gravity.START);
        holder.txtName.setVisibility(own ? View.GONE : View.VISIBLE);
        holder.txtName.setText(comment.getCreatedBy());
        holder.txtMessage.setText(comment.getComment());
        // Runs of spaces are collapsed to one before parsing, since the pattern expects single
        // spaces between fields. The shown text adds the time to the day, as "dd MMM yyyy, hh:mm
        // a".
        holder.txtDate.setText(comment.getDateCreated() == null ? ""
                : DateUtils.convertDate("MMM dd yyyy hh:mma", comment.getDateCreated().replaceAll(" +", " "), "dd MMM yyyy, hh:mm a"));
        holder.delete.setVisibility(own ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, but the icon is visible only on own messages, so only
        // those can be tapped. The position is read at tap time.
        holder.delete.setOnClickListener(v -> listener.onItemClick(v, comment, holder.getAdapterPosition()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout layoutMessage;
        final TextView txtName;
        final TextView txtMessage;
        final TextView txtDate;
        final ImageView delete;

        ViewHolder(View view) {
            super(view);
            layoutMessage = view.findViewById(R.id.layoutMessage);
            txtName = view.findViewById(R.id.txtName);
            txtMessage = view.findViewById(R.id.txtMessage);
            txtDate = view.findViewById(R.id.txtDate);
            delete = view.findViewById(R.id.delete);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ParentNoteComment comment, int position);
    }
}
