/*
 * Looks up the nine views of a StudentContactAdapter contact row by id and stores them in the
 * holder's fields, so the holder's constructor can use them right after binding. Each lookup
 * throws if the id is missing from the row or the view has another type, and it names the field in
 * the message. unbind drops its target first and then nulls every field, so a second call throws
 * IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

public class StudentContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentContactAdapter.ViewHolder target;

  public StudentContactAdapter$ViewHolder_ViewBinding(StudentContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mParentName = Utils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    target.mPrentPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
    target.mTxtFather = Utils.findRequiredViewAsType(source, R.id.txt_father, "field 'mTxtFather'", TextView.class);
    target.mTxtMother = Utils.findRequiredViewAsType(source, R.id.txt_mother, "field 'mTxtMother'", TextView.class);
    target.mTxtEmailAddress = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmailAddress'", TextView.class);
    // The lookup succeeds only if the imgKid view in the layout is a CircleImageView, not just any
    // ImageView.
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
  }

  @Override
  public void unbind() {
    StudentContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentName = null;
    target.mTxtSerialNumber = null;
    target.mPrentPhoneNumber = null;
    target.mTxtAdmsnNo = null;
    target.mTxtFather = null;
    target.mTxtMother = null;
    target.mTxtEmailAddress = null;
    target.imgKid = null;
    target.mImgPhone = null;
  }
}
