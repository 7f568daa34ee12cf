/*
 * Fills the five view fields of a FeeReceivelAdapter.ViewHolder from one adapter_fee_receive row
 * when ButterKnife.bind finds this class, and nulls them on unbind. Each view is required, so a
 * missing id or a wrong widget type fails when the holder is created, and the quoted field name
 * appears in the error message.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class FeeReceivelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FeeReceivelAdapter.ViewHolder target;

    public FeeReceivelAdapter$ViewHolder_ViewBinding(FeeReceivelAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtPayment = Utils.findRequiredViewAsType(source, R.id.txtPayment, "field 'mTxtPayment'", TextView.class);
        target.mTxtPaymentMode = Utils.findRequiredViewAsType(source, R.id.txtPaymentMode, "field 'mTxtPaymentMode'", TextView.class);
        target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txtPaymentRemarks, "field 'mTxtRemarks'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
        target.imgInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'imgInfo'", ImageView.class);
    }

    @Override
    public void unbind() {
        FeeReceivelAdapter.ViewHolder target = this.target;
        // A second unbind throws because the first already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtPayment = null;
        target.mTxtPaymentMode = null;
        target.mTxtRemarks = null;
        target.mTxtDate = null;
        target.imgInfo = null;

    }
}
