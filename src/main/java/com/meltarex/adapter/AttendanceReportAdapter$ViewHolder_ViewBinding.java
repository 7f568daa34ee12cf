/*
 * Wires the seven view fields of an attendance report row holder to their views inside the
 * inflated row, and clears them again on unbind. The constructor keeps the holder as target and
 * fills each field through ButterKnifeUtils.findViewOfType, passing the layout id, a label naming
 * the field and the expected view class. unbind drops the target first and then nulls every field.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import binding.ButterKnifeUtils;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

public class AttendanceReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttendanceReportAdapter.ViewHolder target;

  @UiThread
  public AttendanceReportAdapter$ViewHolder_ViewBinding(AttendanceReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.studentName = ButterKnifeUtils.findViewOfType(source, R.id.txt_student_name, "field 'studentName'", TextView.class);
    target.admissionCode = ButterKnifeUtils.findViewOfType(source, R.id.txt_admission_code, "field 'admissionCode'", TextView.class);
    target.attendanceStatus = ButterKnifeUtils.findViewOfType(source, R.id.txt_attendance_status, "field 'attendanceStatus'", TextView.class);
    target.txtSerialNumber = ButterKnifeUtils.findViewOfType(source, R.id.txtSerialNumber, "field 'txtSerialNumber'", TextView.class);
    // The layout id switch_compat feeds the field chkAttandanceReportItem, so here the id and the
    // field name do not match.
    target.chkAttandanceReportItem = ButterKnifeUtils.findViewOfType(source, R.id.switch_compat, "field 'chkAttandanceReportItem'", SwitchCompat.class);
    target.imgKid = ButterKnifeUtils.findViewOfType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mImgStar = ButterKnifeUtils.findViewOfType(source, R.id.imagestar, "field 'mImgStar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceReportAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call finds null here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentName = null;
    target.admissionCode = null;
    target.attendanceStatus = null;
    target.txtSerialNumber = null;
    target.chkAttandanceReportItem = null;
    target.imgKid = null;
    target.mImgStar = null;
  }
}
