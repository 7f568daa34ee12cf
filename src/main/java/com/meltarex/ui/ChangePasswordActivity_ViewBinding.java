/*
 * ButterKnife binding for ChangePasswordActivity. The constructor finds the three password fields
 * and the toolbar in the given view tree and routes clicks on btnChangePwd to target.onClick;
 * unbind undoes all of this.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    private View changePwdButton;

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw IllegalStateException naming the field when an id is
        // missing or has another view type, so the layout must contain every one of these ids.
        target.mEdtOldPwd = Utils.findRequiredViewAsType(source, R.id.edtOldPwd, "field 'mEdtOldPwd'", EditText.class);
        target.mEdtNewPwd = Utils.findRequiredViewAsType(source, R.id.edtNewPwd, "field 'mEdtNewPwd'", EditText.class);
        target.mEdtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.edtConfirmPwd, "field 'mEdtConfirmPwd'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btnChangePwd, "method 'onClick'");
        changePwdButton = view;
        // Debouncing drops a click that follows closely on another, so a quick double tap does not
        // start two password requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEdtOldPwd = null;
        target.mEdtNewPwd = null;
        target.mEdtConfirmPwd = null;
        target.toolbar = null;
        // Removing the listener drops the click handler that still refers to the activity.
        changePwdButton.setOnClickListener(null);
        changePwdButton = null;
    }
}
