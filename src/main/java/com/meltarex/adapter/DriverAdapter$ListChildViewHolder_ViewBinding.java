/*
 * Fills the name and status text fields of a route child row from the row layout, and unbind nulls
 * them again. A second unbind throws because the target reference is cleared first.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class DriverAdapter$ListChildViewHolder_ViewBinding implements Unbinder {
  private DriverAdapter.ListChildViewHolder target;

  public DriverAdapter$ListChildViewHolder_ViewBinding(DriverAdapter.ListChildViewHolder target,
      View source) {
    this.target = target;

    // The name field is read from the view with id txt_titile. A missing or non-TextView view
    // makes the lookup throw.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.mVehiclStatus = Utils.findRequiredViewAsType(source, R.id.txt_Bus_state, "field 'mVehiclStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverAdapter.ListChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mVehiclStatus = null;
  }
}
