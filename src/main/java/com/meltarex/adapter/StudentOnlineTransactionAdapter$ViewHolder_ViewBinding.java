/*
 * Fills the nine text view fields of the transaction row holder from the views with matching ids
 * in the row layout, and nulls them again on unbind. The target is cleared first, so unbind works
 * only once and a second call throws IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class StudentOnlineTransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentOnlineTransactionAdapter.ViewHolder target;

  public StudentOnlineTransactionAdapter$ViewHolder_ViewBinding(
      final StudentOnlineTransactionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view that is not a TextView, fails at bind time
    // with the quoted field name in the message.
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtFeePaymenttransactionId = Utils.findRequiredViewAsType(source, R.id.txtFeePaymenttransactionId, "field 'txtFeePaymenttransactionId'", TextView.class);
    target.txtFeeSchedule = Utils.findRequiredViewAsType(source, R.id.txtFeeSchedule, "field 'txtFeeSchedule'", TextView.class);
    target.txtInitiatedAt = Utils.findRequiredViewAsType(source, R.id.txtInitiatedAt, "field 'txtInitiatedAt'", TextView.class);
    target.txtIsSuccessfull = Utils.findRequiredViewAsType(source, R.id.txtIsSuccessfull, "field 'txtIsSuccessfull'", TextView.class);
    target.txtIsVerified = Utils.findRequiredViewAsType(source, R.id.txtIsVerified, "field 'txtIsVerified'", TextView.class);
    target.txtSettlementDate = Utils.findRequiredViewAsType(source, R.id.txtSettlementDate, "field 'txtSettlementDate'", TextView.class);
    target.txtReverify = Utils.findRequiredViewAsType(source, R.id.txtReverify, "field 'txtReverify'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentOnlineTransactionAdapter.ViewHolder target = this.target;
    // A null target means an earlier unbind call has already cleared the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAmount = null;
    target.txtFeePaymenttransactionId = null;
    target.txtFeeSchedule = null;
    target.txtInitiatedAt = null;
    target.txtIsSuccessfull = null;
    target.txtIsVerified = null;
    target.txtSettlementDate = null;
    target.txtReverify = null;
    target.txtStatus = null;
  }
}
