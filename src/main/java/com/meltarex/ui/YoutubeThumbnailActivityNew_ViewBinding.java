package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;

import x0.c_2;

/**
 * Fills the pager container, the tab bar and the toolbar. mPager uses R.id.linearPager, the same
 * container replaceFragment puts fragments into.
 */
public class YoutubeThumbnailActivityNew_ViewBinding implements Unbinder {
  private YoutubeThumbnailActivityNew target;

  public YoutubeThumbnailActivityNew_ViewBinding(YoutubeThumbnailActivityNew target, View source) {
    this.target = target;

    target.mPager = c_2.c(source, R.id.linearPager, "field 'mPager'", LinearLayout.class);
    target.tabLayout = c_2.c(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = c_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void a() {
    YoutubeThumbnailActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
