/*
 * Lists doctor visits in a RecyclerView, with each row showing the visit date, doctor name, reason
 * and treatment as HTML with bold labels. addItems appends and rebinds. A tap on a row passes the
 * item found by its position tag, together with that position, to the listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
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

import app.model.DoctorVisit;

import util.DateUtils;

public class DoctorVisitAdapter extends RecyclerView.Adapter<DoctorVisitAdapter.ViewHolder> {

    private final List<DoctorVisit> items = new ArrayList<>();
    private final DoctorVisitListener listener;

    public DoctorVisitAdapter(DoctorVisitListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without clearing, so repeated calls accumulate entries.
     */
    public void addItems(List<DoctorVisit> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_doctor_visit, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick uses this tag to find the item, so it is rewritten on every bind because holders
        // are reused.
        holder.itemView.setTag(R.id.tag_view_position, position);

        DoctorVisit doctorVisit = items.get(position);

        // DateUtils reformats the stored visit date using the two patterns given, and the result
        // goes after a bold colored label.
        String date = DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", doctorVisit.getVisitDate(), "MMM dd yyyy hh:mma");
        String s = "<b><font color=#FC4C02>Date of Visit :</font></b> ";
        holder.mTxtDateOfVisit.setText(Html.fromHtml(s + date));
        // Field values are inserted into the HTML as they are, after the bold labels.
        holder.mTxtDrName.setText(Html.fromHtml("<b>Dr Name: </b>" + doctorVisit.getDoctorName()));
        holder.mTxtReason.setText(Html.fromHtml("<b>Reason:  </b>" + doctorVisit.getReason()));
        holder.mTxtTreatment.setText(Html.fromHtml("<b>Treatment: </b> " + doctorVisit.getTreatment()));


    }


    @Override
    public int getItemCount() {
        return items.size();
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
            // Only the row root is clickable; the text views have no listeners of their own.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // p is the tapped row's position tag, and it goes to the listener beside the item.
            int p = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                p = (int) v.getTag(R.id.tag_view_position);
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), p);

        }

    }

    public interface DoctorVisitListener {

        void onItemClick(View v, DoctorVisit item, int position);
    }
}
