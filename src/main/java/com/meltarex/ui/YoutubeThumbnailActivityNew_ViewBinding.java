/*
 * Binds the pager container, tab strip and toolbar of YoutubeThumbnailActivityNew from a root view
 * and releases them on unbind.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;

import butterknife.internal.Utils;

public class YoutubeThumbnailActivityNew_ViewBinding implements Unbinder {
  private YoutubeThumbnailActivityNew target;

  public YoutubeThumbnailActivityNew_ViewBinding(YoutubeThumbnailActivityNew target, View source) {
    this.target = target;

    // A missing view, or one of another type, fails here with the field name. This means onCreate
    // can use these fields without checking them for null.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.linearPager, "field 'mPager'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    YoutubeThumbnailActivityNew target = this.target;
    // Only the first unbind succeeds. The target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.tabLayout = null;
    target.toolbar = null;
  }
}
