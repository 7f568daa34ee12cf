/*
 * Shows staff attendance records as rows in a RecyclerView and reports taps on the row and its
 * controls to one listener. addItems appends to and clearItems empties the single backing list,
 * and each triggers a full rebind. onBindViewHolder copies one StaffAttendance into the row: it
 * sets text, visibility and checked states and decides which switches and check boxes accept taps.
 * It also writes the row position as a tag on every tappable view. The ViewHolder sends all those
 * taps to one onClick, which reads the tag back and hands the tapped view and the item at that
 * position to the listener.
 */
package com.meltarex.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.ImageSlideActivtiy;

import java.util.ArrayList;
import java.util.List;

import app.model.StaffAttendance;

import util.AppUtils;
import util.DateUtils;
import util.SessionPrefs;

public class TeacherAttendanceAdapter extends RecyclerView.Adapter<TeacherAttendanceAdapter.ViewHolder> {

    /**
     * The only data source: getItemCount, the bind, the image tap and onClick all index into this
     * list, so it must not change without a notify call.
     */
    private final List<StaffAttendance> items = new ArrayList<>();
    /**
     * May be null; onClick then drops every tap.
     */
    private final TeacherAttendanceAdapter.OnItemClickListener listener;


    public TeacherAttendanceAdapter(TeacherAttendanceAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so callers wanting a fresh list call clearItems first;
     * notifyDataSetChanged rebinds all visible rows, which refreshes the position tags.
     */
    public void addItems(ArrayList<StaffAttendance> staffAttendances) {
        items.addAll(staffAttendances);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_teacher_attendance, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every view that the holder registers with its shared click handler gets the position
        // under this key here. onClick casts the tag to int, so a listening view with no tag would
        // throw when tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mSwitchCompatIn.setTag(R.id.tag_view_position, position);
        holder.mSwitchCompatOut.setTag(R.id.tag_view_position, position);
        holder.chkAbsent.setTag(R.id.tag_view_position, position);
        holder.chkLeaveApplied.setTag(R.id.tag_view_position, position);
        holder.chkEarlyGoing.setTag(R.id.tag_view_position, position);
        holder.chkLateComing.setTag(R.id.tag_view_position, position);
        holder.chkHalfDayLeave.setTag(R.id.tag_view_position, position);
        holder.layoutIn.setTag(R.id.tag_view_position, position);
        holder.layoutOut.setTag(R.id.tag_view_position, position);
        holder.txtViewLeave.setTag(R.id.tag_view_position, position);
        StaffAttendance staffAttendance = items.get(position);

        holder.mTxtTeacherName.setText(staffAttendance.getName());
        // TextUtils.isEmpty is true for both null and "", so the email line is hidden in either
        // case instead of showing blank space.
        if (!TextUtils.isEmpty(staffAttendance.getEmail())) {
            holder.mTxtTeacherEmail.setText(staffAttendance.getEmail());
            holder.mTxtTeacherEmail.setVisibility(VISIBLE);
        } else {
            holder.mTxtTeacherEmail.setVisibility(GONE);
        }
        holder.mTxtTeacherPhone.setText(staffAttendance.getContactNo());
        // A present record turns both switches on and shows all three detail boxes without showing
        // any time. Clickability is left to the substitution and selection blocks below.
        if (staffAttendance.isPresent()) {
            holder.mSwitchCompatIn.setChecked(true);
            holder.mSwitchCompatOut.setChecked(true);
            holder.chkLateComing.setVisibility(VISIBLE);
            holder.chkHalfDayLeave.setVisibility(VISIBLE);
            holder.chkEarlyGoing.setVisibility(VISIBLE);
            holder.mTxtInTime.setText("");
            holder.mTxtOutTime.setText("");
        } else {
            // When there is an in time, runs of spaces are collapsed to one ("a  b" becomes "a b")
            // so the text matches the single-spaced input pattern passed to DateUtils.convertDate,
            // which reformats it with the second pattern.
            if (staffAttendance.getInDateTime() != null && !TextUtils.isEmpty(staffAttendance.getInDateTime())) {
                holder.mSwitchCompatIn.setChecked(true);
                holder.mTxtInTime.setText(DateUtils.convertDate("MMM dd yyyy h:mma", staffAttendance.getInDateTime().replaceAll(" +", " "), "hh:mm a"));
                holder.chkLateComing.setVisibility(VISIBLE);
                holder.chkHalfDayLeave.setVisibility(VISIBLE);
            } else {
                // With no in time, the late-coming and half-day boxes are hidden, since both
                // depend on a check-in. This clickable setting is overridden by the substitution
                // block that follows.
                holder.mSwitchCompatIn.setChecked(false);
                holder.mSwitchCompatIn.setClickable(true);
                holder.mTxtInTime.setText("");
                holder.chkLateComing.setVisibility(GONE);
                holder.chkHalfDayLeave.setVisibility(GONE);
            }
            // The out time works like the in time, but only the early-going box depends on it.
            if (staffAttendance.getOutDateTime() != null && !TextUtils.isEmpty(staffAttendance.getOutDateTime())) {
                holder.mSwitchCompatOut.setChecked(true);
                holder.mTxtOutTime.setText(DateUtils.convertDate("MMM dd yyyy h:mma", staffAttendance.getOutDateTime().replaceAll(" +", " "), "hh:mm a"));
                holder.chkEarlyGoing.setVisibility(VISIBLE);
            } else {
                holder.mSwitchCompatOut.setChecked(false);
                holder.mSwitchCompatOut.setClickable(true);
                holder.mTxtOutTime.setText("");
                holder.chkEarlyGoing.setVisibility(GONE);
            }
        }

        // While a substitution exists, the switches and the absent and leave boxes are locked. The
        // isSelected block further down also locks them, and unlocks them only without a
        // substitution.
        if (staffAttendance.isSubstitutionAdded()) {
            holder.mSwitchCompatIn.setClickable(false);
            holder.mSwitchCompatOut.setClickable(false);
            holder.chkAbsent.setClickable(false);
            holder.chkLeaveApplied.setClickable(false);
        } else {
            holder.mSwitchCompatIn.setClickable(true);
            holder.mSwitchCompatOut.setClickable(true);
            holder.chkAbsent.setClickable(true);
            holder.chkLeaveApplied.setClickable(true);
        }
        // Html.fromHtml renders the label in bold, followed by the leave type as plain text.
        if (staffAttendance.isLeave()) {
            holder.chkLeaveApplied.setChecked(true);
            holder.txtLeaveType.setVisibility(VISIBLE);
            holder.txtLeaveType.setText(Html.fromHtml("<b> Leave Type: </b>" + staffAttendance.getLeaveType()));
        } else {
            holder.chkLeaveApplied.setChecked(false);
            holder.txtLeaveType.setVisibility(GONE);
        }
        if (staffAttendance.isAbsent()) {
            holder.chkAbsent.setChecked(true);
        } else {
            holder.chkAbsent.setChecked(false);
        }
        // -1 means no leave application is linked; otherwise the text is cleared so only the
        // yellow leave icon shows, and tapping it reaches the listener through the shared handler.
        if (staffAttendance.getLeaveApplyTeacherId() == -1) {
            holder.txtViewLeave.setVisibility(GONE);
        } else {
            holder.txtViewLeave.setVisibility(VISIBLE);
            holder.txtViewLeave.setText("");
            // newDrawable().mutate() gives this row its own drawable instance, so changes to it do
            // not spread to other rows built from the same resource.
            Drawable img = ContextCompat.getDrawable(holder.txtViewLeave.getContext(), R.drawable.ic_leave_yellow).getConstantState()
                    .newDrawable().mutate();
            holder.txtViewLeave.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        }
        // Only the icon is shown: the late-by value decides visibility but its text is never
        // displayed.
        if (!TextUtils.isEmpty(staffAttendance.getLateBy())) {
            holder.txtLateBy.setVisibility(VISIBLE);
            holder.txtLateBy.setText("");
            Drawable img = ContextCompat.getDrawable(holder.txtLateBy.getContext(), R.drawable.ic_late).getConstantState()
                    .newDrawable().mutate();
            holder.txtLateBy.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
        } else {
            holder.txtLateBy.setVisibility(GONE);
        }

        // URL = image base URL + "Pics/" + school id + "/" + picture name, for example base B,
        // school 7 and pic "a.jpg" give B + "Pics/7/a.jpg". The placeholder shows until the load
        // finishes.
        if (staffAttendance.getPic() != null && !TextUtils.isEmpty(staffAttendance.getPic())) {
            String imageUrl = SessionPrefs.getImageBaseUrl(holder.mImgTeacher.getContext());
            imageUrl += "Pics/" + SessionPrefs.getSchoolId(holder.mImgTeacher.getContext()) + "/" + staffAttendance.getPic();
            Glide.with(holder.mImgTeacher.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.mImgTeacher);

            // A new listener is set on every bind. At tap time it builds the URL again from
            // items.get(position) and opens the slide screen with a one-image list at index 0.
            holder.mImgTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> imageList = new ArrayList<>();
                    String imageUrl = SessionPrefs.getImageBaseUrl(holder.mImgTeacher.getContext());
                    imageUrl += "Pics/" + SessionPrefs.getSchoolId(holder.mImgTeacher.getContext()) + "/" + items.get(position).getPic();
                    imageList.add(imageUrl);
                    holder.mImgTeacher.getContext().startActivity(new Intent(holder.mImgTeacher.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("meltarex.intent.extra.IMAGES", imageList)
                            .putExtra("meltarex.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // Clearing the Glide request stops a load started for an earlier row from landing in
            // this recycled view. Removing the listener makes taps on the empty picture do
            // nothing.
            Glide.with(holder.mImgTeacher.getContext()).clear(holder.mImgTeacher);
            holder.mImgTeacher.setImageResource(R.drawable.person_image_empty);
            holder.mImgTeacher.setOnClickListener(null);
        }
        // Set whether or not the boxes are visible, so a hidden box still carries the record's
        // current value if it is shown later.
        holder.chkLateComing.setChecked(staffAttendance.isLateComing());
        holder.chkEarlyGoing.setChecked(staffAttendance.isEarlyGoing());
        holder.chkHalfDayLeave.setChecked(staffAttendance.isHalfDay());
        // This runs last: a row being marked locks the in and out switches and the absent and
        // leave boxes, and otherwise they accept taps unless a substitution locked them above.
        if (staffAttendance.isSelected()) {
            holder.mSwitchCompatOut.setClickable(false);
            holder.mSwitchCompatIn.setClickable(false);
            holder.chkLeaveApplied.setClickable(false);
            holder.chkAbsent.setClickable(false);
        } else if (!staffAttendance.isSubstitutionAdded()) {
            holder.mSwitchCompatOut.setClickable(true);
            holder.mSwitchCompatIn.setClickable(true);
            holder.chkLeaveApplied.setClickable(true);
            holder.chkAbsent.setClickable(true);
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the backing list; there are no header or footer rows.
        return items.size();
    }

    /**
     * All of its tappable views and the row itself share one OnClickListener (this holder). The
     * listener tells them apart by the View it receives.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.chkEarlyGoing)
        CheckBox chkEarlyGoing;
        @BindView(R.id.chkLateComing)
        CheckBox chkLateComing;
        @BindView(R.id.chkHalfDayLeave)
        CheckBox chkHalfDayLeave;
        @BindView(R.id.chkAbsent)
        CheckBox chkAbsent;
        @BindView(R.id.chkLeaveApplied)
        CheckBox chkLeaveApplied;
        @BindView(R.id.txtLateBy)
        TextView txtLateBy;
        @BindView(R.id.txtLeaveType)
        TextView txtLeaveType;
        @BindView(R.id.layoutIn)
        LinearLayout layoutIn;
        @BindView(R.id.layoutOut)
        LinearLayout layoutOut;
        @BindView(R.id.txtViewLeave)
        TextView txtViewLeave;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txtInTime)
        TextView mTxtInTime;
        @BindView(R.id.txtOutTime)
        TextView mTxtOutTime;
        @BindView(R.id.txt_teacher_phone)
        TextView mTxtTeacherPhone;
        @BindView(R.id.txt_teacher_email)
        TextView mTxtTeacherEmail;
        @BindView(R.id.switch_compat_in)
        SwitchCompat mSwitchCompatIn;
        @BindView(R.id.switch_compat_out)
        SwitchCompat mSwitchCompatOut;
        @BindView(R.id.imgTeacher)
        ImageView mImgTeacher;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the setOnClickListener calls below, because the generated binding is
            // what fills these fields; before it they are null.
            ButterKnife.bind(this, itemView);
            txtViewLeave.setOnClickListener(this);
            mSwitchCompatIn.setOnClickListener(this);
            mSwitchCompatOut.setOnClickListener(this);
            layoutOut.setOnClickListener(this);
            layoutIn.setOnClickListener(this);
            chkLeaveApplied.setOnClickListener(this);
            chkAbsent.setOnClickListener(this);
            chkEarlyGoing.setOnClickListener(this);
            chkLateComing.setOnClickListener(this);
            chkHalfDayLeave.setOnClickListener(this);
            // Taps on the row outside the listed controls also reach the listener, with itemView
            // as the view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A view made non-clickable by onBindViewHolder does not deliver taps here.
            if (listener == null)
                return;

            // The position comes from the tag written at the last bind, not from the holder, so it
            // is correct only while the list has not changed since that bind.
            final int position = (int) v.getTag(R.id.tag_view_position);
            listener.onItemClick(v, items.get(position));
        }

    }

    /**
     * A single callback for every tappable part of a row; the view argument identifies the
     * control, and the record is the one at the row's tagged position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, StaffAttendance teacher);
    }
}
