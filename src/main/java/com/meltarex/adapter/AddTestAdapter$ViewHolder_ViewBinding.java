/*
 * Connects the test-entry row holder to its eight views: four text labels, the marks and grade
 * edit fields, and two checkboxes. The constructor looks up each one by id in the row and assigns
 * it to the holder. unbind must come afterwards and nulls all eight fields.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class AddTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddTestAdapter.ViewHolder target;

  @UiThread
  public AddTestAdapter$ViewHolder_ViewBinding(AddTestAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mName'", TextView.class);
    target.mAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mAdmissionCode'", TextView.class);
    target.mTxtRollNo = Utils.findRequiredViewAsType(source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
    target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
    // The two input fields are looked up as EditText, so the row layout must declare them with
    // that type or the lookup fails with an exception.
    target.mMarksObtained = Utils.findRequiredViewAsType(source, R.id.edtMarksObtained, "field 'mMarksObtained'", EditText.class);
    target.mEdtGradeObtained = Utils.findRequiredViewAsType(source, R.id.edtGradeObtained, "field 'mEdtGradeObtained'", EditText.class);
    target.chkML = Utils.findRequiredViewAsType(source, R.id.chkML, "field 'chkML'", CheckBox.class);
    target.chkNA = Utils.findRequiredViewAsType(source, R.id.chkNA, "field 'chkNA'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AddTestAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAdmissionCode = null;
    target.mTxtRollNo = null;
    target.mTxtSerialNumber = null;
    target.mMarksObtained = null;
    target.mEdtGradeObtained = null;
    target.chkML = null;
    target.chkNA = null;
  }
}
