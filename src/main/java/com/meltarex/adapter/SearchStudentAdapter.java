/*
 * Shows students in a RecyclerView list and forwards taps to a listener along with the student and
 * an int. The list is filled with addItems and emptied with clear, each followed by a full
 * refresh. Binding fills the text fields, loads the photo through Glide from a URL built from
 * session values, and attaches a fresh popup listener to the dot button. Taps on the other views
 * go through the holder's shared click handler, which finds the student by the position tag set
 * during bind.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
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

import app.model.Student;

import util.AppUtils;
import util.SessionPrefs;

public class SearchStudentAdapter extends RecyclerView.Adapter<SearchStudentAdapter.ViewHolder> {
    /**
     * Package-visible so the popup listener classes can read the student list and the listener
     * directly.
     */
    final List<Student> students = new ArrayList<>();
    final OnStudentActionListener listener;
    public SearchStudentAdapter(OnStudentActionListener listener) {
        this.listener = listener;
    }

    public void addItems(List<Student> items) {
        this.students.addAll(items);
        notifyDataSetChanged();
    }
    public void clear() {
        this.students.clear();
        notifyDataSetChanged();
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position tag goes on every view whose handler looks up the student, including the
        // dot button, whose popup reads it. The photo tap uses the adapter position instead.
        holder.itemView.setTag(R.id.tag_view_position, position);
        final Student student = students.get(position);
        holder.imgAttandance.setTag(R.id.tag_view_position, position);
        holder.mTxtContactNumber.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);

        holder.mTxtAdmissionCode.setText("Admission No. : "+student.getAdmissionNo());
        // A parent string such as "A/B" shows father A and mother B, and "A/B/C" still uses only
        // the first two parts. Without a slash, the whole string goes on the father line and the
        // mother line is hidden. An empty or null string hides both lines. The -1 limit keeps
        // trailing empty parts, so "A/" yields an empty mother name rather than a one-element
        // array.
        if(!TextUtils.isEmpty(student.getParentNames()) && student.getParentNames().contains("/")){
            String[] split =student.getParentNames().split("/", -1);
            holder.mTxtFatherName.setText("Father : "+split[0]);
            holder.mTxtMotherName.setText("Mother : "+split[1]);
            holder.mTxtFatherName.setVisibility(View.VISIBLE);
            holder.mTxtMotherName.setVisibility(View.VISIBLE);
        }else{
            if(!TextUtils.isEmpty(student.getParentNames())){
                holder.mTxtFatherName.setText("Father : "+student.getParentNames());
                holder.mTxtFatherName.setVisibility(View.VISIBLE);
            }else{
                holder.mTxtFatherName.setVisibility(View.GONE);
            }
            holder.mTxtMotherName.setVisibility(View.GONE);
        }

        holder.mTxtClassName.setText("Class Name : "+student.getClassName());
        holder.mTxtClassIncharge.setText("Class Incharge : "+student.getClassIncharge());
        // Falls back to the alternate number when the main one is empty. When both are empty it
        // clears the text, so a reused holder does not show an earlier student's number.
        if(!TextUtils.isEmpty(student.getContactNumber())){
         holder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>"+ student.getContactNumber()+ "</b>"));
        }else{
            if(!TextUtils.isEmpty(student.getAlternateContact())){
                holder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>"+ student.getAlternateContact()+ "</b>"));
            }else holder.mTxtContactNumber.setText("");
        }
        // A new listener is set on every bind, so the popup uses this row's student and not one
        // from an earlier use of the holder.
        holder.imgDot.setOnClickListener( new SearchStudentAdapter$PopupMenuClickListener(this,holder,student));

        if(!TextUtils.isEmpty(student.getName())){
            holder.mTxtTeacherName.setText(student.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        }else{
            holder.mTxtTeacherName.setVisibility(View.GONE);

        }
        // The URL is the server URL, then "Pics/", the school id, "/" and the photo file name,
        // with spaces turned into %20 before loading. For example, photo "a b.jpg" ends in
        // "/a%20b.jpg".
        if(student.getPhoto()!=null && !TextUtils.isEmpty(student.getPhoto())){
            String spic=SessionPrefs.getServerUrl(holder.imgAttandance.getContext())+"Pics/" +
                    SessionPrefs.getSchoolId(holder.imgAttandance.getContext()) + "/" +
                    student.getPhoto();

            Glide.with(holder.imgKid.getContext()).load(spic.replace(" ", "%20")).placeholder(R.drawable.person_image_empty).into(holder.imgKid);

            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(SessionPrefs.getServerUrl(holder.imgAttandance.getContext())+"Pics/" +
                            SessionPrefs.getSchoolId(holder.imgAttandance.getContext()) + "/" +
                            students.get(holder.getAdapterPosition()).getPhoto());
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class).putStringArrayListExtra("meltarex.intent.extra.IMAGES",list).putExtra("meltarex.intent.extra.is_event",true).putExtra(AppUtils.EXTRA_POSITION,0));

                }
            });
        }else{
            // Clears any pending Glide request so an earlier load cannot later fill this reused
            // view. It then shows the placeholder and removes the tap handler.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_search_student, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_admission_code)
        TextView mTxtAdmissionCode;
        @BindView(R.id.txt_father_name)
        TextView mTxtFatherName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.txt_mother_name)
        TextView mTxtMotherName;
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
        @BindView(R.id.txt_class_incharge)
        TextView mTxtClassIncharge;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            mTxtContactNumber.setOnClickListener(this);
            // The photo view is made visible once, here, and binding never hides it.
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // The int passed to the listener is the tapped view's position tag, the same value
            // that selects the student.
            int action = v.getTag(R.id.tag_view_position) != null ?
                    (Integer)v.getTag(R.id.tag_view_position) :
                    -1;
            switch (v.getId()) {
                default:
                    listener.onStudentAction(v, students.get((Integer)v.getTag(R.id.tag_view_position)), action);
                    break;
            }
        }
    }

    public interface OnStudentActionListener {
        void onStudentAction(View view, Student student, int action);
    }

    @Override
    public int getItemCount() {
        return students.size();
    }
}
