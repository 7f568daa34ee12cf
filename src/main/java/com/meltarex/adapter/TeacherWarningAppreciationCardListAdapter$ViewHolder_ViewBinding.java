package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class TeacherWarningAppreciationCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public TeacherWarningAppreciationCardListAdapter$ViewHolder_ViewBinding(
      TeacherWarningAppreciationCardListAdapter$ViewHolder target, View source) {
    // Requires a TextView with id txt_admission_no; findRequiredViewAsType throws when it is
    // absent or of another type.
    TextView txtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.txt_admission_no, "field 'mTxtAdmsnNo'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
