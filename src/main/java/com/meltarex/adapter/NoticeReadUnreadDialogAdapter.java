/*
 * Shows FilterItem2 entries as tappable rows and shades the row whose numeric id equals the id
 * given at construction. onCreateViewHolder inflates a row, whose holder binds its views and
 * registers itself as the click handler. onBindViewHolder hands the item to the holder, which
 * keeps it so that a later tap reports that item through the inherited listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import app.model.FilterItem2;

import util.AppUtils;

import base.BaseRecyclerAdapter;

public class NoticeReadUnreadDialogAdapter extends BaseRecyclerAdapter<FilterItem2, NoticeReadUnreadDialogAdapter.ViewHolder> {

    /**
     * Id of the highlighted entry; only the constructor sets it.
     */
    private int selectedId;

    public NoticeReadUnreadDialogAdapter(Context context, int selectedId) {
        super(context);
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FilterItem2 item = getItem(position);
        holder.bind(item);
    }

    @Override
    public NoticeReadUnreadDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new NoticeReadUnreadDialogAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        FilterItem2 item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(FilterItem2 item) {
            this.item = item;
            mTxtTitle.setText(item.getTitle());
            // The item's id is a string parsed as an int, so a non-numeric id throws
            // NumberFormatException here.
            if (selectedId == Integer.parseInt(item.getId())) {
                mLayout.setBackgroundColor(AppUtils.getColor(mLayout.getContext(), R.color.light_grey));
            } else {
                // Other rows are set to white explicitly because a recycled holder may still carry
                // the grey of an earlier selected item.
                mLayout.setBackgroundColor(AppUtils.getColor(mLayout.getContext(), android.R.color.white));
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClick(view, item);
            }
        }
    }


}
