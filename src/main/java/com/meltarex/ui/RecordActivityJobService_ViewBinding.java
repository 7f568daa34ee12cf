/*
 * Binds the views of a RecordActivityJobService screen, following the same pattern as the other
 * job-service binding. The constructor finds the start, mark-attendance and raise-alarm buttons
 * and points their clicks at target.onClick(View). The pick and drop buttons and the action-bar
 * toolbar are only assigned to fields. Calling unbind clears every assigned field on the target
 * and removes the three click listeners. A second call to unbind throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

public class RecordActivityJobService_ViewBinding implements Unbinder {
  /**
   * Set to null at the start of unbind, so this field also records whether the bindings are still
   * live.
   */
  private RecordActivityJobService target;

  /**
   * This keeps the raw clickable view so its listener can be removed even after the target's typed
   * field has been nulled.
   */
  private View viewBtnStart;

  private View viewBtnMarkAttendance;

  private View viewBtnRaiseAlarm;

  public RecordActivityJobService_ViewBinding(final RecordActivityJobService target,
                                              View source) {
    this.target = target;

    View view;
    // findRequiredView throws when btnStart is absent, and castView throws when the view is not a
    // Button; the description string feeds both messages.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.btnStart, "field 'mBtnStart'", Button.class);
    viewBtnStart = view;
    // All three buttons share one handler on the screen, which receives the clicked view to choose
    // its action.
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
    // These views get no listener, so they are not stored in this binding.
    target.mBtnPick = Utils.findRequiredViewAsType(source, R.id.btnPick, "field 'mBtnPick'", Button.class);
    target.mBtnDrop = Utils.findRequiredViewAsType(source, R.id.btnDrop, "field 'mBtnDrop'", Button.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RecordActivityJobService target = this.target;
    // Guards against unbinding twice; the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnStart = null;
    target.mBtnMarkAttendance = null;
    target.mBtnRaiseAlarm = null;
    target.mBtnPick = null;
    target.mBtnDrop = null;
    target.mActionBarToolbar = null;

    // Listeners are removed after the fields are cleared; each listener still captures the target,
    // so removing it ends the view's hold on the screen.
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
    viewBtnMarkAttendance.setOnClickListener(null);
    viewBtnMarkAttendance = null;
    viewBtnRaiseAlarm.setOnClickListener(null);
    viewBtnRaiseAlarm = null;
  }
}
