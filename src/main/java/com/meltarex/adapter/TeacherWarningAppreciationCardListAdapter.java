/*
 * Shows the warning and appreciation cards issued to teachers in a RecyclerView. addCards appends
 * and clearCards empties, each notifying the RecyclerView, so a fresh load calls clearCards and
 * then addCards. Binding writes each field behind a fixed English label, reformats the issue date
 * and paints a colour strip from the card's colour string. The holder gets one view through
 * ButterKnife and the rest through findViewById.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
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

import app.model.WarningCard;

import util.DateUtils;

/**
 * The warning or appreciation cards issued to teachers: the teacher's number and name (the card's
 * AdmNo and StudentName), the reason, issue date, status and the card's colour.
 */
public class TeacherWarningAppreciationCardListAdapter extends RecyclerView.Adapter<TeacherWarningAppreciationCardListAdapter.ViewHolder> {

    /**
     * Holds the cards in the order they were added, across addCards calls.
     */
    private final List<WarningCard> cards = new ArrayList<>();

    /** Appends; call clearCards first to show a fresh list. */
    public void addCards(List<WarningCard> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public void clearCards() {
        cards.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher_warning_card, parent, false));
    }

    /**
     * Suppresses the lint warning about building display text by concatenation in setText.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WarningCard card = cards.get(position);
        // Here the card's AdmNo and StudentName fields carry the teacher's employee number and
        // name.
        holder.mTxtAdmsnNo.setText("Employee No: " + card.getAdmNo());
        holder.mTxtTeacherName.setText("Name: " + card.getStudentName());
        holder.mTxtReason.setText("Reason: " + card.getReason());
        // The issue date is parsed with the server pattern "MMM dd yyyy hh:mma" and shown as
        // month, day and year only.
        holder.mTxtIssueDate.setText("Issue date: " + DateUtils.convertDate("MMM dd yyyy hh:mma", card.getIssuedOn(), "MMM dd, yyyy"));
        holder.mTxtStatus.setText("Status: " + card.getStatus());
        holder.mTxtCardType.setText("Card Type: " + card.getColorName());
        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a known colour name and
        // throws IllegalArgumentException on any other string, so the card's colour must come in
        // one of these forms.
        holder.mViewColor.setBackgroundColor(Color.parseColor(card.getColor()));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * Its onClick ignores every click.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Filled by ButterKnife.bind in the constructor, unlike the other fields, which use
         * findViewById.
         */
        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmsnNo;
        TextView mTxtTeacherName;
        TextView mTxtReason;
        TextView mTxtIssueDate;
        TextView mTxtStatus;
        TextView mTxtCardType;
        View mViewColor;

        ViewHolder(View itemView) {
            super(itemView);
            // Must run before the fields are used; it sets mTxtAdmsnNo, and the remaining views
            // are then found by hand.
            ButterKnife.bind(this, itemView);
            mTxtTeacherName = itemView.findViewById(R.id.txt_teacher_name);
            mTxtReason = itemView.findViewById(R.id.txt_reason);
            mTxtIssueDate = itemView.findViewById(R.id.txt_issue_date);
            mTxtStatus = itemView.findViewById(R.id.txt_status);
            mTxtCardType = itemView.findViewById(R.id.txt_card_type);
            mViewColor = itemView.findViewById(R.id.view);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
