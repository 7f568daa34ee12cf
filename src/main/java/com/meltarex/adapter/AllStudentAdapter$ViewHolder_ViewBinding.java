/*
 * Fills the view holder's widget fields from the inflated item layout by id and later clears them;
 * the constructor must run before unbind, and unbind may run only once per binding.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class AllStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllStudentAdapter.ViewHolder target;

  public AllStudentAdapter$ViewHolder_ViewBinding(AllStudentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the source view or
    // the view is not of the given class, so a layout change fails at bind time rather than later.
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.imgAttandance = Utils.findRequiredViewAsType(source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    AllStudentAdapter.ViewHolder target = this.target;
    // A second call to unbind throws because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTeacherName = null;
    target.mTxtSerialNumber = null;
    target.mTxtContactNumber = null;
    target.imgAttandance = null;
    target.imgNotice = null;
    target.imgDot = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
