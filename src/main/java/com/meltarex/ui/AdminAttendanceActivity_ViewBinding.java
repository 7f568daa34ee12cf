/*
 * Connects AdminAttendanceActivity's annotated fields to views found under a source view, sends
 * fab clicks to target.onClick, and undoes all of this in unbind. Each id is looked up as a
 * required view, so a missing id or wrong type throws while binding. The fab view is kept so
 * unbind can remove its listener. unbind works once, and a second call throws
 * IllegalStateException.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;

public class AdminAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; it is null after unbind, which marks the bindings as cleared.
   */
  private AdminAttendanceActivity target;

  /**
   * The fab view, kept only so unbind can detach its click listener.
   */
  private View viewFab;

  public AdminAttendanceActivity_ViewBinding(final AdminAttendanceActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerClasses, "field 'mRecyclerView'", RecyclerView.class);
    // fab is looked up once as a plain View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
    target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
    viewFab = view;
    // DebouncingOnClickListener drops clicks that come too close together before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txtAbsent = Utils.findRequiredViewAsType(source, R.id.txtAbsent, "field 'txtAbsent'", TextView.class);
    target.layoutAttendance = Utils.findRequiredViewAsType(source, R.id.layoutAttendance, "field 'layoutAttendance'", LinearLayout.class);
    target.txtAttendanceMarkedFor = Utils.findRequiredViewAsType(source, R.id.txtAttendanceMarkedFor, "field 'txtAttendanceMarkedFor'", TextView.class);
    target.txtAttendanceNotMarkedFor = Utils.findRequiredViewAsType(source, R.id.txtAttendanceNotMarkedFor, "field 'txtAttendanceNotMarkedFor'", TextView.class);
    target.txtPresent = Utils.findRequiredViewAsType(source, R.id.txtPresent, "field 'txtPresent'", TextView.class);
    target.txtHalfLeave = Utils.findRequiredViewAsType(source, R.id.txtHalfLeave, "field 'txtHalfLeave'", TextView.class);
    target.txtFullLeave = Utils.findRequiredViewAsType(source, R.id.txtFullLeave, "field 'txtFullLeave'", TextView.class);
    target.cardViewSummary = Utils.findRequiredViewAsType(source, R.id.cardTodaySummary, "field 'cardViewSummary'", CardView.class);
    target.mTxtTotalStrength = Utils.findRequiredViewAsType(source, R.id.txtTotalStrength, "field 'mTxtTotalStrength'", TextView.class);
    target.txtTodaySummary = Utils.findRequiredViewAsType(source, R.id.txtTodaySummary, "field 'txtTodaySummary'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminAttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws.
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerViewTime = null;
    target.mTxtDate = null;
    target.mActionBarToolbar = null;
    target.mRecyclerView = null;
    target.fabFiltre = null;
    target.txtAbsent = null;
    target.layoutAttendance = null;
    target.txtAttendanceMarkedFor = null;
    target.txtAttendanceNotMarkedFor = null;
    target.txtPresent = null;
    target.txtHalfLeave = null;
    target.txtFullLeave = null;
    target.cardViewSummary = null;
    target.mTxtTotalStrength = null;
    target.txtTodaySummary = null;

    // The listener captures the activity, so removing it stops the view from holding that
    // reference.
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
