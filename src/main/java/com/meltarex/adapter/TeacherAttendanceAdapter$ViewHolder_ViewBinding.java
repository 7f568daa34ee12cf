/*
 * Butter Knife view binding for a row holder of TeacherAttendanceAdapter. The constructor looks up
 * each view in the inflated row by resource id, checks its type, and stores it in the matching
 * package-visible field of the holder. unbind() sets all those fields back to null and clears the
 * stored target. The holder's ButterKnife.bind call creates this object, and unbind may be called
 * only once per binding.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class TeacherAttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind; null afterwards, which is how a second unbind call is detected.
   */
  private TeacherAttendanceAdapter.ViewHolder target;

  /**
   * Each required lookup throws if the id is missing from the row layout or the view there is of
   * another class. The quoted field name goes into that error message, so a bad layout fails here
   * at holder creation rather than later at bind time.
   */
  public TeacherAttendanceAdapter$ViewHolder_ViewBinding(TeacherAttendanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
    target.txtViewLeave = Utils.findRequiredViewAsType(source, R.id.txtViewLeave, "field 'txtViewLeave'", TextView.class);
    target.mTxtInTime = Utils.findRequiredViewAsType(source, R.id.txtInTime, "field 'mTxtInTime'", TextView.class);
    target.mTxtOutTime = Utils.findRequiredViewAsType(source, R.id.txtOutTime, "field 'mTxtOutTime'", TextView.class);
    target.mTxtTeacherPhone = Utils.findRequiredViewAsType(source, R.id.txt_teacher_phone, "field 'mTxtTeacherPhone'", TextView.class);
    target.mTxtTeacherEmail = Utils.findRequiredViewAsType(source, R.id.txt_teacher_email, "field 'mTxtTeacherEmail'", TextView.class);
    target.mSwitchCompatIn = Utils.findRequiredViewAsType(source, R.id.switch_compat_in, "field 'mSwitchCompatIn'", SwitchCompat.class);
    target.mSwitchCompatOut = Utils.findRequiredViewAsType(source, R.id.switch_compat_out, "field 'mSwitchCompatOut'", SwitchCompat.class);
    target.mImgTeacher = Utils.findRequiredViewAsType(source, R.id.imgTeacher, "field 'mImgTeacher'", ImageView.class);
    target.txtLateBy = Utils.findRequiredViewAsType(source, R.id.txtLateBy, "field 'txtLateBy'", TextView.class);
    target.layoutOut = Utils.findRequiredViewAsType(source, R.id.layoutOut, "field 'layoutOut'", LinearLayout.class);
    target.layoutIn = Utils.findRequiredViewAsType(source, R.id.layoutIn, "field 'layoutIn'", LinearLayout.class);
    target.chkLeaveApplied = Utils.findRequiredViewAsType(source, R.id.chkLeaveApplied, "field 'chkLeaveApplied'", CheckBox.class);
    target.chkAbsent = Utils.findRequiredViewAsType(source, R.id.chkAbsent, "field 'chkAbsent'", CheckBox.class);
    target.chkHalfDayLeave = Utils.findRequiredViewAsType(source, R.id.chkHalfDayLeave, "field 'chkHalfDayLeave'", CheckBox.class);
    target.chkLateComing = Utils.findRequiredViewAsType(source, R.id.chkLateComing, "field 'chkLateComing'", CheckBox.class);
    target.chkEarlyGoing = Utils.findRequiredViewAsType(source, R.id.chkEarlyGoing, "field 'chkEarlyGoing'", CheckBox.class);
    target.txtLeaveType = Utils.findRequiredViewAsType(source, R.id.txtLeaveType, "field 'txtLeaveType'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the fields can still be nulled after this.target is cleared.
    TeacherAttendanceAdapter.ViewHolder target = this.target;
    // Guard against a double unbind: the second call finds target already null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the row's view tree be released even if the holder object
    // itself is still reachable.
    target.mTxtTeacherName = null;
    target.txtViewLeave = null;
    target.mTxtInTime = null;
    target.mTxtOutTime = null;
    target.mTxtTeacherPhone = null;
    target.mTxtTeacherEmail = null;
    target.mSwitchCompatIn = null;
    target.mSwitchCompatOut = null;
    target.mImgTeacher = null;
    target.txtLateBy = null;
    target.layoutOut = null;
    target.layoutIn = null;
    target.chkLeaveApplied = null;
    target.chkAbsent = null;
    target.chkHalfDayLeave = null;
    target.chkLateComing = null;
    target.chkEarlyGoing = null;
    target.txtLeaveType = null;
  }
}
