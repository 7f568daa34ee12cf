/*
 * Lists fee payments, one row per payment showing student with admission number, class, father,
 * mode, receipt, date and amount received. The adapter owns the list: addItems appends and clear
 * empties, each followed by a full refresh. onBindViewHolder stores the row's position as a view
 * tag. A tap reads that tag back to hand the payment and its position to
 * OnCollectionClickListener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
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

import app.model.FeePayment;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {

    private final OnCollectionClickListener listener;
    /**
     * Filled only through addItems, which appends to what is already held.
     */
    private final List<FeePayment> items = new ArrayList<>();

    public CollectionAdapter(OnCollectionClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<FeePayment> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }


    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collection, parent, false);
        return new CollectionAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This tag is the only link from a tapped row back to its payment; onClick reads it.
        holder.itemView.setTag(R.id.tag_view_position, position);
        FeePayment fee = items.get(position);
        // Admission number follows the name in brackets, e.g. admission 42 ends the text with
        // "(42)".
        holder.txtName.setText(fee.getStudentName() + "(" + fee.getAdmissionNo() + ")");
        holder.txtClassName.setText("Class: " + fee.getClassName());
        holder.txtFatherName.setText("Father: " + fee.getFatherName());
        holder.txtMode.setText(fee.getPaymentMode());
        // For example, receipt "R12" with schedule "Q1" shows "R12-Q1"; an empty schedule shows
        // the receipt number alone.
        if (!TextUtils.isEmpty(fee.getSchedule()))
            holder.txtRecieptId.setText(fee.getReceiptNo() + "-" + fee.getSchedule());
        else
            holder.txtRecieptId.setText(fee.getReceiptNo());
        holder.txtDueDate.setText(fee.getPaymentDate());
        // String.valueOf makes the amount into text, so setText's CharSequence form is used and
        // the number is never read as a resource id.
        holder.txtAmount.setText(String.valueOf(fee.getAmountReceived()));
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtClassName)
        TextView txtClassName;
        @BindView(R.id.txtFatherName)
        TextView txtFatherName;
        @BindView(R.id.txtRecieptId)
        TextView txtRecieptId;
        @BindView(R.id.txtDate)
        TextView txtDueDate;
        @BindView(R.id.txtAmount)
        TextView txtAmount;
        @BindView(R.id.txtMode)
        TextView txtMode;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);


        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;
            // Falls back to -1 when the tapped view carries no tag.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnCollectionClickListener {
        void onItemClick(View view, FeePayment fee, int position);
    }
}
