/*
 * Looks up TodaySummaryActivity's main_layout container, failing if it is absent or not a
 * LinearLayout, and nulls it on unbind; a second unbind throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class TodaySummaryActivity_ViewBinding implements Unbinder {
  private TodaySummaryActivity target;

  public TodaySummaryActivity_ViewBinding(TodaySummaryActivity target, View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TodaySummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
  }
}
