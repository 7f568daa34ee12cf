/*
 * Connects the single trip-time text field of a trip row holder to its view and clears it on
 * unbind. A second unbind, after the target is cleared, throws.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import binding.ButterKnifeUtils;

import com.meltarex.R;

public class BusTripAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusTripAdapter.ViewHolder target;

  @UiThread
  public BusTripAdapter$ViewHolder_ViewBinding(BusTripAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field is looked up by the id txt_trip_time, with a label naming the field.
    target.tripTime = ButterKnifeUtils.findViewOfType(source, R.id.txt_trip_time, "field 'tripTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusTripAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tripTime = null;
  }
}
