/*
 * Looks up the tab strip, the fragment container and the view pager in the given root view and
 * assigns them to StaffListActivity's fields, failing if any id is missing or has the wrong type.
 * unbind nulls all three fields and its own target reference; it works once, and a second call
 * throws IllegalStateException.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;

public class StaffListActivity_ViewBinding implements Unbinder {
    private StaffListActivity target;


    public StaffListActivity_ViewBinding(StaffListActivity staffListActivity, View view) {
        this.target = staffListActivity;
        staffListActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        staffListActivity.mPager = Utils.findRequiredViewAsType(view, R.id.pagerNew, "field 'mPager'", LinearLayout.class);
        staffListActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        StaffListActivity staffListActivity = this.target;
        // A null target marks a binding that has already been cleared.
        if (staffListActivity != null) {
            this.target = null;
            staffListActivity.tabLayout = null;
            staffListActivity.mPager= null;
            staffListActivity.viewPager = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
