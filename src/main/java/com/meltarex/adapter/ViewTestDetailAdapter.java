/*
 * Shows a list of tests. Each row has a name, optional start and end times, obtained marks and a
 * Detail text, and taps on the row or on that Detail text go to a listener. Items can be appended
 * or cleared, and each change redraws the whole list. onBindViewHolder decides per row which of
 * the end time, marks and Detail views appear, from whether the test has a start time, an end
 * time, and an enabled detail.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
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

import app.model.TestDetail;

import util.DateUtils;

public class ViewTestDetailAdapter extends RecyclerView.Adapter<ViewTestDetailAdapter.ViewHolder> {

    private final List<TestDetail> items = new ArrayList<>();

    public ViewTestDetailAdapter(OnTestDetailClickListener eventListener) {
        this.listener = eventListener;
    }

    private final OnTestDetailClickListener listener;

    public void addItems(List<TestDetail> mDetailsList) {
        this.items.addAll(mDetailsList);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and redraws, so a caller can reload through addItems without old rows
     * lingering.
     */
    public void clearItems(){
        items.clear();
        notifyDataSetChanged();

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The Detail text gets its own position tag because it has its own click listener, and
        // onClick reads the tag from whichever view was tapped, not from the row.
        holder.mTxtDetail.setTag(R.id.tag_view_position, position);
        TestDetail details = items.get(position);
        holder.mTxtName.setText(details.getTestName());

        // Rows with no start time hide the start view. Otherwise the raw value goes to
        // DateUtils.convertDate along with the pattern it is expected in and the pattern to
        // display.
        if (!TextUtils.isEmpty(details.getStartDateTime())) {
            holder.mTxtStartDateTime.setText("Start Test Time - "+DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", details.getStartDateTime(), "MMM dd yyyy hh:mma"));
            holder.mTxtStartDateTime.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStartDateTime.setVisibility(View.GONE);
        }

        // Only a row with a non-empty end time shows the end time, Detail and marks views; every
        // other combination hides all three. Each branch sets all three views' visibility because
        // a recycled row keeps whatever visibility its previous item left.
        if (!TextUtils.isEmpty(details.getStartDateTime()) && TextUtils.isEmpty(details.getEndDateTime()) & !details.isDetailEnabled()) {
            holder.mTxtDetail.setVisibility(View.GONE);
            holder.mTxtEndDateTime.setVisibility(View.GONE);
            holder.mTxtMarksObtained.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(details.getEndDateTime())) {
            holder.mTxtEndDateTime.setText("End Test Time - "+DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", details.getEndDateTime(), "MMM dd yyyy hh:mma"));
            holder.mTxtEndDateTime.setVisibility(View.VISIBLE);
            holder.mTxtDetail.setVisibility(View.VISIBLE);
            holder.mTxtDetail.setText("Detail");
            holder.mTxtMarksObtained.setVisibility(View.VISIBLE);
            holder.mTxtMarksObtained.setText("Obtained Marks - "+details.getMarks());
        } else {
            holder.mTxtEndDateTime.setVisibility(View.GONE);
            holder.mTxtDetail.setVisibility(View.GONE);
            holder.mTxtMarksObtained.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_test_detail, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnTestDetailClickListener {
        void onItemClick(View holder, TestDetail data, int position);

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.txtStartDateTime)
        TextView mTxtStartDateTime;
        @BindView(R.id.txtEndDateTime)
        TextView mTxtEndDateTime;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;
        @BindView(R.id.txtMarkObtained)
        TextView mTxtMarksObtained;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The Detail text and the whole row both route to the same onClick. The listener
            // receives the tapped view and can tell the two apart by its id.
            mTxtDetail.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener was supplied.
            if (listener == null) {
                return;
            }
            int position = v.getTag(R.id.tag_view_position) != null ? (Integer) v.getTag(R.id.tag_view_position) : -1;
            // With only a default branch, the row and the Detail text both reach the listener with
            // the same item and position; only the view passed along differs.
            switch (v.getId()) {
                default:
                    listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
            }
        }
    }
}
