/*
 * Binds the views of a RecordActivityJobServiceNew screen and detaches them again. The constructor
 * looks up six views under the source view and stores them in the target's fields. The start,
 * mark-attendance and raise-alarm buttons all send clicks to the same target.onClick(View), so
 * that method must tell them apart by the view it receives. The pick and drop buttons and the
 * toolbar are stored without a listener. unbind nulls the target's fields and removes the
 * listeners, and can succeed only once per binding.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

public class RecordActivityJobServiceNew_ViewBinding implements Unbinder {
  /**
   * The bound screen; it is set to null by unbind, and a null value marks this binding as already
   * cleared.
   */
  private RecordActivityJobServiceNew target;

  /**
   * Only views that got a click listener are kept here, so unbind can remove their listeners
   * later.
   */
  private View viewBtnStart;

  private View viewBtnMarkAttendance;

  private View viewBtnRaiseAlarm;

  public RecordActivityJobServiceNew_ViewBinding(final RecordActivityJobServiceNew target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and handler for the exception that findRequiredView
    // raises when the id is missing from the source view.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    viewBtnStart = view;
    // The debouncing listener ignores rapid repeat clicks and then forwards the click view to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance' and method 'onClick'");
    target.mBtnMarkAttendance = Utils.castView(view, R.id.btnMarkAttendance, "field 'mBtnMarkAttendance'", Button.class);
    viewBtnMarkAttendance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm' and method 'onClick'");
    target.mBtnRaiseAlarm = Utils.castView(view, R.id.btnRaiseAlarm, "field 'mBtnRaiseAlarm'", Button.class);
    viewBtnRaiseAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These three views only fill fields; no click handler is attached, so none needs clearing in
    // unbind.
    target.mBtnPick = Utils.findRequiredViewAsType(source, R.id.btnPick, "field 'mBtnPick'", Button.class);
    target.mBtnDrop = Utils.findRequiredViewAsType(source, R.id.btnDrop, "field 'mBtnDrop'", Button.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecordActivityJobServiceNew target = this.target;
    // A second unbind call ends here with an exception, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mBtnMarkAttendance = null;
    target.mBtnRaiseAlarm = null;
    target.mBtnPick = null;
    target.mBtnDrop = null;
    target.mActionBarToolbar = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture the
    // screen.
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewBtnMarkAttendance.setOnClickListener(null);
    viewBtnMarkAttendance = null;
    viewBtnRaiseAlarm.setOnClickListener(null);
    viewBtnRaiseAlarm = null;
  }
}
