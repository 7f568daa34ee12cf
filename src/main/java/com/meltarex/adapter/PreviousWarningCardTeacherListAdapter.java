/*
 * Lists warning cards for the teacher screen, one row per WarningCard, inflated from
 * adapter_previous_warning_teacher. Its flow matches the student adapter: addCards appends,
 * clearCards empties, each bind tags the row with its position, and a click passes the tagged card
 * to the listener. The rows differ in what they show: the issue date is shown without the time,
 * status and name are hidden when empty, and card type is always shown. The colour strip is found
 * with findViewById rather than bound.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.WarningCard;

import util.DateUtils;

public class PreviousWarningCardTeacherListAdapter extends RecyclerView.Adapter<PreviousWarningCardTeacherListAdapter.ViewHolder> {

    public interface TeacherCardClickListener {
        void onItemClick(View view, WarningCard card);
    }

    private final TeacherCardClickListener listener;
    private final List<WarningCard> cards = new ArrayList<>();

    public PreviousWarningCardTeacherListAdapter(TeacherCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds to the existing cards; clear first to replace them.
     */
    public void addCards(ArrayList<WarningCard> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void clearCards() {
        this.cards.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PreviousWarningCardTeacherListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_previous_warning_teacher, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Read back by onClick, so it is refreshed on every bind of a recycled row.
        holder.itemView.setTag(R.id.tag_view_position, position);

        WarningCard warningCard = cards.get(position);

        holder.mTxtReason.setText("Reason: " + warningCard.getReason());
        // Input still carries a time, but the output pattern keeps only month, day and year.
        holder.mTxtIssueDate.setText("Issue date: " + DateUtils.formatDate("MMM dd yyyy hh:mma", warningCard.getIssuedOn().replaceAll(" +", " "), "MMM dd, yyyy"));
        // Null or empty status hides the line, and the VISIBLE branch restores it on recycled
        // rows.
        if (!TextUtils.isEmpty(warningCard.getStatus())) {
            holder.mTxtStatus.setText("Status: " + warningCard.getStatus());
            holder.mTxtStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStatus.setVisibility(View.GONE);
        }
        // Card type is always shown here, so an empty colour name leaves only the label.
        holder.mTxtCardType.setText("Card Type: " + warningCard.getColorName());
        // A colour string that Color.parseColor cannot parse throws.
        holder.cardView.setBackgroundColor(Color.parseColor(warningCard.getColor()));

        if (!TextUtils.isEmpty(warningCard.getStudentName())) {
            // The name comes from getStudentName and is placed in the txt_teacher_name view.
            holder.txt_teacher_name.setText("Name: " + warningCard.getStudentName());
            holder.txt_teacher_name.setVisibility(View.VISIBLE);
        } else {
            holder.txt_teacher_name.setVisibility(View.GONE);
        }

        // Stretch the colour strip to the measured height of the content once laid out
        holder.mLayoutData.post(new Runnable() {
            @Override
            public void run() {
                // Measured height exists only after layout, hence the posted task.
                int height = holder.mLayoutData.getMeasuredHeight();
                ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
                // The strip is stretched to the content's height.
                params.height = height;
                holder.cardView.setLayoutParams(params);
            }
        });

    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_reason)
        TextView mTxtReason;
        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;
        @BindView(R.id.txt_status)
        TextView mTxtStatus;
        @BindView(R.id.txt_card_type)
        TextView mTxtCardType;
        @BindView(R.id.layoutData)
        LinearLayout mLayoutData;
        @BindView(R.id.txt_teacher_name)
        TextView txt_teacher_name;
        /**
         * Not annotated, so it is filled in the constructor rather than by the binding.
         */
        View cardView;

        public ViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
            // Runs after ButterKnife.bind. If the layout has no R.id.view, this is null and the
            // first bind throws at setBackgroundColor.
            cardView = item.findViewById(R.id.view);
            item.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            // Taps do nothing when no listener was given.
            if (listener == null) return;
            switch (v.getId()) {
            }
            // The position comes from the tag set in the most recent bind of this row.
            listener.onItemClick(v, cards.get((int) v.getTag(R.id.tag_view_position)));
        }
    }

}
