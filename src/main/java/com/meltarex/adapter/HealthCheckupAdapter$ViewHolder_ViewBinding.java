/*
 * Binds a checkup row holder to its layout by looking up four text views (date of visit, doctor
 * name, reason and treatment) by id in the inflated row. Unbind sets all four holder fields back
 * to null, after which this binding can't be used again.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class HealthCheckupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HealthCheckupAdapter.ViewHolder holder;

  public HealthCheckupAdapter$ViewHolder_ViewBinding(HealthCheckupAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.mTxtDateOfVisit = ButterKnifeUtils.findViewAsType(source, R.id.txtDateOfVisit, "field 'mTxtDateOfVisit'", TextView.class);
    holder.mTxtDrName = ButterKnifeUtils.findViewAsType(source, R.id.txtDrName, "field 'mTxtDrName'", TextView.class);
    holder.mTxtReason = ButterKnifeUtils.findViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
    holder.mTxtTreatment = ButterKnifeUtils.findViewAsType(source, R.id.txtTreatment, "field 'mTxtTreatment'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthCheckupAdapter.ViewHolder holder = this.holder;
    // A second unbind finds the holder already dropped and throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    holder.mTxtDateOfVisit = null;
    holder.mTxtDrName = null;
    holder.mTxtReason = null;
    holder.mTxtTreatment = null;
  }
}
