/*
 * Shows a list of students in a RecyclerView, one row per Student, and passes row taps to a
 * StudentItemClickListener. addStudents and clearStudents change the backing list and rebind all
 * rows. onBindViewHolder fills a row's text, photo and icons and stores the row position as a tag
 * on each tappable view; ViewHolder.onClick and the options-menu listeners later read that tag to
 * pick the student. Taps on the dot icon open a popup menu through OptionsMenuClickListener, whose
 * choices reach the same listener, and taps on a photo open ImageSlideActivtiy with that one
 * image.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import app.model.Student;

import util.AppUtils;
import util.SessionPrefs;

public class AllStudentAdapterNew extends RecyclerView.Adapter<AllStudentAdapterNew.ViewHolder> {

    /**
     * Package-private, like students, so OptionsMenuItemClickListener can report menu choices
     * through it; when null, ViewHolder.onClick ignores taps.
     */
    final StudentItemClickListener listener;
    /**
     * The reference never changes: rows are appended and cleared in place, and the list holds the
     * caller's own Student objects.
     */
    final List<Student> students = new ArrayList<>();
    /**
     * Fixed at construction; when false the row checkboxes stay hidden.
     */
    private boolean selectable = false;


    public AllStudentAdapterNew(StudentItemClickListener listener) {
        this.listener = listener;
    }

    public AllStudentAdapterNew(boolean selectable, StudentItemClickListener listener) {
        this.listener = listener;
        this.selectable = selectable;
    }

    /**
     * Appends after the existing rows, so a caller replacing the list calls clearStudents first.
     */
    public void addStudents(List<Student> students) {
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    public void clearStudents() {
        students.clear();
        notifyDataSetChanged();
    }

    /** Rebinds every row. */
    public void refresh() {
        // Needed after a Student already in the list changes, such as its selection, because the
        // list holds those same objects.
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each tappable view gets the current position as a tag because recycled holders keep the
        // tags from their previous row; ViewHolder.onClick and the menu listeners read these tags
        // instead of asking the holder.
        holder.itemView.setTag(R.id.tag_view_position, position);

        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // Numbering is one-based: position 0 shows "1." and position 9 shows "10.".
        holder.mTxtSerialNumber.setText((position + 1) + ".");
        final Student student = students.get(position);

        holder.imgAttandance.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);

        holder.chkSelect.setTag(R.id.tag_view_position, position);

        // Without options only the contact details stay visible.
        if (!student.isOptionsEnabled()) {
            holder.imgAttandance.setVisibility(View.GONE);
            holder.imgNotice.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);

            holder.mTxtContactNumber.setVisibility(View.VISIBLE);
            holder.mImgPhone.setVisibility(View.VISIBLE);
        } else {
            holder.imgAttandance.setVisibility(View.VISIBLE);
            holder.imgNotice.setVisibility(View.VISIBLE);
            holder.imgDot.setVisibility(View.VISIBLE);
        }

        holder.mTxtContactNumber.setVisibility(View.VISIBLE);
        holder.mImgPhone.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(student.getAdmissionNo())) {
            holder.mTxtAdmissionNumber.setText("Admission No: " + student.getAdmissionNo());
            holder.mTxtAdmissionNumber.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtAdmissionNumber.setVisibility(View.GONE);
        }

        // A roll number of "0" counts as absent and hides the line, while "12" shows "Roll No:
        // 12".
        if (!TextUtils.isEmpty(student.getRollNo()) && !student.getRollNo().equalsIgnoreCase("0")) {
            holder.mTxtRollNo.setText("Roll No: " + student.getRollNo());
            holder.mTxtRollNo.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRollNo.setVisibility(View.GONE);
        }

        holder.mTxtContactNumber.setText(student.getContactNumber());

        // A new listener on each bind captures this row's student, so the menu's call entry shows
        // the number of the student currently bound.
        holder.imgDot.setOnClickListener(new OptionsMenuClickListener(this, holder, student));

        if (!TextUtils.isEmpty(student.getName())) {
            holder.mTxtTeacherName.setText(student.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }


        // The URL is base URL + "Pics/" + folder + "/" + photo, with spaces replaced before
        // loading; for photo "a b.jpg" the loaded address ends in "/a%20b.jpg".
        if (student.getPhoto() != null && !TextUtils.isEmpty(student.getPhoto())) {
            String imageUrl = SessionPrefs.getBaseUrl(holder.imgAttandance.getContext()) + "Pics/"
                    + SessionPrefs.getFolderName(holder.imgAttandance.getContext()) + "/" + student.getPhoto();
            Glide.with(holder.imgKid.getContext())
                    .load(imageUrl.replace(" ", "%20"))
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);

            // The photo for the viewer is looked up by the holder's adapter position at tap time,
            // not by the position captured in this bind.
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(SessionPrefs.getBaseUrl(holder.imgAttandance.getContext()) + "Pics/"
                            + SessionPrefs.getFolderName(holder.imgAttandance.getContext()) + "/"
                            + students.get(holder.getAdapterPosition()).getPhoto());
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("meltarex.intent.extra.IMAGES", images)
                            .putExtra("meltarex.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // Clearing cancels any load still pending from the row's previous student, so an old
            // photo cannot appear here later; the null listener keeps the empty placeholder from
            // opening the viewer.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
        }
        // Resetting first keeps a recycled row from showing the previous student's check state.
        holder.chkSelect.setChecked(false);
        if (selectable) {
            holder.chkSelect.setVisibility(View.VISIBLE);
            // The check mark mirrors isSelected. A tap is only reported to the listener and the
            // adapter does not change the student's selection itself, so the mark returns to
            // isSelected on the next bind unless the listener updates the student.
            if (student.isSelected()) {
                holder.chkSelect.setChecked(true);
            } else {
                holder.chkSelect.setChecked(false);
            }
        } else {
            holder.chkSelect.setVisibility(View.GONE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout's params are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_student_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    public interface StudentItemClickListener {
        void onItemClick(View view, Student student, int position);
    }

    /**
     * Holds one row's views and handles taps on the row, attendance, notice, phone and checkbox
     * views; the dot icon and the photo get their own listeners during binding.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;


        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmissionNumber;

        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;


        @BindView(R.id.txt_station_name)
        TextView txt_station_name;

        @BindView(R.id.btn_attandance)
        ImageView imgAttandance;

        @BindView(R.id.btn_notice)
        ImageView imgNotice;

        @BindView(R.id.btn_dot)
        ImageView imgDot;

        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.chkSelect)
        CheckBox chkSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listener calls below, which use the bound fields.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            chkSelect.setOnClickListener(this);
            imgKid.setVisibility(View.VISIBLE);
        }

        /**
         * Forwards the tapped view, the student at the view's tagged position and that position to
         * the listener; every view id takes the same call.
         */
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // Stays -1 only when the tapped view carries no position tag.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);
            switch (v.getId()) {
                default:
                    listener.onItemClick(v, students.get((Integer) v.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }
    }
}
