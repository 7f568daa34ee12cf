/*
 * Butter Knife binding for FeePaymentNextActivity. The constructor finds each annotated view in
 * source by id and assigns it to the activity's fields, throwing if a view is absent or of the
 * wrong type, and routes the payment button's clicks to the activity's onClick. unbind reverses
 * this by nulling the fields and removing the listener.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeePaymentNextActivity_ViewBinding implements Unbinder {
    private FeePaymentNextActivity target;

    /**
     * Kept so unbind can remove the click listener after the activity's field has been nulled.
     */
    private View btnPaymentView;

    public FeePaymentNextActivity_ViewBinding(final FeePaymentNextActivity target, View source) {
        this.target = target;

        View view;
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layoutDetail, "field 'mLayout'", LinearLayout.class);
        target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgKid'", ImageView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
        target.mTxtPhoneNo = Utils.findRequiredViewAsType(source, R.id.txtPhoneNo, "field 'mTxtPhoneNo'", TextView.class);
        // Looked up once and cast separately, because the same view serves both the field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.btnPayment, "field 'mBtnPayment' and method 'onClick'");
        target.mBtnPayment = Utils.castView(view, R.id.btnPayment, "field 'mBtnPayment'", Button.class);
        btnPaymentView = view;
        // The debouncing listener drops a repeat click that arrives before the current one has
        // been dispatched.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mTxtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'mTxtTotalAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        FeePaymentNextActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.imgKid = null;
        target.mTxtName = null;
        target.mTxtClass = null;
        target.mTxtPhoneNo = null;
        target.mBtnPayment = null;
        target.mTxtTotalAmount = null;

        btnPaymentView.setOnClickListener(null);
        btnPaymentView = null;

    }
}
