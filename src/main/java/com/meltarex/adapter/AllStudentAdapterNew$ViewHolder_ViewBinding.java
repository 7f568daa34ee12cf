/*
 * Attaches each view in a student row layout to the matching field of
 * AllStudentAdapterNew.ViewHolder, and detaches them again in unbind. The constructor looks up
 * every id in the row's root view and casts it to the field's type, and unbind clears the same
 * twelve fields and the held holder. ButterKnife.bind in the ViewHolder constructor finds this
 * class by the holder's binary class name plus the _ViewBinding suffix, so the name must stay as
 * it is.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class AllStudentAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as cleared.
   */
  private AllStudentAdapterNew.ViewHolder holder;

  public AllStudentAdapterNew$ViewHolder_ViewBinding(AllStudentAdapterNew.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws an exception naming the field when the id is missing from the row layout
    // or the view has another type, so any layout change must keep every id listed here.
    holder.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
    holder.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    holder.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    holder.mTxtAdmissionNumber = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmissionNumber'", TextView.class);
    holder.mTxtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    holder.txt_station_name = Utils.findRequiredViewAsType(source, R.id.txt_station_name, "field 'txt_station_name'", TextView.class);
    holder.imgAttandance = Utils.findRequiredViewAsType(source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
    holder.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
    holder.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
    holder.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    holder.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    holder.chkSelect = Utils.findRequiredViewAsType(source, R.id.chkSelect, "field 'chkSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AllStudentAdapterNew.ViewHolder holder = this.holder;
    // A second unbind call throws instead of passing silently.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulling the fields drops the holder's references to the row's views.
    holder.mTxtTeacherName = null;
    holder.mTxtSerialNumber = null;
    holder.mTxtContactNumber = null;
    holder.mTxtAdmissionNumber = null;
    holder.mTxtRollNo = null;
    holder.txt_station_name = null;
    holder.imgAttandance = null;
    holder.imgNotice = null;
    holder.imgDot = null;
    holder.mImgPhone = null;
    holder.imgKid = null;
    holder.chkSelect = null;
  }
}
