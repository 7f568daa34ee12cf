/*
 * Copies the toolbar, pager and page indicator with their ids from the source view into the
 * activity's fields, and throws if a view is missing or of another type. unbind nulls those fields
 * and may run only once.
 */
package com.meltarex.ui;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;
import com.meltarex.utils.CirclePageIndicator;

public class ImageSlideActivtiy_ViewBinding implements Unbinder {
  private ImageSlideActivtiy target;

  public ImageSlideActivtiy_ViewBinding(ImageSlideActivtiy target, View source) {
    this.target = target;

    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.myPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'myPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  public void unbind() {
    ImageSlideActivtiy target = this.target;
    // A second call throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.myPager = null;
    target.mIndicator = null;
  }
}
