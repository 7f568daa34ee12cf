/*
 * Shows received payments, each held as a LibraryFine, in rows of the adapter_fee_receive layout.
 * Clicks on a row or its info icon go to an optional listener together with the item and its
 * position. Only the row itself is tagged with its position, and the click handler always reads
 * the tag from the row, whichever of the two views was tapped.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.model.LibraryFine;

import util.DateUtils;

public class FeeReceivelAdapter extends RecyclerView.Adapter<FeeReceivelAdapter.ViewHolder> {
    private final OnFeeReceiveClickListener listener;

    /**
     * Starts empty; clear empties it again and redraws the list.
     */
    private final List<LibraryFine> items = new ArrayList<>();

    public FeeReceivelAdapter(@Nullable OnFeeReceiveClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }


    @Override
    @NonNull
    public FeeReceivelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fee_receive, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.itemView.setTag(R.id.tag_view_position, position);

        LibraryFine libraryFine = items.get(position);
        String tempPaymentDate = "";
        // The text from getReceiptNo is read as a date: whitespace runs collapse to single spaces
        // so it matches "MMM dd yyyy HH:mma", and it is then reformatted as "MMM dd, yyyy".
        String inputStr = libraryFine.getReceiptNo().replaceAll("\\s+", " ");
        tempPaymentDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MMM dd yyyy HH:mma", inputStr).toDate());
        holder.mTxtDate.setText("Date:"+tempPaymentDate);
        // The amount is appended exactly as returned, with no decimal formatting, and the mode
        // line shows the value of getStatus.
        holder.mTxtPayment.setText("Payment:  ₹ " +libraryFine.getAmount());
        holder.mTxtPaymentMode.setText("Mode:"+libraryFine.getStatus());
        holder.mTxtRemarks.setText("Remarks:"+libraryFine.getRemarks());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtPaymentMode)
        TextView mTxtPaymentMode;
        @BindView(R.id.txtPaymentRemarks)
        TextView mTxtRemarks;
        @BindView(R.id.txtPayment)
        TextView mTxtPayment;
        @BindView(R.id.info)
        ImageView imgInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgInfo.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;

            // -1 means the row has no position tag.
            int tag_position = -1;

            // Reads the row's tag even when the info icon was tapped, because onBindViewHolder
            // tags only itemView.
            if (itemView.getTag(R.id.tag_view_position) != null)
                tag_position = (Integer) itemView.getTag(R.id.tag_view_position);

            listener.onItemClick(v, items.get((Integer) (itemView.getTag(R.id.tag_view_position))), tag_position);
        }
    }

    public interface OnFeeReceiveClickListener {
        void onItemClick(View v, LibraryFine item, int position);
    }
}
