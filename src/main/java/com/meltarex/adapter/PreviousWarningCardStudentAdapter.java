/*
 * Shows a list of a student's warning cards in a RecyclerView, one row per WarningCard, inflated
 * from adapter_previous_warning_list. Callers fill the list with addCards and empty it with
 * clearCards, and both redraw every row. onBindViewHolder writes each row's position into a view
 * tag, and the ViewHolder's click handler reads that tag back to pass the matching card to the
 * listener. Card type, roll number and remarks are hidden when they have no value, while the other
 * fields are always shown with a label.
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

public class PreviousWarningCardStudentAdapter extends RecyclerView.Adapter<PreviousWarningCardStudentAdapter.ViewHolder> {
    /**
     * Receives the tapped row's view and the card bound to it.
     */
    public interface StudentCardClickListener {
        void onItemClick(View view, WarningCard card);
    }

    private final StudentCardClickListener listener;
    /**
     * The adapter's own list; positions given to onBindViewHolder and read from click tags index
     * into it.
     */
    private final List<WarningCard> cards = new ArrayList<>();

    public PreviousWarningCardStudentAdapter(StudentCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current cards rather than replacing them, so to replace the list call
     * clearCards first; a null argument makes addAll throw.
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
    public PreviousWarningCardStudentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_previous_warning_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Stored on every bind because recycled rows move between positions, and onClick relies on
        // this tag to find the card.
        holder.itemView.setTag(R.id.tag_view_position, position);

        WarningCard warningCard = cards.get(position);

        // TextUtils.isEmpty counts both null and "" as empty. The VISIBLE branch is needed because
        // a recycled row may still be GONE from an earlier card.
        if (!TextUtils.isEmpty(warningCard.getColorName())) {
            holder.mTxtCardType.setText("Card Type: " + warningCard.getColorName());
            holder.mTxtCardType.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtCardType.setVisibility(View.GONE);
        }

        // A roll number of 0 is treated as absent, and the line is hidden.
        if (warningCard.getRollNo() != 0) {
            holder.mTxtRollNo.setText("Roll No: " + warningCard.getRollNo());
            holder.mTxtRollNo.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRollNo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(warningCard.getRemarks())) {
            holder.mTxtRemarks.setText("Remarks: " + warningCard.getRemarks());
            holder.mTxtRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRemarks.setVisibility(View.GONE);
        }

        holder.mTxtAdmsnNo.setText("Admission No: "+ warningCard.getAdmNo());
        holder.mTxtStudentName.setText("Name: "+warningCard.getStudentName());
        holder.mTxtClassName.setText("Class: "+warningCard.getClassName());
        holder.mTxtReason.setText("Reason: "+warningCard.getReason());
        // The run of spaces is collapsed first, so two spaces between parts become one and the
        // text matches the input pattern. It is then reformatted to the output pattern with a
        // comma and time; getIssuedOn must not return null or replaceAll throws.
        holder.mTxtIssueDate.setText("Issue date: "+ DateUtils.formatDate("MMM dd yyyy hh:mma", warningCard.getIssuedOn().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));
        holder.mTxtStatus.setText("Status: "+warningCard.getStatus());
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        holder.view.setBackgroundColor(Color.parseColor(warningCard.getColor()));

        // Stretch the colour strip to the measured height of the content once laid out
        holder.mLayoutData.post(new Runnable() {
            @Override
            public void run() {
                // The height is read in a posted task because it is only known after the row is
                // measured. Read during binding, it would be zero or a recycled row's old value.
                int height = holder.mLayoutData.getMeasuredHeight();
                ViewGroup.LayoutParams params = holder.view.getLayoutParams();
                // The colour strip takes the content's height, for example 240 px of content gives
                // a 240 px strip.
                params.height = height;
                holder.view.setLayoutParams(params);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind, and makes the whole row clickable.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;
        @BindView(R.id.txt_remarks)
        TextView mTxtRemarks;
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.txt_reason)
        TextView mTxtReason;
        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;
        @BindView(R.id.txt_status)
        TextView mTxtStatus;
        @BindView(R.id.txt_card_type)
        TextView mTxtCardType;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.layoutData)
        LinearLayout mLayoutData;
        public ViewHolder(View item) {
            super(item);
            // Binding must come before any use of the annotated fields.
            ButterKnife.bind(this, item);
            item.setOnClickListener(this);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {
            // Without a listener, taps are ignored.
            if (listener == null) return;
            switch (v.getId()) {
            }
            // The tag holds the boxed position from the last bind, and the cast unboxes it to
            // index into cards.
            listener.onItemClick(v, cards.get((int) v.getTag(R.id.tag_view_position)));
        }
    }

}
