/*
 * Butter Knife binding for ForgotPasswordActivity. The constructor assigns the email field and the
 * submit button from source, throwing if either id is missing or has the wrong type, and unbind
 * nulls both fields again.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        target.mEdtRegisterEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtRegisterEmail'", EditText.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // Calling unbind twice throws because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEdtRegisterEmail = null;
        target.mBtnSubmit = null;
    }
}
