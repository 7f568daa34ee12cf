/*
 * Wires the views of one dashboard tile into its holder and releases them again. The constructor
 * fills the holder's four view fields from source by resource id, each with a description string
 * naming the field. unbind drops those fields so the holder no longer references the layout.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class DashboardSectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DashboardSectionAdapter.ViewHolder target;

    public DashboardSectionAdapter$ViewHolder_ViewBinding(DashboardSectionAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
        target.count = ButterKnifeUtils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.imgCategory = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
        target.mLayoutMain = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layoutMain, "field 'mLayoutMain'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Target is copied and the field nulled before the fields are cleared, so a second unbind
        // call throws IllegalStateException instead of running twice.
        DashboardSectionAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.count = null;
        target.imgCategory = null;
        target.mLayoutMain = null;
    }
}
