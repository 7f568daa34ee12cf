/*
 * Shows a list of fee entries, each either paid or still due, in rows built from the
 * adapter_fee_payment_new layout. Callers append entries with addItems and empty the list with
 * clear, and both redraw every row. onBindViewHolder stores the row position as a tag on the row
 * and on its info icon. The holder's click handler reads that tag back and passes the matching
 * item and position to the optional listener. Paid and unpaid entries reuse the same text views
 * for different fields, so each bind first hides the optional views and then shows the ones the
 * entry needs.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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

import prefs.PreferenceHelper;

import app.model.FeeDetailItem;

import util.AppUtils;
import util.DateUtils;

public class FeeDetailAdapter extends RecyclerView.Adapter<FeeDetailAdapter.ViewHolder> {
    /**
     * May be null, in which case clicks are ignored.
     */
    private final OnFeeDetailClickListener listener;

    private final List<FeeDetailItem> items = new ArrayList<>();

    public FeeDetailAdapter(@Nullable OnFeeDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so a caller that wants a fresh list calls clear first.
     */
    public void addItems(List<FeeDetailItem> feeDetailItems) {
        this.items.addAll(feeDetailItems);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }


    @Override
    @NonNull
    public FeeDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fee_payment_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Every list change here calls notifyDataSetChanged, which rebinds the visible rows and so
        // refreshes these position tags.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgInfo.setTag(R.id.tag_view_position, position);

        // This adapter never shows the checkbox, so it is hidden on every bind.
        holder.chkFeePayemnt.setVisibility(View.GONE);
        FeeDetailItem feeDetailItem = items.get(position);
        String tempPaymentDate = "";

        if (!TextUtils.isEmpty(feeDetailItem.getPaymentDate())) {
            // Runs of spaces collapse to one so the text matches the single-space pattern "MMM dd
            // yyyy h:mma" before it is reformatted as "MMM dd, yyyy". An empty payment date leaves
            // tempPaymentDate as "", and a paid row then reads just "Date: ".
            String inputStr = feeDetailItem.getPaymentDate().replaceAll(" +", " ");

            tempPaymentDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MMM dd yyyy h:mma", inputStr).toDate());
        }

        // Reset on every bind because a recycled holder may still show views from the row it held
        // before.
        holder.mTxtPaymentButton.setVisibility(View.GONE);
        holder.mTxtRecieptNo.setVisibility(View.GONE);
        holder.mTxtPaymentMode.setVisibility(View.GONE);
        holder.mTxtRemarks.setVisibility(View.GONE);

        if (feeDetailItem.isPaid()) {

            holder.mTxtSechulde.setText("Date: " + tempPaymentDate);

            // A paid row puts the amount in mTxtDueDate; an amount of "1500" becomes "Payment:  ₹
            // 1500.00", with the decimal separator taken from the default locale, and
            // Double.valueOf throws on text that is not a number.
            holder.mTxtDueDate.setText("Payment:  ₹ " + String.format("%.2f", Double.valueOf(feeDetailItem.getAmount())));

            if (!TextUtils.isEmpty(feeDetailItem.getPaymentMode())) {
                // In a paid row, mTxtAmountToPay carries the payment mode and mTxtAmount carries
                // the remarks.
                holder.mTxtAmountToPay.setText("Mode: " + feeDetailItem.getPaymentMode());
                holder.mTxtAmountToPay.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtAmountToPay.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feeDetailItem.getRemarks())) {
                holder.mTxtAmount.setText("Remarks:" + feeDetailItem.getRemarks());
                holder.mTxtAmount.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtAmount.setVisibility(View.GONE);
            }

            // Paid rows show the info icon unless the "IsEasyFee" preference reads true.
            if(new PreferenceHelper().getBoolean(holder.mTxtAmount.getContext(), "IsEasyFee")){
                holder.imgInfo.setVisibility(View.GONE);
            }else {
                holder.imgInfo.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(feeDetailItem.getReceiptNo())) {
                holder.mTxtRecieptNo.setVisibility(View.VISIBLE);
                holder.mTxtRecieptNo.setText("Receipt No: " + feeDetailItem.getReceiptNo());
            } else {
                holder.mTxtRecieptNo.setVisibility(View.GONE);
            }
        } else {


            // Unpaid rows draw the schedule line in the theme colour at 16 scaled pixels.
            holder.mTxtSechulde.setTextColor(AppUtils.getColor(holder.mTxtPaymentButton.getContext(), R.color.theme_primary));
            holder.mTxtSechulde.setTextSize(16);
            holder.mTxtSechulde.setText("Schedule :" + feeDetailItem.getSchedule());

            holder.mTxtAmountToPay.setText("Payment : ₹ " + String.format("%.2f", Double.valueOf(feeDetailItem.getPayableAmount())));
            holder.mTxtAmountToPay.setVisibility(View.VISIBLE);
            // The amount-paid line shows only when an amount is present.
            if (!TextUtils.isEmpty(feeDetailItem.getAmount())) {
                holder.mTxtAmount.setText("Amount Paid:  ₹ " + String.format("%.2f", Double.valueOf(feeDetailItem.getAmount())));
                holder.mTxtAmount.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtAmount.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(feeDetailItem.getDueDate())) {
                // The due date arrives as "yyyy-MM-dd" and is shown as "MMM dd, yyyy"; an empty
                // due date blanks the line instead of hiding it.
                holder.mTxtDueDate.setText("Due Date: " + DateUtils.format("MMM dd, yyyy", DateUtils.parse("yyyy-MM-dd", feeDetailItem.getDueDate()).toDate()));
            } else {
                holder.mTxtDueDate.setText("");
            }
            holder.mTxtPaymentButton.setVisibility(View.GONE);
            // Unpaid rows have no info icon, so only the row itself can be tapped.
            holder.imgInfo.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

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
        TextView mTxtAmountToPay;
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
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;

            // -1 stands for a clicked view that carries no position tag.
            int tag_position = -1;

            if (v.getTag(R.id.tag_view_position) != null)
                tag_position = (Integer) v.getTag(R.id.tag_view_position);

            listener.onItemClick(v, items.get((Integer) (v.getTag(R.id.tag_view_position))), tag_position);
        }
    }

    /**
     * Receives the clicked view, which is the row or its info icon, along with the entry and its
     * position.
     */
    public interface OnFeeDetailClickListener {
        void onItemClick(View v, FeeDetailItem item, int position);
    }
}
