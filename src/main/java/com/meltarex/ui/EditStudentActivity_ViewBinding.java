/*
 * The constructor looks up each view by id under source, casts it to the field's type and stores
 * it in the matching field of the target activity. Four of these views also get a
 * DebouncingOnClickListener that forwards taps to the target's onClick. unbind undoes both: it
 * nulls every field it set and removes the four listeners. The instance can be unbound only once,
 * because target is nulled on the first call and a second call throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects EditStudentActivity's annotated fields and its click handler to the views of
 * activity_edit_student. Every lookup is required.
 */
public class EditStudentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null is what marks the bindings as cleared.
   */
  private EditStudentActivity target;

  /**
   * This field and the three that follow keep the clickable views themselves, so unbind can still
   * remove their listeners after the target's fields are nulled.
   */
  private View btnSubmitView;

  private View txtAdmsnDateView;

  private View txtDobView;

  private View imageStudentView;

  /**
   * The description strings name the field and method, so an absent id or a view of another type
   * fails with a message that says which binding broke.
   */
  public EditStudentActivity_ViewBinding(final EditStudentActivity target, View source) {
    this.target = target;

    // Reused for each of the four clickable views in turn.
    View view;
    target.mEdtAdmsnNo = Utils.findRequiredViewAsType(source, R.id.edtAdmsnNo, "field 'mEdtAdmsnNo'", EditText.class);
    target.mEdtAadharNumber = Utils.findRequiredViewAsType(source, R.id.edtAadharNumber, "field 'mEdtAadharNumber'", EditText.class);
    target.mEdtStudentName = Utils.findRequiredViewAsType(source, R.id.edtStudentName, "field 'mEdtStudentName'", EditText.class);
    target.mEdtFatherName = Utils.findRequiredViewAsType(source, R.id.edtFatherName, "field 'mEdtFatherName'", EditText.class);
    target.mEdtMotherName = Utils.findRequiredViewAsType(source, R.id.edtMotherName, "field 'mEdtMotherName'", EditText.class);
    target.edtContactNumber = Utils.findRequiredViewAsType(source, R.id.edtContactNumber, "field 'edtContactNumber'", EditText.class);
    target.edtAlternateContactNumber = Utils.findRequiredViewAsType(source, R.id.edtAlternateContactNumber, "field 'edtAlternateContactNumber'", EditText.class);
    target.mEdtGuardianName = Utils.findRequiredViewAsType(source, R.id.edtGuardianName, "field 'mEdtGuardianName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'mEdtAddress'", EditText.class);
    target.mEdtRollNo = Utils.findRequiredViewAsType(source, R.id.edtRollNo, "field 'mEdtRollNo'", EditText.class);
    // Found as a plain View first because the same object is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.txtDob, "field 'mTxtDob' and method 'onClick'");
    target.mTxtDob = Utils.castView(view, R.id.txtDob, "field 'mTxtDob'", TextView.class);
    txtDobView = view;
    // The debouncing listener lets a quick run of repeated taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same target.onClick; the view passed in is the one
        // that was tapped.
        target.onClick(v);
      }
    });
    target.mEdtBloodGrp = Utils.findRequiredViewAsType(source, R.id.edtBloodGrp, "field 'mEdtBloodGrp'", EditText.class);
    target.mEdtCategory = Utils.findRequiredViewAsType(source, R.id.edtCategory, "field 'mEdtCategory'", EditText.class);
    target.mEdtReligion = Utils.findRequiredViewAsType(source, R.id.edtReligion, "field 'mEdtReligion'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtAdmsnDate, "field 'txtAdmsnDate' and method 'onClick'");
    target.txtAdmsnDate = Utils.castView(view, R.id.txtAdmsnDate, "field 'txtAdmsnDate'", TextView.class);
    txtAdmsnDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSpnGender = Utils.findRequiredViewAsType(source, R.id.spnGender, "field 'mSpnGender'", Spinner.class);
    target.mSpnPickRoute = Utils.findRequiredViewAsType(source, R.id.spnPickRoute, "field 'mSpnPickRoute'", Spinner.class);
    target.mSpnDropRoute = Utils.findRequiredViewAsType(source, R.id.spnDropRoute, "field 'mSpnDropRoute'", Spinner.class);
    target.mSpnStationName = Utils.findRequiredViewAsType(source, R.id.spnStationName, "field 'mSpnStationName'", Spinner.class);
    target.mSpnHouseName = Utils.findRequiredViewAsType(source, R.id.spnHouseName, "field 'mSpnHouseName'", Spinner.class);
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.txtAltContactLabel = Utils.findRequiredViewAsType(source, R.id.txtAltContactLabel, "field 'txtAltContactLabel'", TextView.class);
    target.txtContactLabel = Utils.findRequiredViewAsType(source, R.id.txtContactLabel, "field 'txtContactLabel'", TextView.class);
    // The submit button is bound both as a field and to onClick, like the two date fields above.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel button is only stored here; no listener is set on it in this class.
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    target.txtAdmissionNumber = Utils.findRequiredViewAsType(source, R.id.txtAdmissionNumber, "field 'txtAdmissionNumber'", TextView.class);
    // A FrameLayout serves as the tappable area for the student's picture.
    view = Utils.findRequiredView(source, R.id.imageStudent, "field 'imageStudent' and method 'onClick'");
    target.imageStudent = Utils.castView(view, R.id.imageStudent, "field 'imageStudent'", FrameLayout.class);
    imageStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has already been set to null.
    EditStudentActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the activity no longer holds its views.
    target.mEdtAdmsnNo = null;
    target.mEdtAadharNumber = null;
    target.mEdtStudentName = null;
    target.mEdtFatherName = null;
    target.mEdtMotherName = null;
    target.edtContactNumber = null;
    target.edtAlternateContactNumber = null;
    target.mEdtGuardianName = null;
    target.mEdtEmail = null;
    target.mEdtAddress = null;
    target.mEdtRollNo = null;
    target.mTxtDob = null;
    target.mEdtBloodGrp = null;
    target.mEdtCategory = null;
    target.mEdtReligion = null;
    target.txtAdmsnDate = null;
    target.mSpnGender = null;
    target.mSpnPickRoute = null;
    target.mSpnDropRoute = null;
    target.mSpnStationName = null;
    target.mSpnHouseName = null;
    target.mSpnClassName = null;
    target.txtAltContactLabel = null;
    target.txtContactLabel = null;
    target.mBtnSubmit = null;
    target.mBtnCancel = null;
    target.imgUser = null;
    target.txtAdmissionNumber = null;
    target.imageStudent = null;

    // Listeners are removed through the kept view references, since the target's fields are
    // already null.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    txtAdmsnDateView.setOnClickListener(null);
    txtAdmsnDateView = null;
    txtDobView.setOnClickListener(null);
    txtDobView = null;
    imageStudentView.setOnClickListener(null);
    imageStudentView = null;
  }
}
