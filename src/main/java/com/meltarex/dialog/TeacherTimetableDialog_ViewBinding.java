/*
 * Connects TeacherTimetableDialog to its inflated layout. For each of the ten menu entries it
 * finds the view, stores it in the matching dialog field, keeps it locally and attaches a listener
 * that calls the dialog's onClick. The cancel button gets only a listener, since the dialog has no
 * field for it. unbind nulls the dialog's fields and removes every listener. It must follow the
 * constructor and may run only once.
 */
package com.meltarex.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ClickListenerCompat;
import binder.BindingUtils;

public class TeacherTimetableDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; a null value afterwards marks the bindings as cleared.
   */
  private TeacherTimetableDialog target;

  /**
   * These eleven views are kept so unbind can detach their listeners; ten match dialog fields and
   * one is the cancel button.
   */
  private View viewAttendance;

  private View viewHomework;

  private View viewNotice;

  private View viewSyllabus;

  private View viewDiary;

  private View viewWarningCards;

  private View viewAppreciationCards;

  private View viewTest;

  private View viewAcademicReport;

  private View viewAddOnlineSchedule;

  private View viewCancel;

  /**
   * The source is the view inflated in onCreateView; every id looked up here must be present in
   * that layout.
   */
  public TeacherTimetableDialog_ViewBinding(TeacherTimetableDialog target, View source) {
    this.target = target;

    View view;
    // Each entry follows the same steps: find the required view, cast it to TextView for the
    // dialog's field, keep it for unbind, then attach the click forwarder.
    view = BindingUtils.findRequiredView(source, R.id.txt_attendance, "field 'mTxtAttendance' and method 'onClick'");
    target.mTxtAttendance = BindingUtils.castView(view, R.id.txt_attendance, "field 'mTxtAttendance'", TextView.class);
    viewAttendance = view;
    // All listeners call the same onClick, which picks the option code from the view id.
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.txt_homework, "field 'mTxtHomework' and method 'onClick'");
    target.mTxtHomework = BindingUtils.castView(view, R.id.txt_homework, "field 'mTxtHomework'", TextView.class);
    viewHomework = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.txt_notice, "field 'mTxtNotice' and method 'onClick'");
    target.mTxtNotice = BindingUtils.castView(view, R.id.txt_notice, "field 'mTxtNotice'", TextView.class);
    viewNotice = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.txt_syllabus, "field 'mTxtSyllabus' and method 'onClick'");
    target.mTxtSyllabus = BindingUtils.castView(view, R.id.txt_syllabus, "field 'mTxtSyllabus'", TextView.class);
    viewSyllabus = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.txt_diary, "field 'mTxtDiary' and method 'onClick'");
    target.mTxtDiary = BindingUtils.castView(view, R.id.txt_diary, "field 'mTxtDiary'", TextView.class);
    viewDiary = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.txt_warning_cards, "field 'mTxtWarningCards' and method 'onClick'");
    target.mTxtWarningCards = BindingUtils.castView(view, R.id.txt_warning_cards, "field 'mTxtWarningCards'", TextView.class);
    viewWarningCards = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards' and method 'onClick'");
    target.mTxtAppreciationCards = BindingUtils.castView(view, R.id.txt_appreciation_cards, "field 'mTxtAppreciationCards'", TextView.class);
    viewAppreciationCards = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.txt_test, "field 'mTxtTest' and method 'onClick'");
    target.mTxtTest = BindingUtils.castView(view, R.id.txt_test, "field 'mTxtTest'", TextView.class);
    viewTest = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.txt_academic_report, "field 'mTxtAcademicReport' and method 'onClick'");
    target.mTxtAcademicReport = BindingUtils.castView(view, R.id.txt_academic_report, "field 'mTxtAcademicReport'", TextView.class);
    viewAcademicReport = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name given here must match the dialog's txt_add_online_schedule field, which keeps
    // its own spelling.
    view = BindingUtils.findRequiredView(source, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule' and method 'onClick'");
    target.txt_add_online_schedule = BindingUtils.castView(view, R.id.txt_add_online_schedule, "field 'txt_add_online_schedule'", TextView.class);
    viewAddOnlineSchedule = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method because the cancel button is not stored in any dialog
    // field, so no cast is needed.
    view = BindingUtils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears fields first and listeners after, so a click that reaches onClick finds no stale
   * references.
   */
  @Override
  public void unbind() {
    TeacherTimetableDialog target = this.target;
    // A null target means unbind already ran; throwing stops a second pass from calling methods on
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Ten fields are nulled here, one per entry bound in the constructor; the cancel button has
    // none.
    target.mTxtAttendance = null;
    target.mTxtHomework = null;
    target.mTxtNotice = null;
    target.mTxtSyllabus = null;
    target.mTxtDiary = null;
    target.mTxtWarningCards = null;
    target.mTxtAppreciationCards = null;
    target.mTxtTest = null;
    target.mTxtAcademicReport = null;
    target.txt_add_online_schedule = null;

    // Listeners are removed from all eleven kept views so none calls back into the dialog after
    // unbinding.
    viewAttendance.setOnClickListener(null);
    viewAttendance = null;
    viewHomework.setOnClickListener(null);
    viewHomework = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;
    viewSyllabus.setOnClickListener(null);
    viewSyllabus = null;
    viewDiary.setOnClickListener(null);
    viewDiary = null;
    viewWarningCards.setOnClickListener(null);
    viewWarningCards = null;
    viewAppreciationCards.setOnClickListener(null);
    viewAppreciationCards = null;
    viewTest.setOnClickListener(null);
    viewTest = null;
    viewAcademicReport.setOnClickListener(null);
    viewAcademicReport = null;
    viewAddOnlineSchedule.setOnClickListener(null);
    viewAddOnlineSchedule = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
