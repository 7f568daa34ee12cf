/*
 * Shows categories as a list of titled rows and paints the row whose category id equals the id
 * given at construction light grey, all others white. Items, getItem and the click listener come
 * from BaseRecyclerAdapter. onBindViewHolder hands the item at each position to the holder's bind,
 * which records it so a row tap can report that same Category to the listener.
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

import app.model.Category;

import util.AppUtils;

import base.BaseRecyclerAdapter;

public class ClassCategoryDialogAdapter extends BaseRecyclerAdapter<Category, ClassCategoryDialogAdapter.ViewHolder> {
    /**
     * Set only in the constructor, so the highlighted row stays the same for this adapter's life;
     * bind compares it with getCategoryId.
     */
    private int selectedId;

    public ClassCategoryDialogAdapter(Context baseContext, int selectedId) {
        super(baseContext);
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_category, parent, false);
        return new ViewHolder(itemView);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Category item;
        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(Category item) {
            this.item = item;
            mTxtTitle.setText(item.getName());
            // Both branches set a colour because holders are recycled; without the white branch a
            // row reused from the selected one would stay grey.
            if (selectedId == item.getCategoryId())
                mLayout.setBackgroundColor(AppUtils.getColor(mLayout.getContext(), R.color.light_grey));
            else mLayout.setBackgroundColor(AppUtils.getColor(mLayout.getContext(), android.R.color.white));
        }

        @Override
        public void onClick(View view) {
            // With no listener set, the tap is ignored.
            if (listener != null) {
                listener.onItemClick(view, item);
            }
        }
    }
}
