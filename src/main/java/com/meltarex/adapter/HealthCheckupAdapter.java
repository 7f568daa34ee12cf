/*
 * Shows health checkup records as rows of visit date, weight and height, and passes row taps to a
 * listener with the record and its index. addVisits appends records to the existing list and
 * redraws all rows. Each bind tags the row with its position, and onClick reads that tag back to
 * find the record.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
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

import app.model.HealthRecord;

import util.DateUtils;

public class HealthCheckupAdapter extends RecyclerView.Adapter<HealthCheckupAdapter.ViewHolder> {
    private final List<HealthRecord> visits;
    private final OnCheckupClickListener listener;

    public HealthCheckupAdapter(OnCheckupClickListener listener) {
        visits = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so calling it twice with the same records shows them twice.
     */
    public void addVisits(List<HealthRecord> recent) {
        visits.addAll(recent);
        notifyDataSetChanged();
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Refreshed on each bind because recycled rows change position; onClick depends on it.
        holder.itemView.setTag(R.id.tag_view_position, position);
        HealthRecord healthRecord = visits.get(position);
        // Parses the stored value in the first pattern and rewrites it in the last, turning
        // 24-hour time into 12-hour time with an AM/PM marker and the month as a short name.
        String dateString = DateUtils.formatDate("MM/dd/yyyy HH:mm:ss", healthRecord.getDateOfVisit(), "MMM dd yyyy hh:mma");
        // Html.fromHtml turns the bold, coloured label markup into styled text; the formatted date
        // follows as plain text.
        holder.mTxtDateOfVisit.setText(Html.fromHtml("<b><font color=#FC4C02>Date of checkup :</font></b> " + dateString));
        // The layout is adapter_doctor_visit, so the doctor-name view shows weight here and the
        // reason view shows height, with the units appended as literal text.
        holder.mTxtDrName.setText(Html.fromHtml("<b>Weight: </b>" + healthRecord.getGenWeight()+" kg"));
        holder.mTxtReason.setText(Html.fromHtml("<b>Height:  </b>" + healthRecord.getGenHeight()+" cm"));
        // Checkups show no treatment, so this view is hidden on every bind.
        holder.mTxtTreatment.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_doctor_visit, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return visits.size();
    }

    public interface OnCheckupClickListener {
        void onCheckupClick(View view, HealthRecord checkup, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtDateOfVisit)
        TextView mTxtDateOfVisit;
        @BindView(R.id.txtDrName)
        TextView mTxtDrName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtTreatment)
        TextView mTxtTreatment;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // tag stays -1 when the view carries no position tag; otherwise it is the bound
            // position passed as the listener's third argument.
            int tag=-1;
            if(v.getTag(R.id.tag_view_position) != null)
                tag=(int)v.getTag(R.id.tag_view_position);
            switch (v.getId()) {
                default:
                    listener.onCheckupClick(v, visits.get((int) v.getTag(R.id.tag_view_position)),tag);
            }
        }
    }
}
