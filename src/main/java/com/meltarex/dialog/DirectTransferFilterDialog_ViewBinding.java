/*
 * Wires a DirectTransferFilterDialog to its inflated layout. For each of the four filter text
 * views, it finds the view by id, casts it to TextView, stores it in the dialog's field, and
 * attaches a ClickListenerCompat that passes taps to the dialog's onClick. The views are also kept
 * here, so unbind can detach the listeners and null the dialog's fields. unbind succeeds only
 * once.
 */
package com.meltarex.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ClickListenerCompat;
import binding.ButterKnifeUtils;

public class DirectTransferFilterDialog_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and a null value marks the bindings as already released.
     */
    private DirectTransferFilterDialog target;
    /**
     * Held only so unbind can remove each view's click listener.
     */
    private View allView;
    private View pendingView;
    private View approvedView;
    private View rejectedView;

    /**
     * Each block uses the same order: find, cast and assign, remember, then attach the forwarder.
     * onClick turns the view id into the filter value.
     */
    public DirectTransferFilterDialog_ViewBinding(DirectTransferFilterDialog target, View source) {
        this.target = target;

        View view = ButterKnifeUtils.findRequiredView(source, R.id.txt_all, "field 'txtAll' and method 'onClick'");
        target.txtAll = ButterKnifeUtils.castView(view, R.id.txt_all, "field 'txtAll'", TextView.class);
        allView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                // Captures the constructor parameter, so only removing this listener in unbind
                // stops calls to the dialog.
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_pending, "field 'txtPending' and method 'onClick'");
        target.txtPending = ButterKnifeUtils.castView(view, R.id.txt_pending, "field 'txtPending'", TextView.class);
        pendingView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_approved, "field 'txtApproved' and method 'onClick'");
        target.txtApproved = ButterKnifeUtils.castView(view, R.id.txt_approved, "field 'txtApproved'", TextView.class);
        approvedView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The dialog field txtRejecetd is bound to the txt_rejected id, and onClick sends 2 for
        // it.
        view = ButterKnifeUtils.findRequiredView(source, R.id.txt_rejected, "field 'txtRejecetd' and method 'onClick'");
        target.txtRejecetd = ButterKnifeUtils.castView(view, R.id.txt_rejected, "field 'txtRejecetd'", TextView.class);
        rejectedView = view;
        view.setOnClickListener(new ClickListenerCompat() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is needed because this.target is cleared before the dialog's fields are
        // nulled through it.
        DirectTransferFilterDialog target = this.target;
        if (target != null) {
            this.target = null;
            target.txtAll = null;
            target.txtPending = null;
            target.txtApproved = null;
            target.txtRejecetd = null;
            allView.setOnClickListener(null);
            allView = null;
            pendingView.setOnClickListener(null);
            pendingView = null;
            approvedView.setOnClickListener(null);
            approvedView = null;
            rejectedView.setOnClickListener(null);
            rejectedView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
