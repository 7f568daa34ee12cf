/*
 * Lists online fee payment transactions, showing amount, transaction id, fee schedule, initiation
 * and settlement times, success flag and status as HTML text with bold labels. Items are appended
 * with addItems or dropped with clear, and each call refreshes every row. Binding tags the row and
 * its re-verify text with the adapter position. The holder's click handler reads the tapped view's
 * tag and passes the matching item and position to the listener. The re-verify text appears only
 * for transactions that have no settlement date and whose status is empty or "Bad Request".
 */
package com.meltarex.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TransactionItem;

import util.DateUtils;

public class StudentOnlineTransactionAdapter extends RecyclerView.Adapter<StudentOnlineTransactionAdapter.ViewHolder> {

    private final List<TransactionItem> items = new ArrayList<>();
    private final OnTransactionClickListener listener;

    public interface OnTransactionClickListener {
        void onTransactionClick(View v, TransactionItem transactionItem, int position);
    }

    public StudentOnlineTransactionAdapter(OnTransactionClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<TransactionItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both clickable views need this tag, because onClick reads it from whichever one was
        // tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.txtReverify.setTag(R.id.tag_view_position, position);

        final TransactionItem item = items.get(position);

        holder.txtAmount.setText(Html.fromHtml("<b>Amount: </b>" + item.getAmount()));
        holder.txtFeePaymenttransactionId.setText(Html.fromHtml("<b>Transaction Id.: </b>" + item.getTransactionId()));
        holder.txtFeeSchedule.setText(Html.fromHtml("<b>Fee Schedule: </b>" + item.getFeeSchedule()));
        // Input dates are month/day/year with 24-hour time and are shown as abbreviated month, day
        // and year with 12-hour time and AM/PM. For example, an input time of 14:05:00 is shown as
        // 02:05PM.
        holder.txtInitiatedAt.setText(Html.fromHtml("<b>Initiated At: </b>" + DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getInitiatedAt(),
                "MMM dd yyyy hh:mma")));
        // The settlement line is hidden when the value is null or empty. The same emptiness check
        // also gates the re-verify text below.
        if (!TextUtils.isEmpty(item.getSettlementDate())) {
            holder.txtSettlementDate.setText(Html.fromHtml("<b>Settlement Date: </b>" + DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", item.getSettlementDate(),
                    "MMM dd yyyy hh:mma")));
            holder.txtSettlementDate.setVisibility(View.VISIBLE);
        } else {
            holder.txtSettlementDate.setVisibility(View.GONE);
        }
        holder.txtIsSuccessfull.setText(Html.fromHtml("<b>Successfull: </b>" +
                (item.isSuccessful() ? "Yes" : "No")));
        holder.txtStatus.setText(Html.fromHtml("<b>Status: </b>" + item.getStatus()));
        // The empty check runs first, so equalsIgnoreCase is never called on a null status. The
        // match ignores case, so "bad request" also counts. A transaction with any settlement date
        // never shows re-verify, whatever its status.
        if ((TextUtils.isEmpty(item.getStatus()) || item.getStatus().equalsIgnoreCase("Bad Request")) &&
                TextUtils.isEmpty(item.getSettlementDate())) {
            holder.txtReverify.setVisibility(View.VISIBLE);
        } else {
            holder.txtReverify.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_online_transaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAmount)
        TextView txtAmount;
        @BindView(R.id.txtFeePaymenttransactionId)
        TextView txtFeePaymenttransactionId;
        @BindView(R.id.txtFeeSchedule)
        TextView txtFeeSchedule;
        @BindView(R.id.txtInitiatedAt)
        TextView txtInitiatedAt;
        @BindView(R.id.txtIsSuccessfull)
        TextView txtIsSuccessfull;
        @BindView(R.id.txtIsVerified)
        TextView txtIsVerified;
        @BindView(R.id.txtSettlementDate)
        TextView txtSettlementDate;
        @BindView(R.id.txtReverify)
        TextView txtReverify;
        @BindView(R.id.txtStatus)
        TextView txtStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The row and the re-verify text share this handler, and the listener can tell them
            // apart by the view it receives.
            itemView.setOnClickListener(this);
            txtReverify.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // Without a tag on the tapped view, the position falls back to NO_POSITION.
            int mPosition;
            if (v.getTag(R.id.tag_view_position) != null) {
                mPosition = (int) v.getTag(R.id.tag_view_position);
            } else {
                mPosition = RecyclerView.NO_POSITION;
            }
            switch (v.getId()) {
            }
            listener.onTransactionClick(v, items.get((int) v.getTag(R.id.tag_view_position)), mPosition);
        }
    }
}
