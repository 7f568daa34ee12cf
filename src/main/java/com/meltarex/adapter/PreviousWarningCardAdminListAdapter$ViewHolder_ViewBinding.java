/*
 * Ties a warning-card row holder to its eleven views. The constructor looks each one up by ID in
 * the row layout, assigning nine text views and one linear layout through type-checked lookups. It
 * takes the view whose background the adapter colours as a plain View with no cast. The quoted
 * field names label the error raised when a required view is missing. unbind clears the stored
 * target first, so a second call throws, then nulls every field so the holder no longer references
 * the row's views.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class PreviousWarningCardAdminListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviousWarningCardAdminListAdapter.ViewHolder target;

  public PreviousWarningCardAdminListAdapter$ViewHolder_ViewBinding(
      PreviousWarningCardAdminListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
    target.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
    target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtCardType = Utils.findRequiredViewAsType(source, R.id.txt_card_type, "field 'mTxtCardType'", TextView.class);
    target.mLayoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'mLayoutData'", LinearLayout.class);
    // findRequiredView only checks that the view is present; the field's type is View, so no cast
    // is needed.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    PreviousWarningCardAdminListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAdmsnNo = null;
    target.mTxtRollNo = null;
    target.mTxtStudentName = null;
    target.mTxtClassName = null;
    target.mTxtReason = null;
    target.mTxtIssueDate = null;
    target.mTxtStatus = null;
    target.mTxtRemarks = null;
    target.mTxtCardType = null;
    target.mLayoutData = null;
    target.view = null;
  }
}
