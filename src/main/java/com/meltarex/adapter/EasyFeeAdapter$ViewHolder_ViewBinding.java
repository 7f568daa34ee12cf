/*
 * Connects a fee row's date, payment, remarks, receipt number and payment button text views, and
 * its info icon, to the holder's fields. unbind sets them back to null.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class EasyFeeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EasyFeeAdapter.ViewHolder target;

  public EasyFeeAdapter$ViewHolder_ViewBinding(EasyFeeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view is
    // not the expected type.
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtPayment = Utils.findRequiredViewAsType(source, R.id.txtPayment, "field 'mTxtPayment'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtRecieptNo = Utils.findRequiredViewAsType(source, R.id.txtRecieptNo, "field 'mTxtRecieptNo'", TextView.class);
    // The payment button field is typed as a TextView, so the btnPayment view must be a TextView
    // or a subclass.
    target.mTxtPaymentButton = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'mTxtPaymentButton'", TextView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A repeated unbind throws, since target is cleared here on the first call.
    EasyFeeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDate = null;
    target.mTxtPayment = null;
    target.mTxtRemarks = null;
    target.mTxtRecieptNo = null;
    target.mTxtPaymentButton = null;
    target.imgInfo = null;
  }
}
