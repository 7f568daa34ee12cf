/*
 * Connects RouteAdapter.ViewHolder's two text fields to the route row's views, mTxtRouteName from
 * textView1 and mTxtRouteType from textView2. unbind clears both, and because target is nulled on
 * the first call, a second unbind throws IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class RouteAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RouteAdapter.ViewHolder target;

    public RouteAdapter$ViewHolder_ViewBinding(RouteAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtRouteName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.textView1, "field 'mTxtRouteName'", TextView.class);
        target.mTxtRouteType = ButterKnifeUtils.findRequiredViewAsType(source, R.id.textView2, "field 'mTxtRouteType'", TextView.class);
    }

    @Override
    public void unbind() {
        RouteAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtRouteName = null;
        target.mTxtRouteType = null;
    }
}
