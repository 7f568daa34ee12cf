/*
 * Connects the homework and notice activity's date label and tab layout to views found by id, and
 * clears both on unbind. The pager and time recycler are not set here; the activity looks them up
 * itself. unbind succeeds once and throws on a second call.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;

import butterknife.internal.Utils;

public class ParentHomeworkNoticeActivity_ViewBinding implements Unbinder {
  private ParentHomeworkNoticeActivity target;

  public ParentHomeworkNoticeActivity_ViewBinding(ParentHomeworkNoticeActivity target,
      View source) {
    this.target = target;

    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ParentHomeworkNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.tabLayout = null;
  }
}
