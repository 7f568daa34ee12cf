/*
 * Lists classes in a dialog and highlights the class whose id equals the one given at
 * construction. Items, getItem and the listener come from BaseRecyclerAdapter. onBindViewHolder
 * passes each position's item to the holder's bind. bind stores the item for the click, sets the
 * title and paints the row light grey or white. A row tap reports the stored item.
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

import app.model.TeacherClass2;

import util.AppUtils;

import base.BaseRecyclerAdapter;

public class ClassListDialogAdapter extends BaseRecyclerAdapter<TeacherClass2, ClassListDialogAdapter.ViewHolder> {
    /**
     * Set only in the constructor; bind compares it with getClassId.
     */
    private int selectedId;

    public ClassListDialogAdapter(Context baseContext, int selectedId) {
        super(baseContext);
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(itemView);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TeacherClass2 item;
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
        void bind(TeacherClass2 item) {
            this.item = item;
            // Class id -1 shows the name alone. Any other id shows name and section joined by a
            // hyphen, e.g. "7" and "A" give "7-A".
            if(item.getClassId()==-1)
                mTxtTitle.setText(this.item.getName());
            else mTxtTitle.setText(this.item.getName() + "-" + this.item.getSection());
            // Both colours are set on every bind, so a recycled row never keeps an earlier
            // highlight.
            if (selectedId == item.getClassId())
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
