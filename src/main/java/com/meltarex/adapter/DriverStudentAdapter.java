/*
 * Lists the students of a driver's route, each with admission code, name, mobile, gender, station,
 * photo and an on/off switch whose state is kept on the StudentInfo item. Binding restores the
 * switch from the item's switch status unless an out-pass is present. A user toggle tells the
 * listener and writes the new state back to the item. Taps on the row, the out-pass block or the
 * switch go to onStudentClick with the item found by the position tag.
 */
package com.meltarex.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.StudentInfo;

import util.SessionPrefs;

public class DriverStudentAdapter extends RecyclerView.Adapter<DriverStudentAdapter.ViewHolder> {

    private final List<StudentInfo> items = new ArrayList<>();
    private final OnStudentActionListener listener;

    public DriverStudentAdapter(OnStudentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the list and redraws all rows; nothing in this class removes items.
     */
    public void addItems(List<StudentInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each clickable view gets the position, because onClick reads it from the view that was
        // tapped, not from the row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mSwitch.setTag(R.id.tag_view_position, position);
        holder.layoutOutPass.setTag(R.id.tag_view_position, position);
        final StudentInfo studentData = items.get(position);
        holder.txtAdmissionCode.setText(studentData.getAdmissionCode());
        holder.txtStudentName.setText(studentData.getStudentName());
        holder.txtMobile.setText(studentData.getMobile());
        holder.txtGender.setText(studentData.getGender());
        // The station line is parsed as HTML so its label shows in bold.
        holder.txtStationName.setText(Html.fromHtml("<b>Station Name: </b>" + studentData.getStationName()));

        // The photo URL is the base URL, then Pics/, the school code, a slash and the image name.
        // The empty-person drawable shows while it loads.
        if (!TextUtils.isEmpty(studentData.getImage())) {
            String imageUrl = SessionPrefs.getBaseUrl(holder.imgKid.getContext()) + "Pics/" + SessionPrefs.getSchoolCode(holder.imgKid.getContext()) + "/" + studentData.getImage();
            Glide.with(holder.imgKid.getContext()).load(imageUrl).placeholder(R.drawable.person_image_empty).into(holder.imgKid);
        } else {
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }

        // Detach the listener of a recycled row before restoring this row's state
        holder.mSwitch.setOnCheckedChangeListener(null);
        if (studentData.getSwitchStatus() == 1) {
            holder.mSwitch.setChecked(true);
        } else {
            holder.mSwitch.setChecked(false);
        }
        // An out-pass value other than -1 shows the out-pass block and forces the switch off,
        // overriding a stored switch status of 1.
        if (studentData.getOutPass() == -1) {
            holder.layoutOutPass.setVisibility(View.GONE);
        } else {
            holder.mSwitch.setChecked(false);
            holder.layoutOutPass.setVisibility(View.VISIBLE);
        }

        // Attached after the checked state is set, so only later changes reach the listener. The
        // listener sees the new state before switchStatus is saved as 1 or 0.
        holder.mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onSwitchChanged(buttonView, studentData, holder.mSwitch.isChecked());
                studentData.setSwitchStatus(isChecked ? 1 : 0);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_driver_student, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnStudentActionListener {
        void onStudentClick(View v, StudentInfo item);

        void onSwitchChanged(View v, StudentInfo item, boolean isChecked);

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_admission_code)
        TextView txtAdmissionCode;
        @BindView(R.id.txt_student_name)
        TextView txtStudentName;
        @BindView(R.id.txt_mobile)
        TextView txtMobile;
        @BindView(R.id.txt_gender)
        TextView txtGender;
        @BindView(R.id.txt_station_name)
        TextView txtStationName;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.layoutOutPass)
        RelativeLayout layoutOutPass;
        @BindView(R.id.switch_compat)
        SwitchCompat mSwitch;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            layoutOutPass.setOnClickListener(this);
            // A tap on the switch reaches both this click handler and the check listener set in
            // onBindViewHolder.
            mSwitch.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;

            switch (view.getId()) {

            }

            // The item comes from the tapped view's position tag, which onBindViewHolder sets on
            // the row, the switch and the out-pass block.
            listener.onStudentClick(view, items.get((int) view.getTag(R.id.tag_view_position)));

        }
    }
}
