/*
 * Wires the eight views of a student row in the driver's list to the holder's fields: five text
 * views, the child's photo, the out-pass block and the toggle switch. unbind nulls all of them and
 * can run only once.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class DriverStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DriverStudentAdapter.ViewHolder target;

  public DriverStudentAdapter$ViewHolder_ViewBinding(DriverStudentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws when its id is missing from the inflated row or the view has another
    // type, naming the field in the message.
    target.txtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'txtAdmissionCode'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'txtStudentName'", TextView.class);
    target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txtMobile'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtStationName = Utils.findRequiredViewAsType(source, R.id.txt_station_name, "field 'txtStationName'", TextView.class);
    // imgKid must be a CircleImageView, and the switch below must be a SwitchCompat.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.layoutOutPass = Utils.findRequiredViewAsType(source, R.id.layoutOutPass, "field 'layoutOutPass'", RelativeLayout.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'mSwitch'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws because the target was cleared here the first time. After that, the
    // holder's view fields are all null.
    DriverStudentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAdmissionCode = null;
    target.txtStudentName = null;
    target.txtMobile = null;
    target.txtGender = null;
    target.txtStationName = null;
    target.imgKid = null;
    target.layoutOutPass = null;
    target.mSwitch = null;
  }
}
