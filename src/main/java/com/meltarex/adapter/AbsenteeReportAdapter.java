/*
 * Shows absentee-report entries in a RecyclerView, one row per item, and forwards taps on a row's
 * phone icon to a listener. Items are appended or cleared through the adapter, and each change
 * redraws the whole list. Binding stores the row position as a view tag, and the holder's click
 * handler reads that tag back to pick the item and report it with its position.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.AbsenteeReportItem;

public class AbsenteeReportAdapter extends RecyclerView.Adapter<AbsenteeReportAdapter.ViewHolder> {
    private final OnReportItemClickListener listener;
    private final List<AbsenteeReportItem> items = new ArrayList<>();

    public AbsenteeReportAdapter(OnReportItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends after any items already held rather than replacing them, so call clearItems first to
     * reload. notifyDataSetChanged rebinds every visible row.
     */
    public void addItems(List<AbsenteeReportItem> reportItems) {
        items.addAll(reportItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AbsenteeReportAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_absentee_report, parent, false);
        return new ViewHolder(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The position is stored on both the row and the phone icon because the click handler
        // reads the tag from whichever view was clicked, and only the icon has a click listener.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);

        AbsenteeReportItem item = items.get(position);

        holder.mTxtAdmsnNo.setText("Admission No. : " + item.getAdmissionNo());
        holder.mTxtClassName.setText("Class : " + item.getClassName());
        holder.mTxtStudentName.setText("Student Name : " + item.getStudentName());
        holder.mTxtFatherName.setText("Father's Name : " + item.getFatherName());
        // Both the text and the icon visibility are set in each branch because holders are reused,
        // so a row without a number would otherwise keep the previous row's visibility. A null or
        // empty number hides both.
        if (!TextUtils.isEmpty(item.getContactNo())) {
            holder.mTxtContactNo.setText("Contact No. : " + item.getContactNo());
            holder.mTxtContactNo.setVisibility(View.VISIBLE);
            holder.mImgPhone.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtContactNo.setVisibility(View.GONE);
            holder.mImgPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtAdmsnNo)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtFatherName)
        TextView mTxtFatherName;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.txtContactNo)
        TextView mTxtContactNo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the phone icon is wired for clicks, so taps elsewhere on the row are not
            // reported.
            mImgPhone.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // Falls back to -1 when no tag is set. isChecked is true only when the clicked view
            // has the checkBox id and is a checked CheckBox, so for the phone icon it is false.
            final int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            boolean isChecked = view.getId() == R.id.checkBox && ((CheckBox) view).isChecked();
            switch (view.getId()) {

            }
            listener.onReportItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position, isChecked);
        }
    }

    /**
     * Receives row taps. The view argument identifies the tapped control, which is the phone icon
     * here, and the item is the one at the tagged position.
     */
    public interface OnReportItemClickListener {
        void onReportItemClick(View view, AbsenteeReportItem reportItem, int position, boolean isChecked);
    }
}
