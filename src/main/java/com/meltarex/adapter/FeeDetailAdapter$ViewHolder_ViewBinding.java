/*
 * Binds the ten child views of one fee-detail row into the fields of a
 * FeeDetailAdapter.ViewHolder, and clears them again on unbind. ButterKnife.bind in the holder's
 * constructor finds this class by its name and creates it. The constructor resolves every view at
 * once, so a layout that lacks any of these ids fails as soon as the holder is built, not at first
 * use. unbind releases the references and may run only once.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class FeeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FeeDetailAdapter.ViewHolder target;

    public FeeDetailAdapter$ViewHolder_ViewBinding(FeeDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each description string names the field it fills; findRequiredViewAsType puts that name
        // into the exception it throws when the id is absent or the view has another widget type.
        target.mTxtSechulde = Utils.findRequiredViewAsType(source, R.id.txtSechudle, "field 'mTxtSechulde'", TextView.class);
        target.mTxtRecieptNo = Utils.findRequiredViewAsType(source, R.id.txtRecieptNo, "field 'mTxtRecieptNo'", TextView.class);
        target.mTxtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txtPaymentMode, "field 'mTxtPaymentMode'", TextView.class);
        target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtPaymentRemarks, "field 'mTxtRemarks'", TextView.class);
        target.mTxtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'mTxtDueDate'", TextView.class);
        target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'mTxtAmount'", TextView.class);
        target.mTxtAmountToPay = Utils.findRequiredViewAsType(source, R.id.txtAmountToPay, "field 'mTxtAmountToPay'", TextView.class);
        target.mTxtPaymentButton = Utils.findRequiredViewAsType(source, R.id.btnPayment, "field 'mTxtPaymentButton'", TextView.class);
        target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
        target.chkFeePayemnt = Utils.findRequiredViewAsType(source, R.id.chkFeePayemnt, "field 'chkFeePayemnt'", CheckBox.class);
    }

    @Override
    public void unbind() {
        FeeDetailAdapter.ViewHolder target = this.target;
        // A second call finds the target already null and throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtSechulde = null;
        target.mTxtRecieptNo = null;
        target.mTxtPaymentMode = null;
        target.mTxtRemarks = null;
        target.mTxtDueDate = null;
        target.mTxtAmount = null;
        target.mTxtAmountToPay = null;
        target.mTxtPaymentButton = null;
        target.imgInfo = null;
        target.chkFeePayemnt = null;

    }
}
