/*
 * Looks up the three text views of a driver header row by their ids and stores them in the
 * holder's fields. unbind later sets those fields back to null, and it can run only once per
 * binding.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class DriverAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private DriverAdapter.HeaderViewHolder target;

  public DriverAdapter$HeaderViewHolder_ViewBinding(DriverAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not a TextView.
    // The quoted string names the field in that error.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_Name, "field 'mTxtName'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.mTxtLicenseNumber = Utils.findRequiredViewAsType(source, R.id.txt_licenseNumber, "field 'mTxtLicenseNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtContactNumber = null;
    target.mTxtLicenseNumber = null;
  }
}
