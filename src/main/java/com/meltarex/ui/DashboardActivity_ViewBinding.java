/*
 * Binds three views by id, and binds the bottom link bar both as a field and as a click target
 * that forwards to the activity's onClick. unbind nulls all four fields and removes that listener,
 * and it throws if called a second time.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

/**
 * Binds the four annotated views of DashboardActivity by id; the bottom link bar also forwards
 * its clicks to onClick(View).
 */
public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;
  /**
   * Kept only so unbind can detach the listener set on it.
   */
  private View bottomLinkBarView;

  public DashboardActivity_ViewBinding(final DashboardActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.mActionBarToolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.mEdtSearch, "field 'mEdtSearch'", EditText.class);
    // A missing id, or a view that is not a RelativeLayout, throws an IllegalStateException naming
    // the quoted field.
    View view = Utils.findRequiredView(source, R.id.bottomLinkBar, "field 'bottomLinkbar' and method 'onClick'");
    target.bottomLinkbar = Utils.castView(view, R.id.bottomLinkBar, "field 'bottomLinkbar'", RelativeLayout.class);
    bottomLinkBarView = view;
    // The listener captures target, so the view refers to the activity until unbind clears the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mActionBarToolbar = null;
    target.mEdtSearch = null;
    target.bottomLinkbar = null;

    bottomLinkBarView.setOnClickListener(null);
    bottomLinkBarView = null;
  }
}
