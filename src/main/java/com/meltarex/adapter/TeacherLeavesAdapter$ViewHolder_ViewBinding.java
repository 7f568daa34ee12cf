/*
 * Connects each view field of a TeacherLeavesAdapter row holder to the view with the matching id
 * under the row's root, and lets those references be dropped again later. The constructor does all
 * nineteen lookups at once, so a layout missing any of these ids fails when the holder is built
 * rather than when a row is bound. unbind reverses the work and runs only once, because it clears
 * its own target reference before resetting the fields.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class TeacherLeavesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private TeacherLeavesAdapter.ViewHolder target;

  public TeacherLeavesAdapter$ViewHolder_ViewBinding(TeacherLeavesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error message.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
    target.mTxtSubmittedOn = Utils.findRequiredViewAsType(source, R.id.txtSubmittedOn, "field 'mTxtSubmittedOn'", TextView.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    target.mTxtDateTo = Utils.findRequiredViewAsType(source, R.id.txtDateTo, "field 'mTxtDateTo'", TextView.class);
    target.mTxtTotalDays = Utils.findRequiredViewAsType(source, R.id.txtTotalDays, "field 'mTxtTotalDays'", TextView.class);
    target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
    target.txtDays = Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'txtDays'", TextView.class);
    // This and the four layout lookups below bind LinearLayout containers rather than text views;
    // onBindViewHolder toggles their visibility per item.
    target.mLayoutApproveReject = Utils.findRequiredViewAsType(source, R.id.layoutApproveReject, "field 'mLayoutApproveReject'", LinearLayout.class);
    target.mTxtApprove = Utils.findRequiredViewAsType(source, R.id.txtApprove, "field 'mTxtApprove'", TextView.class);
    target.mTxtReject = Utils.findRequiredViewAsType(source, R.id.txtReject, "field 'mTxtReject'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtLeaveType = Utils.findRequiredViewAsType(source, R.id.txtLeaveType, "field 'txtLeaveType'", TextView.class);
    target.txtReasonNew = Utils.findRequiredViewAsType(source, R.id.txtReasonNew, "field 'txtReasonNew'", TextView.class);
    target.layoutLeaveType = Utils.findRequiredViewAsType(source, R.id.layoutLeaveType, "field 'layoutLeaveType'", LinearLayout.class);
    target.layoutRemarks = Utils.findRequiredViewAsType(source, R.id.layoutRemarks, "field 'layoutRemarks'", LinearLayout.class);
    target.layoutName = Utils.findRequiredViewAsType(source, R.id.layoutName, "field 'layoutName'", LinearLayout.class);
    target.layoutContact = Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", LinearLayout.class);
    target.mTxtPartialLeave = Utils.findRequiredViewAsType(source, R.id.txtPartialLeave, "field 'mTxtPartialLeave'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherLeavesAdapter.ViewHolder target = this.target;
    // Guard against a repeat call; the check relies on the field being cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored reference before the field resets makes any later call hit the guard
    // above.
    this.target = null;

    // Nulling each field releases the row's views from the holder; it covers the same nineteen
    // fields the constructor assigned.
    target.mTxtTeacherName = null;
    target.mTxtReason = null;
    target.mTxtSubmittedOn = null;
    target.mTxtDateFrom = null;
    target.mTxtDateTo = null;
    target.mTxtTotalDays = null;
    target.mTxtContactNo = null;
    target.txtDays = null;
    target.mLayoutApproveReject = null;
    target.mTxtApprove = null;
    target.mTxtReject = null;
    target.txtStatus = null;
    target.txtLeaveType = null;
    target.txtReasonNew = null;
    target.layoutLeaveType = null;
    target.layoutRemarks = null;
    target.layoutName = null;
    target.layoutContact = null;
    target.mTxtPartialLeave = null;
  }
}
