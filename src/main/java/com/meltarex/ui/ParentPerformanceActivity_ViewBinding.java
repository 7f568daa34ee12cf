/*
 * Connects the performance activity's tab layout, fragment container and view pager to views found
 * by id, and clears all three on unbind. Each lookup requires the view to exist with the expected
 * type. unbind nulls its own target first, so it can succeed only once and a second call throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;

import butterknife.internal.Utils;

public class ParentPerformanceActivity_ViewBinding implements Unbinder {
  private ParentPerformanceActivity target;

  public ParentPerformanceActivity_ViewBinding(ParentPerformanceActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ParentPerformanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mPager = null;
    target.viewPager = null;
  }
}
