/*
 * Lists previously issued warning cards, one row per card. Each row shows labelled student, class,
 * reason, issue date and status, plus optional roll number, card type and remarks. addWarnings
 * appends to the adapter-owned list and clearWarnings empties it, each redrawing every row. Each
 * row has a side view painted in the card's colour and stretched, after layout, to the height of
 * the data block. Row taps pass the card found through the position tag to the listener.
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.WarningCard;

import util.DateUtils;

public class PreviousWarningCardAdminListAdapter extends RecyclerView.Adapter<PreviousWarningCardAdminListAdapter.ViewHolder> {
/**
 * Null disables row taps.
 */
private final WarningClickListener listener;
private final List<WarningCard> warnings;
public interface WarningClickListener {
  void onItemClick(View view, WarningCard warningCard);
}
public PreviousWarningCardAdminListAdapter(WarningClickListener listener) {
  this.warnings = new ArrayList<>();
  this.listener = listener;
}
public void addWarnings(ArrayList<WarningCard> warnings) {
  this.warnings.addAll(warnings);
  notifyDataSetChanged();
}
public void clearWarnings() {
  this.warnings.clear();
  notifyDataSetChanged();
}
@SuppressLint("SetTextI18n")
@Override
public void onBindViewHolder(final PreviousWarningCardAdminListAdapter.ViewHolder holder, int position) {
  holder.itemView.setTag(R.id.tag_view_position, position);
  final WarningCard warningCard = warnings.get(position);

  // A roll number of 0 is treated as absent and hides the line.
  if (warningCard.getRollNo() == 0) {
    holder.mTxtRollNo.setVisibility(View.GONE);
  } else {
    holder.mTxtRollNo.setVisibility(View.VISIBLE);
    holder.mTxtRollNo.setText("Roll No:" + warningCard.getRollNo());
  }


  if (!TextUtils.isEmpty(warningCard.getColorName())) {
    holder.mTxtCardType.setText("Card Type: " + warningCard.getColorName());
    holder.mTxtCardType.setVisibility(View.VISIBLE);
  } else {
    holder.mTxtCardType.setVisibility(View.GONE);
  }

  if (!TextUtils.isEmpty(warningCard.getRemarks())) {
    holder.mTxtRemarks.setText("Remarks: " + warningCard.getRemarks());
    holder.mTxtRemarks.setVisibility(View.VISIBLE);
  } else {
    holder.mTxtRemarks.setVisibility(View.GONE);
  }

  holder.mTxtAdmsnNo.setText("Admission No: " + warningCard.getAdmNo());
  holder.mTxtStudentName.setText("Name: " + warningCard.getStudentName());
  holder.mTxtClassName.setText("Class: " + warningCard.getClassName());
  holder.mTxtReason.setText("Reason: " + warningCard.getReason());
  // The issue date is rewritten from MMM dd yyyy hh:mma to a day-plus-time form, and whatever
  // DateUtils returns is printed after the label.
  holder.mTxtIssueDate.setText("Issue date: " + DateUtils.convertDate("MMM dd yyyy hh:mma", warningCard.getIssuedOn(), "MMM dd, yyyy  hh:mmaa"));
  holder.mTxtStatus.setText("Status: " + warningCard.getStatus());

  // getColor must be a string Color.parseColor accepts, such as #RRGGBB or a named colour;
  // otherwise it throws IllegalArgumentException.
  holder.view.setBackgroundColor(Color.parseColor(warningCard.getColor()));
  // Deferred until after the next layout pass so the data block has a measured height; read during
  // bind, a fresh row's height may still be 0.
  holder.mLayoutData.post(new Runnable() {
    @Override
    public void run() {
      int height = holder.mLayoutData.getMeasuredHeight();
      ViewGroup.LayoutParams lp = holder.view.getLayoutParams();
      lp.height = height;
      holder.view.setLayoutParams(lp);
    }
  });
}
@Override
public PreviousWarningCardAdminListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_previous_warning_list, parent, false);
  return new PreviousWarningCardAdminListAdapter.ViewHolder(view);
}
@Override
public int getItemCount() {
  return warnings.size();
}
class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  @BindView(R.id.txt_admission_no)
  TextView mTxtAdmsnNo;
  @BindView(R.id.txt_roll_no)
  TextView mTxtRollNo;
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
  @BindView(R.id.txt_remarks)
  TextView mTxtRemarks;
  @BindView(R.id.txt_card_type)
  TextView mTxtCardType;
  @BindView(R.id.layoutData)
  LinearLayout mLayoutData;
  @BindView(R.id.view)
  View view;
  public ViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    itemView.setOnClickListener(this);
  }
  @Override
  public void onClick(View v) {
    if (listener == null)
      return;
    // Every view id falls through to default, so any registered click reports the card at the
    // tagged position. No position argument is passed to the listener.
    switch (v.getId()) {
      default:
        listener.onItemClick(v, warnings.get((int) v.getTag(R.id.tag_view_position)));
        break;
    }
  }
}
}
