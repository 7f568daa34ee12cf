/*
 * Wires the four text views of one doctor-visit row into its holder and releases them again. The
 * constructor fills them from source by resource id, each with a description naming the field.
 * unbind drops them.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class DoctorVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DoctorVisitAdapter.ViewHolder target;

    public DoctorVisitAdapter$ViewHolder_ViewBinding(DoctorVisitAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.mTxtDateOfVisit = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtDateOfVisit, "field 'mTxtDateOfVisit'", TextView.class);
        target.mTxtDrName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtDrName, "field 'mTxtDrName'", TextView.class);
        target.mTxtReason = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
        target.mTxtTreatment = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtTreatment, "field 'mTxtTreatment'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying and then nulling target makes unbind single-use: a second call throws
        // IllegalStateException before it touches any field.
        DoctorVisitAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtDateOfVisit = null;
        target.mTxtDrName = null;
        target.mTxtReason = null;
        target.mTxtTreatment = null;
    }
}
