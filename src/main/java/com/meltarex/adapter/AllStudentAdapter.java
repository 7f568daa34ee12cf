/*
 * Shows students in a RecyclerView, each row with a serial number, name, contact number, photo and
 * action icons. Rows are appended through addStudents and every row is then redrawn.
 * onBindViewHolder stores each row's position as a view tag. Both the shared ViewHolder click
 * handler and the overflow popup read that tag back to pick the Student handed to
 * OnStudentActionListener along with an integer action. Tapping a photo opens an image viewer
 * activity with that photo's URL.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.meltarex.R;
import com.meltarex.ui.ImageSlideActivtiy;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.Student;

import util.AppUtils;
import util.SessionPrefs;

public class AllStudentAdapter extends RecyclerView.Adapter<AllStudentAdapter.ViewHolder> {

    /**
     * Backing list for the rows; index i is the student shown at adapter position i.
     */
    final List<Student> students = new ArrayList<>();
    final OnStudentActionListener listener;


    public AllStudentAdapter( OnStudentActionListener listener) {

        this.listener = listener;
    }

    /**
     * Appends without checking for duplicates and then refreshes every row, so passing the same
     * list twice shows each student twice.
     */
    public void addStudents(List<Student> matchedStudents) {
        this.students.addAll(matchedStudents);
        this.notifyDataSetChanged();
    }

    @Override
    public AllStudentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_student, parent, false);
        return new AllStudentAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final AllStudentAdapter.ViewHolder holder, final int position) {
        // Every clickable view gets the bound position as a tag so the shared click handlers can
        // map a tap back to an entry in students.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // Serial numbers are one-based: position 0 shows "1." and position 9 shows "10.".
        holder.mTxtSerialNumber.setText((position + 1) + ".");
        final Student student = students.get(position);
        holder.imgAttandance.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        // Action buttons are hidden for disabled students and shown again otherwise.
        if (!student.isActionsEnabled()) {
            holder.imgAttandance.setVisibility(View.GONE);
            holder.imgNotice.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);
            // Only this branch sets the contact number and phone icon visible; the other branch
            // leaves their visibility as it already was.
            holder.mTxtContactNumber.setVisibility(View.VISIBLE);
            holder.mImgPhone.setVisibility(View.VISIBLE);
        } else {
            holder.imgAttandance.setVisibility(View.VISIBLE);
            holder.imgNotice.setVisibility(View.VISIBLE);
            holder.imgDot.setVisibility(View.VISIBLE);
        }
        holder.mTxtContactNumber.setText(student.getContactNumber());

        // A fresh listener is set on every bind, so the popup captures this bind's student for the
        // call title, while the menu handlers look the student up again from the tag on the tapped
        // view.
        holder.imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popupMenu = new PopupMenu(view.getContext(), holder.imgDot);
                popupMenu.getMenuInflater().inflate(R.menu.menu_extra_students_options, popupMenu.getMenu());
                MenuItem callItem = popupMenu.getMenu().findItem(R.id.call);
                callItem.setTitle("Call " + student.getContactNumber());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each menu item maps to a fixed action code for the listener: performance
                        // 1, event 2, warning card 3, leaves 4, fee details 5, call 6, out passes
                        // 7. For example, choosing leaves on the row at position 2 calls onAction
                        // with the student at index 2 and code 4.
                        switch (item.getItemId()) {
                            case R.id.warningcard:
                                listener.onAction(holder.imgDot, students.get((Integer) view.getTag(R.id.tag_view_position)), 3);
                                return true;
                            case R.id.performance:
                                listener.onAction(holder.imgDot, students.get((Integer) view.getTag(R.id.tag_view_position)), 1);
                                return true;


                            case R.id.leaves:
                                listener.onAction(holder.imgDot, students.get((Integer) view.getTag(R.id.tag_view_position)), 4);
                                return true;
                            case R.id.event:
                                listener.onAction(holder.imgDot, students.get((Integer) view.getTag(R.id.tag_view_position)), 2);
                                return true;

                            case R.id.call:
                                listener.onAction(holder.imgDot, students.get((Integer) view.getTag(R.id.tag_view_position)), 6);
                                return true;
                            case R.id.feedetails:
                                listener.onAction(holder.imgDot, students.get((Integer) view.getTag(R.id.tag_view_position)), 5);
                                return true;

                            case R.id.outpasses:
                                listener.onAction(holder.imgDot, students.get((Integer) view.getTag(R.id.tag_view_position)), 7);
                                return true;


                        }
                        // Items not matched above are still reported as handled.
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
        // A null or empty name hides the name view instead of showing blank text.
        if (!TextUtils.isEmpty(student.getName())) {
            holder.mTxtTeacherName.setText(student.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }


        if (student.getPhoto() != null && !TextUtils.isEmpty(student.getPhoto())) {
            // The URL is the base URL, then "Pics/", the image folder, a slash and the photo file
            // name. Spaces are escaped only in the copy passed to Glide, so a file named "a b.jpg"
            // is loaded as "a%20b.jpg".
            String picurl = SessionPrefs.getBaseUrl(holder.imgAttandance.getContext()) + "Pics/" + SessionPrefs.getImageFolder(holder.imgAttandance.getContext()) + "/" + student.getPhoto();

            RequestBuilder<Drawable> requestBuilder = Glide.with(holder.imgKid.getContext())
                    .load(picurl.replace(" ", "%20"))
                    .placeholder(R.drawable.person_image_empty);
            requestBuilder.into(holder.imgKid);

            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> images = new ArrayList<>();
                    // On tap, the viewer URL is rebuilt from the holder's current adapter position
                    // rather than from the student captured at bind time. It is passed as a
                    // one-item list with the start index 0.
                    String newPicUrl = SessionPrefs.getBaseUrl(holder.imgAttandance.getContext()) + "Pics/" + SessionPrefs.getImageFolder(holder.imgAttandance.getContext()) + "/" + students.get(holder.getAdapterPosition()).getPhoto();

                    images.add(newPicUrl);
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("meltarex.intent.extra.IMAGES", images)
                            .putExtra("meltarex.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));

                }
            });
        } else {
            // Clearing the pending Glide request keeps a recycled view from later receiving an
            // earlier student's photo. Removing the listener stops a tap from opening the viewer
            // for a student without a photo.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return students.size();
    }


    /**
     * Callback for row actions; action is the menu code when the call comes from the popup, or the
     * value computed in ViewHolder.onClick for the other icons.
     */
    public interface OnStudentActionListener {
        void onAction(View view, Student student, int action);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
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

        /**
         * Binds the item views and registers the click listeners.
         *
         * @param itemView The inflated view
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The holder itself handles taps on the row and on the attendance, notice and phone
            // views; the dot icon gets its own listener in onBindViewHolder.
            itemView.setOnClickListener(this);
            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            imgKid.setVisibility(View.VISIBLE);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void onClick(View v) {
            // With no listener set, taps are ignored.
            if (listener == null)
                return;
            // The position falls back to -1 when the view has no tag, and that value is passed to
            // the listener as the action argument.
            int position = v.getTag(R.id.tag_view_position) != null ? (Integer) v.getTag(R.id.tag_view_position) : -1;
            switch (v.getId()) {
                default:
                    listener.onAction(v, students.get((Integer) v.getTag(R.id.tag_view_position)), position);
            }
        }
    }
}
