/*
 * Connects ScheduleDialogAdapter.ViewHolder's title text (txtTitle) and background layout
 * (layout_main) to the row's views, and clears both on unbind.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class ScheduleDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ScheduleDialogAdapter.ViewHolder target;

    public ScheduleDialogAdapter$ViewHolder_ViewBinding(ScheduleDialogAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtTitle = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ScheduleDialogAdapter.ViewHolder target = this.target;
        // Target is nulled on the first unbind, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mLayout = null;
    }
}
