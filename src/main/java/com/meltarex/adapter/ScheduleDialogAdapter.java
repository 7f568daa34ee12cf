/*
 * Lists fee schedules in a dialog, showing each title on a row and shading the row whose id equals
 * the selected id given at construction. Items and the click listener come from
 * BaseRecyclerAdapter. Each ViewHolder remembers the schedule it last bound, so a tap reports that
 * schedule.
 */
package com.meltarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import app.model.FeeSchedule;

import util.AppUtils;

import base.BaseRecyclerAdapter;

public class ScheduleDialogAdapter extends BaseRecyclerAdapter<FeeSchedule, ScheduleDialogAdapter.ViewHolder> {

    /**
     * Compared with each schedule's id parsed as an integer; it is set only in the constructor, so
     * the highlight does not move after a click.
     */
    private int selectedId;

    public ScheduleDialogAdapter(Context context, int selectedId) {
        super(context);
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.layout_main)
        RelativeLayout mLayout;
        FeeSchedule selectedItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * The id string goes through Integer.parseInt, so a non-numeric id throws
         * NumberFormatException during bind.
         */
        void bind(FeeSchedule component) {
            selectedItem = component;
            mTxtTitle.setText(component.getTitle());
            // Highlight the row matching the currently selected schedule
            mLayout.setBackgroundColor(AppUtils.getColor(mLayout.getContext(), selectedId == Integer.parseInt(component.getId()) ? R.color.light_grey : android.R.color.white));

        }

        @Override
        public void onClick(View v) {
            // Reports the schedule stored by the last bind rather than a row position.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, selectedItem);
        }
    }
}
