/*
 * Looks up the three report-link text views in the given root view by id and stores them in the
 * activity's fields. unbind clears those fields and the held activity, and a second call throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class ReportsListingActivity_ViewBinding implements Unbinder {
  private ReportsListingActivity target;

  public ReportsListingActivity_ViewBinding(ReportsListingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view is not a TextView.
    target.txtDefaulterListClassWise = Utils.findRequiredViewAsType(source, R.id.txtDefaulterListClassWise, "field 'txtDefaulterListClassWise'", TextView.class);
    target.txtClassWiseFeeStatus = Utils.findRequiredViewAsType(source, R.id.txtClassWiseFeeStatus, "field 'txtClassWiseFeeStatus'", TextView.class);
    target.txtScheduleWiseFeePaymentDate = Utils.findRequiredViewAsType(source, R.id.txtScheduleWiseFeePaymentDate, "field 'txtScheduleWiseFeePaymentDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind fail fast with the exception above.
    this.target = null;

    target.txtDefaulterListClassWise = null;
    target.txtClassWiseFeeStatus = null;
    target.txtScheduleWiseFeePaymentDate = null;
  }
}
