/*
 * Lists fee instalments either as payable rows or, in receipt mode, as receipts, using the same
 * adapter_fee_payment_new layout as the fee-detail list. addItems appends items, and clear removes
 * them and also forgets which rows were ticked. Each bind tags the row, the info icon and the
 * checkbox with the position. A checkbox click stores its new state in checkedPositions under that
 * position before any listener is told, and every bind reads that state back. setReceiptMode
 * chooses which branch of onBindViewHolder draws the rows.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.FeePaymentItem;

import util.AppUtils;
import util.DateUtils;

public class FeePaymentAdapter extends RecyclerView.Adapter<FeePaymentAdapter.ViewHolder> {
    /**
     * Optional; without a listener, checkbox clicks still update the stored state but nothing is
     * forwarded.
     */
    private final OnFeePaymentClickListener listener;

    private final List<FeePaymentItem> items = new ArrayList<>();

    /**
     * Keyed by adapter position, not by item; a position that was never ticked reads as false.
     */
    private final SparseBooleanArray checkedPositions = new SparseBooleanArray();

    private boolean receiptMode;

    public FeePaymentAdapter(@Nullable OnFeePaymentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Leaves checkedPositions alone, so ticks on existing rows keep their positions when new rows
     * are appended at the end.
     */
    public void addItems(List<FeePaymentItem> feePaymentItems) {
        this.items.addAll(feePaymentItems);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        this.checkedPositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag; rows already on screen keep their look until they are bound again, for
     * example through addItems or clear.
     */
    public void setReceiptMode(boolean receiptMode) {
        this.receiptMode = receiptMode;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fee_payment_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgInfo.setTag(R.id.tag_view_position, position);
        // The checkbox needs its own tag because onClick reads the position from whichever view
        // was clicked.
        holder.chkFeePayemnt.setTag(R.id.tag_view_position, position);

        FeePaymentItem feePaymentItem = items.get(position);
        // Neither mode uses the amount-to-pay line of this layout, so it is hidden on every bind.
        holder.txtAmountToPay.setVisibility(View.GONE);

        if (receiptMode) {

            holder.chkFeePayemnt.setVisibility(View.GONE);
            holder.imgInfo.setVisibility(View.GONE);

            holder.mTxtRecieptNo.setVisibility(View.VISIBLE);
            holder.mTxtPaymentMode.setVisibility(View.VISIBLE);
            holder.mTxtRemarks.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(feePaymentItem.getReceiptNo())) {
                holder.mTxtRecieptNo.setText("Fee Receipt: " + feePaymentItem.getReceiptNo());
                holder.mTxtRecieptNo.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtRecieptNo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feePaymentItem.getSchedule())) {
                holder.mTxtSechulde.setText("Schedule:" + feePaymentItem.getSchedule());
                holder.mTxtSechulde.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtSechulde.setVisibility(View.GONE);
            }

            // Receipt rows reset the schedule line to black at 14sp because a recycled holder may
            // still have the 16sp theme-coloured style of a payable row.
            holder.mTxtSechulde.setTextColor(AppUtils.getColor(holder.mTxtSechulde.getContext(), R.color.text_black));
            holder.mTxtSechulde.setTextSize(14);

            // Receipt rows show the paid amount and payable rows show the payable amount, both
            // formatted with "%.2f", so 250.5 appears as "Amount : 250.50" in a locale that uses a
            // dot.
            holder.mTxtAmount.setText("Amount : " + String.format("%.2f", Double.valueOf(feePaymentItem.getAmount())));
            holder.mTxtDueDate.setText("Payment Date: " + feePaymentItem.getPaymentDate());
            holder.mTxtPaymentMode.setText("Payment Mode:" + feePaymentItem.getPaymentMode());

            if (!TextUtils.isEmpty(feePaymentItem.getRemarks())) {
                holder.mTxtRemarks.setText("Remarks:" + feePaymentItem.getRemarks());
                holder.mTxtRemarks.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtRemarks.setVisibility(View.GONE);
            }

            holder.mTxtPaymentButton.setVisibility(View.GONE);

        } else {

            // Only status 0 rows can be ticked; rows with any other status hide the checkbox.
            if (feePaymentItem.getStatus() == 0) {
                holder.chkFeePayemnt.setVisibility(View.VISIBLE);
            } else {
                holder.chkFeePayemnt.setVisibility(View.GONE);
            }

            // Set on every bind so a tick does not follow a recycled holder to another row.
            // The adapter keeps the checked state of each row by position.
            holder.chkFeePayemnt.setChecked(checkedPositions.get(position));
            holder.mTxtPaymentButton.setVisibility(View.VISIBLE);
            holder.imgInfo.setVisibility(View.GONE);

            holder.mTxtRecieptNo.setVisibility(View.GONE);
            holder.mTxtPaymentMode.setVisibility(View.GONE);
            holder.mTxtRemarks.setVisibility(View.GONE);

            holder.mTxtSechulde.setTextColor(AppUtils.getColor(holder.mTxtSechulde.getContext(), R.color.theme_primary));
            holder.mTxtSechulde.setTextSize(16);
            holder.mTxtSechulde.setText("Schedule:" + feePaymentItem.getSchedule());
            holder.mTxtAmount.setText("Amount : " + String.format("%.2f", Double.valueOf(feePaymentItem.getPayableAmount())));

            // Status sets the button: 0 gives "Pay" in the theme colour with the due date, 1 gives
            // "Paid" and 2 gives "Partially Paid" with the payment date; other statuses set
            // neither the button text nor the date line.
            if (feePaymentItem.getStatus() == 0) {
                holder.mTxtPaymentButton.setText("Pay");
                holder.mTxtPaymentButton.setBackgroundColor(AppUtils.getColor(holder.mTxtSechulde.getContext(), R.color.theme_primary));
                holder.mTxtDueDate.setText("Due Date: " + feePaymentItem.getDueDate());

            } else if (feePaymentItem.getStatus() == 1) {
                holder.mTxtPaymentButton.setText("Paid");
                holder.mTxtPaymentButton.setBackgroundColor(AppUtils.getColor(holder.mTxtSechulde.getContext(), R.color.button_action));

                // Whitespace runs in the payment date collapse to single spaces before conversion,
                // which uses the same pattern for input and output.
                holder.mTxtDueDate.setText("Payment Date: " + DateUtils.convert("MMM dd yyyy hh:mma", feePaymentItem.getPaymentDate().replaceAll("\\s+", " "), "MMM dd yyyy hh:mma"));

            } else if (feePaymentItem.getStatus() == 2) {
                holder.mTxtPaymentButton.setText("Partially Paid");
                holder.mTxtPaymentButton.setBackgroundColor(AppUtils.getColor(holder.mTxtSechulde.getContext(), R.color.button_action));

                holder.mTxtDueDate.setText("Payment Date: " + feePaymentItem.getPaymentDate());
            }
        }
    }

    /**
     * Holds one row's views; the row, the info icon and the checkbox all send their clicks to
     * onClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtSechudle)
        TextView mTxtSechulde;
        @BindView(R.id.txtRecieptNo)
        TextView mTxtRecieptNo;
        @BindView(R.id.txtPaymentMode)
        TextView mTxtPaymentMode;
        @BindView(R.id.txtPaymentRemarks)
        TextView mTxtRemarks;
        @BindView(R.id.txtDueDate)
        TextView mTxtDueDate;
        @BindView(R.id.txtAmount)
        TextView mTxtAmount;
        @BindView(R.id.txtAmountToPay)
        TextView txtAmountToPay;
        @BindView(R.id.btnPayment)
        TextView mTxtPaymentButton;
        @BindView(R.id.info)
        ImageView imgInfo;
        @BindView(R.id.chkFeePayemnt)
        CheckBox chkFeePayemnt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgInfo.setOnClickListener(this);
            chkFeePayemnt.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The state is stored before the listener check so a tick is kept even without a
            // listener; the CheckBox has already toggled itself by the time its click listener
            // runs.
            if (v.getId() == R.id.chkFeePayemnt && v.getTag(R.id.tag_view_position) != null)
                checkedPositions.put((Integer) v.getTag(R.id.tag_view_position), ((CheckBox) v).isChecked());
            if (listener == null) return;

            // -1 is used when the clicked view carries no position tag.
            int tag_position = -1;

            if (v.getTag(R.id.tag_view_position) != null)
                tag_position = (Integer) v.getTag(R.id.tag_view_position);
            if (v.getId() == R.id.chkFeePayemnt) {
            }
            listener.onItemClick(v, items.get((Integer) (v.getTag(R.id.tag_view_position))), tag_position);
        }
    }

    /**
     * Called for clicks on the row, the info icon and the checkbox; for the checkbox, the new
     * state is already stored when this runs.
     */
    public interface OnFeePaymentClickListener {
        void onItemClick(View v, FeePaymentItem item, int position);
    }
}
