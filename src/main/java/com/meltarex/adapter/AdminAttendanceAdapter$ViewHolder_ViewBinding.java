/*
 * Connects the class-attendance row holder to its class label, its four count labels and its info
 * icon. The constructor assigns each view by id, and unbind nulls all six fields and throws if
 * called again.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class AdminAttendanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AdminAttendanceAdapter.ViewHolder target;

  @UiThread
  public AdminAttendanceAdapter$ViewHolder_ViewBinding(AdminAttendanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTxtAbsent = Utils.findRequiredViewAsType(source, R.id.txtAbsent, "field 'mTxtAbsent'", TextView.class);
    target.mTxtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'mTxtPresent'", TextView.class);
    target.mTxtLeave = Utils.findRequiredViewAsType(source, R.id.txtLeave, "field 'mTxtLeave'", TextView.class);
    target.mTxtHalfLeave = Utils.findRequiredViewAsType(source, R.id.txtHalfLeave, "field 'mTxtHalfLeave'", TextView.class);
    // The info icon is looked up as an ImageView. Like every lookup here, it fails with an
    // exception when the id is missing or the type differs.
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.img_info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdminAttendanceAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a repeated unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClass = null;
    target.mTxtAbsent = null;
    target.mTxtPresent = null;
    target.mTxtLeave = null;
    target.mTxtHalfLeave = null;
    target.imgInfo = null;
  }
}
