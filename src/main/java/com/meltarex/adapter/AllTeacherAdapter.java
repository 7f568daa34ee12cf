/*
 * Shows staff members in a RecyclerView, one row per StaffItem, and passes taps on a row or its
 * icons to a TeacherItemClickListener. addTeachers and clearTeachers change the backing list and
 * rebind all rows. onBindViewHolder fills the name, email, contact number and photo, shows the
 * timetable and report icons only for staff with a timetable, and tags each tappable view with the
 * row position; ViewHolder.onClick reads that tag to pick the staff member. Tapping a photo opens
 * ImageSlideActivtiy with that image instead of calling the listener.
 */
package com.meltarex.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.ImageSlideActivtiy;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.StaffItem;

import util.AppUtils;
import util.SessionPrefs;

public class AllTeacherAdapter extends RecyclerView.Adapter<AllTeacherAdapter.ViewHolder> {

    private final TeacherItemClickListener listener;
    private final List<StaffItem> teachers = new ArrayList<>();

    public AllTeacherAdapter(TeacherItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the rows already shown; call clearTeachers first to replace them.
     */
    public void addTeachers(List<StaffItem> students) {
        this.teachers.addAll(students);
        notifyDataSetChanged();
    }

    public void clearTeachers() {
        teachers.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Tags are rewritten on every bind because a recycled holder still carries its previous
        // row's position.
        holder.itemView.setTag(R.id.tag_view_position, position);

        holder.mImgProfile.setTag(R.id.tag_view_position, position);
        holder.imgReport.setTag(R.id.tag_view_position, position);
        holder.txtPhoneNumber.setTag(R.id.tag_view_position, position);
        holder.mImgTimetable.setTag(R.id.tag_view_position, position);

        final StaffItem teacher = teachers.get(position);
        holder.txtTitle.setText(teacher.getName());

        if (!TextUtils.isEmpty(teacher.getEmail())) {
            holder.txtEmail.setText(teacher.getEmail());
            holder.txtEmail.setVisibility(View.VISIBLE);
        } else {
            holder.txtEmail.setVisibility(View.GONE);
        }

        // The number is wrapped in bold markup, so a contact number of 12345 shows the label
        // followed by a bold 12345.
        holder.txtPhoneNumber.setText(Html.fromHtml("Contact No. : <b>" + teacher.getContactNo() + "</b>"));


        // The URL is base URL + "Pics/" + folder + "/" + photo, loaded exactly as built.
        if (!TextUtils.isEmpty(teacher.getPhoto())) {
            String imageUrl = SessionPrefs.getBaseUrl(holder.imgKid.getContext()) + "Pics/" + SessionPrefs.getFolderName(holder.imgKid.getContext()) + "/" + teacher.getPhoto();
            Glide.with(holder.imgKid.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);

            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> images = new ArrayList<>();
                    // The image is chosen by the holder's adapter position at tap time rather than
                    // by the bound position.
                    images.add(SessionPrefs.getBaseUrl(holder.imgKid.getContext()) + "Pics/" + SessionPrefs.getFolderName(holder.imgKid.getContext()) + "/" + teachers.get(holder.getAdapterPosition()).getPhoto());
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("meltarex.intent.extra.IMAGES", images)
                            .putExtra("meltarex.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // Clearing cancels a pending load from the previous staff member so it cannot
            // overwrite the placeholder, and the null listener keeps an empty photo from opening
            // the viewer.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
        }
        // One flag controls both the timetable and report icons; the profile icon is never hidden
        // here.
        if (teacher.hasTimetable()) {
            holder.mImgTimetable.setVisibility(View.VISIBLE);
            holder.imgReport.setVisibility(View.VISIBLE);
        } else {
            holder.mImgTimetable.setVisibility(View.GONE);
            holder.imgReport.setVisibility(View.GONE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false since RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_teacher, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    public interface TeacherItemClickListener {
        void onItemClick(View view, StaffItem item, int position);
    }

    /**
     * Registers itself for taps on the timetable, phone, profile and report views and on the whole
     * row; the photo's listener is set during binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_email)
        TextView txtEmail;
        @BindView(R.id.txt_phone_number)
        TextView txtPhoneNumber;
        @BindView(R.id.imgProfile)
        ImageView mImgProfile;
        @BindView(R.id.imgTimetable)
        ImageView mImgTimetable;
        @BindView(R.id.imgReport)
        ImageView imgReport;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgTimetable.setOnClickListener(this);
            txtPhoneNumber.setOnClickListener(this);
            mImgProfile.setOnClickListener(this);
            imgReport.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Forwards the tapped view, the staff member at the tagged position and that position;
            // without a listener, taps are ignored.
            if (listener == null) return;
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);
            switch (v.getId()) {

                default:
                    listener.onItemClick(v, teachers.get((Integer) v.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }
    }
}
