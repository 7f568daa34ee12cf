/*
 * Binds the student RecyclerView, the only view field of DriverAttendanceActivity, by id on
 * construction and clears it on unbind. A second call to unbind throws IllegalStateException.
 */
package com.meltarex.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class DriverAttendanceActivity_ViewBinding implements Unbinder {
  private DriverAttendanceActivity activity;

  public DriverAttendanceActivity_ViewBinding(DriverAttendanceActivity activity, View source) {
    this.activity = activity;
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerStudents, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DriverAttendanceActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mRecyclerView = null;
  }
}
