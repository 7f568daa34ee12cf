/*
 * Shows a mixed list of students, classes, staff and guardians in one checkbox row layout. It
 * picks which views are visible, and what text and photo to show, from the runtime type of each
 * item. Every row is inflated from the same layout and held by an ItemViewHolder, whatever its
 * view type. That holder's bind fills the views and its click handler passes the bound item to
 * listener when one is set. The holder keeps the last bound item, so a click reports the item that
 * row currently shows.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import app.model.GuardianItem;
import app.model.Student;
import app.model.StaffItem;
import app.model.TeacherClass2;

import util.SessionPrefs;

import recycler.ItemListAdapter;

import app.adapter.AdapterItem;

public class StudentAdapter extends ItemListAdapter<AdapterItem, StudentAdapter.ViewHolderBase> {

    public StudentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // A null item yields view type -1, and any other item yields its own type.
        // onCreateViewHolder ignores the view type, so this value only affects how RecyclerView
        // groups holders for reuse.
        return getItem(position) == null ? -1 : getItem(position).getItemType();
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
         // attachToRoot is false because RecyclerView adds the row itself. parent is passed only
         // so the row's layout params are resolved against it.
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student, parent, false);
         return new ItemViewHolder(view);
    }

    abstract class ViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.textView1)
        TextView mTxtStudent;
        @BindView(R.id.textView2)
        TextView mTxtClass;
        @BindView(R.id.chkStudent)
        CheckBox studentName;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.txt_roll_no)
        TextView txtRollNo;
        @BindView(R.id.txt_admsn_no)
        TextView txtAdmsnNo;

        /**
         * Holds the last item passed to bind, which the click handler reads, so it must be set
         * before any click can arrive.
         */
        AdapterItem item;

        ViewHolderBase(View itemView) {
            super(itemView);
            // Binding must happen before the listener lines below, because they dereference the
            // bound studentName checkbox.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // Taps on the checkbox go to the same onClick as taps on the row, so both report the
            // bound item.
            studentName.setOnClickListener(this);
        }

        /**
         * Sets every visibility that differs between item types on each call, because a recycled
         * holder keeps whatever state the previous item left. item must be non-null, since
         * isChecked is called on it at the end.
         */
        @SuppressLint("SetTextI18n")
        void bind(AdapterItem item) {
            this.item = item;
            // Sets the default for the roll and admission lines by type. For a Student, the block
            // below overrides it.
            if(item instanceof Student){
                txtRollNo.setVisibility(View.VISIBLE);
                txtAdmsnNo.setVisibility(View.VISIBLE);
            } else {
                txtRollNo.setVisibility(View.GONE);
                txtAdmsnNo.setVisibility(View.GONE);
            }
            if(this.item instanceof Student){
                Student student = (Student)this.item;
                // A roll number of -1 hides both number lines, and any other value shows them. The
                // rollNo text check further down can still hide the roll line, for example rollNo
                // "0" or empty gives GONE for roll while admission stays visible.
                if(student.getRollNumber() == -1){
                    txtRollNo.setVisibility(View.GONE);
                    txtAdmsnNo.setVisibility(View.GONE);
                } else {
                    txtRollNo.setVisibility(View.VISIBLE);
                    txtAdmsnNo.setVisibility(View.VISIBLE);
                }
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                mTxtStudent.setText(student.getName());
                // An id of "-1" hides the photo. The image is still set below but is not shown.
                if(student.getId().equalsIgnoreCase("-1"))
                    imgKid.setVisibility(View.GONE);
                else
                    imgKid.setVisibility(View.VISIBLE);
                txtAdmsnNo.setText("Admission No.: "+student.getAdmissionNo());
                if(!TextUtils.isEmpty(student.getRollNo()) && !student.getRollNo().equalsIgnoreCase("0")) {
                    txtRollNo.setVisibility(View.VISIBLE);
                    txtRollNo.setText("Roll No.: "+student.getRollNo());
                }
                else
                    txtRollNo.setVisibility(View.GONE);
                // With no image path, the blank-person drawable is shown. Otherwise the photo is
                // loaded from the server URL followed by "Pics/", the school code, "/" and the
                // image path.
                if (TextUtils.isEmpty(student.getImagePath()))
                    imgKid.setImageResource(R.drawable.person_image_empty);
                else
                    Glide.with(imgKid.getContext())
                            .load(SessionPrefs.getServerUrl(imgKid.getContext()) + "Pics/" +
                                    SessionPrefs.getSchoolCode(imgKid.getContext()) + "/" + student.getImagePath())
                            .into(imgKid);
            } else if(this.item instanceof TeacherClass2){
                TeacherClass2 schoolClass = (TeacherClass2)this.item;
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                imgKid.setVisibility(View.GONE);
                // Joins name and section with a dash, so name "5" with section "A" gives "5-A". An
                // empty section shows the name alone.
                if(!TextUtils.isEmpty(schoolClass.getSection()))
                    mTxtStudent.setText(schoolClass.getName() + "-" + schoolClass.getSection());
                else
                    mTxtStudent.setText(schoolClass.getName());
            } else if(this.item instanceof StaffItem){
                StaffItem staffItem = (StaffItem)this.item;
                // Ids "-1", "-2" and "-3" hide the photo for these staff rows, and every other id
                // shows it.
                if(staffItem.getId().equalsIgnoreCase("-1") || staffItem.getId().equalsIgnoreCase("-2") ||
                        staffItem.getId().equalsIgnoreCase("-3"))
                    imgKid.setVisibility(View.GONE);
                else
                    imgKid.setVisibility(View.VISIBLE);
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                mTxtStudent.setText(staffItem.getName());
                if(TextUtils.isEmpty(staffItem.getImagePath()))
                    imgKid.setImageResource(R.drawable.person_image_empty);
                else
                    Glide.with(imgKid.getContext())
                            .load(SessionPrefs.getServerUrl(imgKid.getContext()) + "Pics/" + SessionPrefs.getSchoolCode(imgKid.getContext())+ "/" + staffItem.getImagePath())
                            .into(imgKid);
            } else if(this.item instanceof GuardianItem){
                GuardianItem guardian = (GuardianItem)this.item;
                if(guardian.getId().equalsIgnoreCase("-1"))
                    imgKid.setVisibility(View.GONE);
                else
                    imgKid.setVisibility(View.VISIBLE);
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                mTxtStudent.setText(guardian.getGuardianName());
                if(TextUtils.isEmpty(guardian.getImagePath()))
                    imgKid.setImageResource(R.drawable.person_image_empty);
                else
                    Glide.with(imgKid.getContext())
                            .load(SessionPrefs.getServerUrl(imgKid.getContext()) + "Pics/" + SessionPrefs.getSchoolCode(imgKid.getContext())+ "/" + guardian.getImagePath())
                            .into(imgKid);
            }
            // This runs after every branch, so the checkbox always mirrors the item's checked
            // flag.
            studentName.setChecked(this.item.isChecked());
        }

    }

    /**
     * This is the only concrete holder, and onCreateViewHolder creates one for every row.
     */
    class ItemViewHolder extends ViewHolderBase {

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        void bind(AdapterItem item) {
            super.bind(item);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set. Otherwise the clicked view, either the
            // row or the checkbox, is passed on together with the bound item.
            if (listener != null) {
                listener.onItemClick(v, this.item);
            }
        }
    }
}
