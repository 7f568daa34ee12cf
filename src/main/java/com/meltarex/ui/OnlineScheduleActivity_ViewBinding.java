/*
 * Butter Knife binding for OnlineScheduleActivity. The constructor finds each view in source by
 * id, writes it into the activity's field, and routes the fab's clicks to the activity's onClick.
 * The binding keeps the fab view so that unbind can remove its listener after clearing the fields.
 * unbind can run once; a second call throws IllegalStateException.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;

/**
 * Binds the activity's views by id. The filter button is one view, R.id.fab, that fills field
 * fabFiltre and calls onClick (as in AdminAttendanceActivity_ViewBinding). A view that is missing
 * or of the wrong type makes construction throw.
 */
public class OnlineScheduleActivity_ViewBinding implements Unbinder {
  private OnlineScheduleActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the fab.
   */
  private View viewFab;

  public OnlineScheduleActivity_ViewBinding(final OnlineScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.mActionBarToolbar, "field 'mActionBarToolbar'", Toolbar.class);
    // The fab is first fetched as a plain View so the same object can be cast into fabFiltre and
    // also given the click listener.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fabFiltre' and method 'onClick'");
    target.fabFiltre = Utils.castView(view, R.id.fab, "field 'fabFiltre'", FloatingActionButton.class);
    viewFab = view;
    // DebouncingOnClickListener ignores repeated taps that arrive before it re-enables itself, so
    // a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.mTxtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.mTxtDate, "field 'mTxtDate'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OnlineScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that the null check above rejects a repeated unbind.
    this.target = null;

    target.mActionBarToolbar = null;
    target.fabFiltre = null;
    target.mRecyclerView = null;
    target.mRecyclerViewTime = null;
    target.mTxtEmpty = null;
    target.mTxtDate = null;
    target.mSwipeLayout = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
