/*
 * Fills the activity's ten view fields by finding each id in a source view and casting it to the
 * field's type. findRequiredViewAsType reports the named field when a view is missing or of
 * another type. unbind nulls the same fields and can run only once.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;

public class FeePaymentActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null means the bindings have already been cleared.
     */
    private FeePaymentActivity target;

    /**
     * All ten lookups run here, so source must already contain every id, which in practice means
     * the activity layout has been set.
     */
    public FeePaymentActivity_ViewBinding(FeePaymentActivity target, View source) {
        this.target = target;

        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
        target.mRecyclerFeePayment = Utils.findRequiredViewAsType(source, R.id.recyclerFeePayment, "field 'mRecyclerFeePayment'", RecyclerView.class);
        target.btnMakePayment = Utils.findRequiredViewAsType(source, R.id.btnMakePayment, "field 'btnMakePayment'", Button.class);
        target.btnDirectPayment = Utils.findRequiredViewAsType(source, R.id.btnDirectPayment, "field 'btnDirectPayment'", Button.class);
        target.btnShowOnlineTransaction = Utils.findRequiredViewAsType(source, R.id.btnShowOnlineTransaction, "field 'btnShowOnlineTransaction'", Button.class);
    }

    @Override
    public void unbind() {
        FeePaymentActivity target = this.target;
        // A second unbind finds target null and throws, instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer keeps
        // the activity reachable.
        this.target = null;

        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
        target.mTabLayout = null;
        target.mTxtName = null;
        target.mTxtClass = null;
        target.mRecyclerFeePayment = null;
        target.btnMakePayment = null;
        target.btnDirectPayment = null;
        target.btnShowOnlineTransaction = null;
    }
}
