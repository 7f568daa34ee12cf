/*
 * Binds the admission-number text view of a TeacherWarningAppreciationCardListAdapter row holder
 * to id txt_admission_no and clears it on unbind. Here unbind nulls the holder field before
 * dropping its own target reference, and a second call still throws at the guard.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class TeacherWarningAppreciationCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherWarningAppreciationCardListAdapter.ViewHolder target;

  public TeacherWarningAppreciationCardListAdapter$ViewHolder_ViewBinding(
      TeacherWarningAppreciationCardListAdapter.ViewHolder target, View source) {
    this.target = target;
    // Throws if the id is missing or the view is not a TextView.
    target.mTxtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTxtAdmsnNo = null;
    target = null;
  }
}
