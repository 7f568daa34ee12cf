/*
 * Looks up the pager and the edit button in the given root view and stores them in
 * SliderDiaryActivity's fields, failing if either id is missing or has the wrong type. unbind
 * clears both fields and the target once, and a second call throws IllegalStateException.
 */
package com.meltarex.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;

public class SliderDiaryActivity_ViewBinding implements Unbinder {
    private SliderDiaryActivity target;

    public SliderDiaryActivity_ViewBinding(SliderDiaryActivity sliderDiaryActivity, View view) {
        this.target = sliderDiaryActivity;
        // findRequiredViewAsType combines the lookup and the type check, and the string only
        // labels the error.
        sliderDiaryActivity.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        sliderDiaryActivity.mEdit = Utils.findRequiredViewAsType(view, R.id.fab, "field 'mEdit'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        SliderDiaryActivity sliderDiaryActivity = this.target;
        if (sliderDiaryActivity != null) {
            this.target = null;
            sliderDiaryActivity.mViewPager = null;
            sliderDiaryActivity.mEdit = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
