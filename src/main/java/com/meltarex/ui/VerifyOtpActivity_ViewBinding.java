/*
 * Connects the OTP screen's input field and two clickable views to its activity: the constructor
 * looks them up in the given source view, and unbind detaches them again. Clicks on both the
 * verify button and the login text go to the same target method, OnClik, which gets the clicked
 * view and must tell the two apart by it. unbind works once per binding, because a second call
 * finds target null and throws IllegalStateException.
 */
package com.meltarex.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;
import com.meltarex.ui.widget.OtpEditText;

public class VerifyOtpActivity_ViewBinding implements Unbinder {
    private VerifyOtpActivity target;

    /**
     * The two clickable views are kept so unbind can remove the listeners set on them.
     */
    private View txtLoginView;
    private View verifyOtpBtnView;

    public VerifyOtpActivity_ViewBinding(final VerifyOtpActivity target, View source) {
        this.target = target;

        View view;
        target.edtOtp1 = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'edtOtp1'",
                OtpEditText.class);
        // A required lookup fails at bind time if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.verify_otp_btn, "method 'OnClik'");
        verifyOtpBtnView = view;
        // The debouncing listener lets only the first of several rapid clicks through, so one tap
        // does not run OnClik twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClik(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtLogin, "method 'OnClik'");
        txtLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClik(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyOtpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtOtp1 = null;

        verifyOtpBtnView.setOnClickListener(null);
        verifyOtpBtnView = null;

        txtLoginView.setOnClickListener(null);
        txtLoginView = null;
    }
}
