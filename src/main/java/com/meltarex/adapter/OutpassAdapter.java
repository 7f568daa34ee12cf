/*
 * Lists outpass records in a RecyclerView and forwards taps to one listener. addItems appends to
 * an internal list and clear empties it, and both redraw every row. onBindViewHolder copies the
 * item's text into the row and tags the row, the eye icon and the contact number with the
 * position. The holder's onClick uses that tag to look the item back up.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.OutpassItem;

import util.DateUtils;

/**
 * Adapter
 */
public class OutpassAdapter extends RecyclerView.Adapter<OutpassAdapter.ViewHolder> {

    /**
     * Owned by the adapter; changed only through addItems and clear.
     */
    private final List<OutpassItem> items;
    /**
     * May be null; taps are then dropped.
     */
    private final OutpassClickListener listener;

    public OutpassAdapter(OutpassClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends, so calling it with overlapping lists repeats entries; clear first to replace the
     * contents.
     */
    public void addItems(List<OutpassItem> items) {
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
        // These three views are exactly the ones given click listeners in the holder, so each tap
        // can resolve its position.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgEye.setTag(R.id.tag_view_position, position);
        holder.txtContactNo.setTag(R.id.tag_view_position, position);
        final OutpassItem item = items.get(position);
        holder.mTxtDescription.setText(item.getDescription());
        holder.txtStudentName.setText(item.getStudentName());
        holder.txtClass.setText(item.getClassName());
        holder.txtIssuedBy.setText(item.getIssuedBy());
        holder.txtContactNo.setText(item.getContactNo());
        holder.txFatherName.setText(item.getFatherName());
        // replaceAll(" +", " ") collapses each run of spaces into one before parsing, so the text
        // lines up with the single spaces in the first pattern.
        holder.mTxtDate.setText(DateUtils.reformatDate("MMM dd yyyy hh:mma", item.getDate().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_outpass, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OutpassClickListener {
        void onItemClick(View v, OutpassItem item, int pos);
    }

    /**
     * Inner class, so onClick can read the adapter's listener and items.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDescription)
        TextView mTxtDescription;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txFatherName)
        TextView txFatherName;
        @BindView(R.id.txtIssuedBy)
        TextView txtIssuedBy;
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.imgEye)
        ImageView mImgEye;

        public ViewHolder(View v) {
            super(v);
            // The fields are null until this bind call, so it must precede the setOnClickListener
            // calls.
            ButterKnife.bind(this, v);
            mImgEye.setOnClickListener(this);
            txtContactNo.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            if (listener == null) {
                return;
            }
            // pos mirrors the tag stored at bind time, or -1 when the view carries no tag.
            final int pos;
            if (v.getTag(R.id.tag_view_position) != null) {
                pos = (Integer) v.getTag(R.id.tag_view_position);
            } else {
                pos = -1;
            }

            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), pos);
        }
    }
}
