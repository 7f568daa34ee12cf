/*
 * Wires the six view fields of a StudentAdapter row holder to views found by id in the row layout,
 * and clears them again on unbind. The constructor must run before the holder's bind uses those
 * fields. unbind may run only once, because it nulls its own target reference first and a second
 * call then throws.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

public class StudentAdapter$ViewHolderBase_ViewBinding implements Unbinder {
  private StudentAdapter.ViewHolderBase target;

  public StudentAdapter$ViewHolderBase_ViewBinding(StudentAdapter.ViewHolderBase target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // and the quoted field name appears in the error message.
    target.mTxtStudent = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mTxtStudent'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mTxtClass'", TextView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.chkStudent, "field 'studentName'", CheckBox.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.txtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'txtRollNo'", TextView.class);
    target.txtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admsn_no, "field 'txtAdmsnNo'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentAdapter.ViewHolderBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStudent = null;
    target.mTxtClass = null;
    target.studentName = null;
    target.imgKid = null;
    target.txtRollNo = null;
    target.txtAdmsnNo = null;
  }
}
