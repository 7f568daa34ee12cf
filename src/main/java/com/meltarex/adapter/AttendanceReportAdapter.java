/*
 * Shows a list of attendance items as rows with the student name and status text, and hides the
 * serial number, switch, admission code and photo views on each bind. Items are only appended
 * through addItems, which refreshes the whole list. Each bind stamps the row and its star image
 * with the position under tag_view_position. A tap on the star reads that tag back to fetch the
 * item and hands the star view and the item to the listener.
 */
package com.meltarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.AttendanceItem;

public class AttendanceReportAdapter extends RecyclerView.Adapter<AttendanceReportAdapter.ViewHolder> {

    private final List<AttendanceItem> items = new ArrayList<>();
    private final AttendanceReportClickListener clickListener;

    public AttendanceReportAdapter(AttendanceReportClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addItems(List<AttendanceItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The position tag is the only link from a tapped view back to its item, so it is set on
        // every bind and a recycled holder always carries its current position.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgStar.setTag(R.id.tag_view_position, position);
        AttendanceItem item = items.get(position);
        holder.txtSerialNumber.setVisibility(View.GONE);
        holder.studentName.setText(item.getName());
        holder.attendanceStatus.setText(item.getStatus());
        // A status of "Present" in any letter case, or any status containing "NotMarked", leaves
        // the switch off, and every other status, for example "Absent", turns it on. The switch is
        // hidden just below, so this state is kept on the view but not shown.
        if (item.getStatus().equalsIgnoreCase("Present") || item.getStatus().contains("NotMarked"))
            holder.chkAttandanceReportItem.setChecked(false);
        else
            holder.chkAttandanceReportItem.setChecked(true);

        holder.chkAttandanceReportItem.setVisibility(View.GONE);
        holder.chkAttandanceReportItem.setClickable(false);
        holder.admissionCode.setVisibility(View.GONE);
        holder.imgKid.setVisibility(View.GONE);


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_student_name)
        TextView studentName;
        @BindView(R.id.txt_admission_code)
        TextView admissionCode;
        @BindView(R.id.txt_attendance_status)
        TextView attendanceStatus;
        @BindView(R.id.txtSerialNumber)
        TextView txtSerialNumber;
        @BindView(R.id.switch_compat)
        SwitchCompat chkAttandanceReportItem;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.imagestar)
        ImageView mImgStar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The photo is made visible here, but every bind in onBindViewHolder hides it again.
            imgKid.setVisibility(View.VISIBLE);
            mImgStar.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // With no listener, taps on the star do nothing.
            if (clickListener == null) return;
            switch (view.getId()) {
                default:
                    // Only the star has this holder as its click listener, so the view here is the
                    // star, and its tag holds the position stored by onBindViewHolder.
                    clickListener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
                    break;
            }
        }
    }

    public interface AttendanceReportClickListener {

        void onItemClick(View view, AttendanceItem attendanceItem);
    }
}
