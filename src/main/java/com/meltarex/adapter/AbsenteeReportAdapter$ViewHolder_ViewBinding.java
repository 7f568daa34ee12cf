/*
 * Connects the absentee-report row holder to its layout views and releases them again. The
 * constructor looks up each of the six views by id in the inflated row and stores it in the
 * holder's fields. unbind later nulls the same fields, so it must follow construction and can run
 * only once.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class AbsenteeReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AbsenteeReportAdapter.ViewHolder target;

  @UiThread
  public AbsenteeReportAdapter$ViewHolder_ViewBinding(AbsenteeReportAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from the row layout or the view
    // has a different type, so layout and field types must stay in step.
    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txtAdmsnNo, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
    target.mTxtFatherName = Utils.findRequiredViewAsType(source, R.id.txtFatherName, "field 'mTxtFatherName'", TextView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    target.mTxtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsenteeReportAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a repeated release is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtAdmsnNo = null;
    target.mTxtClassName = null;
    target.mTxtStudentName = null;
    target.mTxtFatherName = null;
    target.mImgPhone = null;
    target.mTxtContactNo = null;
  }
}
