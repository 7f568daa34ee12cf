/*
 * Shows FilterItem2 titles in a RecyclerView and reports a tap on any row to a listener. Instead
 * of tagging views with positions, each holder keeps the item it last bound, so onClick hands that
 * item straight to the listener without looking up an index. Binding therefore has to run before a
 * tap can carry an item.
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

import base.BaseRecyclerAdapter;

/**
 * Lists FilterItem2 titles. getItem and the click listener come from BaseRecyclerAdapter.
 */
public class TestListDialogAdapter extends BaseRecyclerAdapter<FilterItem2, TestListDialogAdapter.ViewHolder> {


    public TestListDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItem resolves the position against the base class's data, and bind keeps the result
        // for clicks.
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        /**
         * Set by bind and replaced on each rebind; it is null until the holder is first bound.
         */
        FilterItem2 item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the whole row is registered, so every tap reports the row's root view.
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(FilterItem2 obj) {
            this.item = obj;
            mTxtTitle.setText(obj.getTitle());
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored while no listener is set.
            if (listener != null) {
                listener.onItemClick(view, this.item);
            }
        }
    }

}
