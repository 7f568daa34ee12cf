/*
 * Binds TestDetailActivity's view pager, tab layout and pagerNew container from the given root
 * view and nulls them again on unbind. Each lookup fails if the id is missing or the view has
 * another type.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;

import butterknife.internal.Utils;

public class TestDetailActivity_ViewBinding implements Unbinder {
  private TestDetailActivity target;

  public TestDetailActivity_ViewBinding(TestDetailActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the lookup fails.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TestDetailActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.mPager = null;
  }
}
