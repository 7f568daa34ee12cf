/*
 * Wires the views of one dashboard grid cell into its holder and releases them again. The
 * constructor fills the holder's three typed views and its plain view from source by resource id.
 * unbind drops all four.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class DashboardSubAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DashboardSubAdapter.ViewHolder target;

    public DashboardSubAdapter$ViewHolder_ViewBinding(DashboardSubAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
        target.count = ButterKnifeUtils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.imgCategory = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
        // Looked up without a type cast because the holder's field is a plain View.
        target.view = ButterKnifeUtils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind call throw.
        DashboardSubAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.count = null;
        target.imgCategory = null;
        target.view = null;
    }
}
