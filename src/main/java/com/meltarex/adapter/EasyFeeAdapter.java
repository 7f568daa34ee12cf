/*
 * Shows a list of fee payments, each with its date, amount, optional remarks and optional receipt
 * number, plus an info icon whose visibility follows a stored IsEasyFee flag. Rows are appended
 * with addItems or dropped with clear, and both redraw the whole list. A tap on a row or its info
 * icon hands the item and its tagged position to the listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceHelper;

import app.model.FeeInfo;

import util.DateUtils;

public class EasyFeeAdapter extends RecyclerView.Adapter<EasyFeeAdapter.ViewHolder> {

    private final List<FeeInfo> items = new ArrayList<>();
    private final OnFeeClickListener listener;

    public EasyFeeAdapter(OnFeeClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<FeeInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Since addItems only appends, this is the only way here to drop rows.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Both the row and the info icon carry the position, since either can be the view onClick
        // receives.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgInfo.setTag(R.id.tag_view_position, position);

        final FeeInfo data = items.get(position);
        // Hidden first so a recycled row starts with no button, receipt or remarks. The payment
        // button is not shown again anywhere in this adapter.
        holder.mTxtPaymentButton.setVisibility(View.GONE);
        holder.mTxtRecieptNo.setVisibility(View.GONE);
        holder.mTxtRemarks.setVisibility(View.GONE);
        // Runs of spaces in the stored date are collapsed to one before parsing with "MMM dd yyyy
        // hh:mma". The result is rewritten as "MMM dd, yyyy", which drops the time.
        holder.mTxtDate.setText("Date: " + DateUtils.convertDate("MMM dd yyyy hh:mma", data.getDate().replaceAll(" +", " "), "MMM dd, yyyy"));
        holder.mTxtPayment.setText("Payment:  \u20B9 " + data.getAmount());

        if (!TextUtils.isEmpty(data.getRemarks())) {
            holder.mTxtRemarks.setText("Remarks:" + data.getRemarks());
            holder.mTxtRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRemarks.setVisibility(View.GONE);
        }

        // Read on every bind: when IsEasyFee is true the info icon is hidden, otherwise it is
        // shown.
        PreferenceHelper ph = new PreferenceHelper();
        if (ph.getBoolean(holder.mTxtRemarks.getContext(), "IsEasyFee")) {
            holder.imgInfo.setVisibility(View.GONE);
        } else {
            holder.imgInfo.setVisibility(View.VISIBLE);
        }

        // An empty or null receipt number keeps the receipt line hidden.
        if (!TextUtils.isEmpty(data.getReceiptNo())) {
            holder.mTxtRecieptNo.setVisibility(View.VISIBLE);
            holder.mTxtRecieptNo.setText("Receipt No: " + data.getReceiptNo());
        } else {
            holder.mTxtRecieptNo.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_easy_fee, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnFeeClickListener {
        void onFeeClick(View v, FeeInfo item, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtPayment)
        TextView mTxtPayment;
        @BindView(R.id.txtRemarks)
        TextView mTxtRemarks;
        @BindView(R.id.txtRecieptNo)
        TextView mTxtRecieptNo;
        @BindView(R.id.btnPayment)
        TextView mTxtPaymentButton;

        @BindView(R.id.info)
        ImageView imgInfo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            imgInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;

            // position is -1 when the tapped view has no position tag; the item lookup below uses
            // the same tag.
            int position = view.getTag(R.id.tag_view_position) != null
                    ? (int) view.getTag(R.id.tag_view_position)
                    : -1;

            listener.onFeeClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }



}
