package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import x0.c_2;

/**
 * Sets the six fee-row views by id, including the payment button and the info icon that the
 * adapter toggles.
 */
public class EasyFeeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EasyFeeAdapter.ViewHolder target;

  public EasyFeeAdapter$ViewHolder_ViewBinding(EasyFeeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtDate = c_2.c(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtPayment = c_2.c(source, R.id.txtPayment, "field 'mTxtPayment'", TextView.class);
    target.mTxtRemarks = c_2.c(source, R.id.txtRemarks, "field 'mTxtRemarks'", TextView.class);
    target.mTxtRecieptNo = c_2.c(source, R.id.txtRecieptNo, "field 'mTxtRecieptNo'", TextView.class);
    target.mTxtPaymentButton = c_2.c(source, R.id.btnPayment, "field 'mTxtPaymentButton'", TextView.class);
    target.imgInfo = c_2.c(source, R.id.info, "field 'imgInfo'", ImageView.class);
  }

  @Override
  public void unbind() {
    EasyFeeAdapter.ViewHolder target = this.target;
    // Unbinding twice throws. Target is cleared first, then every view field is set to null.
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
