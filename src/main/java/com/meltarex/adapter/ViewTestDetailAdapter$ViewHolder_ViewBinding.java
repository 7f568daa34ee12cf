/*
 * Connects the name, start time, end time, detail and obtained-marks views of a
 * ViewTestDetailAdapter row to the holder's fields, and clears them again in unbind. The marks
 * field is filled from the view with the txtMarkObtained id.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class ViewTestDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ViewTestDetailAdapter.ViewHolder target;

    public ViewTestDetailAdapter$ViewHolder_ViewBinding(ViewTestDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtStartDateTime = Utils.findRequiredViewAsType(source, R.id.txtStartDateTime, "field 'mTxtStartDateTime'", TextView.class);
        target.mTxtEndDateTime = Utils.findRequiredViewAsType(source, R.id.txtEndDateTime, "field 'mTxtEndDateTime'", TextView.class);
        target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
        target.mTxtMarksObtained = Utils.findRequiredViewAsType(source, R.id.txtMarkObtained, "field 'mTxtMarksObtained'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ViewTestDetailAdapter.ViewHolder target = this.target;
        // Makes unbind one-shot: after the first call target is null, so a repeat throws instead
        // of silently nulling fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtName = null;
        target.mTxtStartDateTime = null;
        target.mTxtEndDateTime = null;
        target.mTxtDetail = null;
        target.mTxtMarksObtained = null;
    }
}
