/*
 * Binds the screen's four views to the activity's fields by id and clears them again on unbind.
 * The constructor looks up each view in the given root view with findRequiredViewAsType, which
 * fails with the quoted field name if a view is missing or has another type. unbind works once: it
 * nulls the target and the fields, and a second call throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class AchievmentNextScreenActivity_ViewBinding implements Unbinder {
    /**
     * Kept only until unbind; null marks the bindings as cleared.
     */
    private AchievmentNextScreenActivity target;

    public AchievmentNextScreenActivity_ViewBinding(AchievmentNextScreenActivity achievmentNextScreenActivity, View view) {
        this.target = achievmentNextScreenActivity;
        achievmentNextScreenActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        achievmentNextScreenActivity.mImg = Utils.findRequiredViewAsType(view, R.id.imgAchieve, "field 'mImg'", ImageView.class);
        achievmentNextScreenActivity.mTxtDescription = Utils.findRequiredViewAsType(view, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
        achievmentNextScreenActivity.mLinearImage = Utils.findRequiredViewAsType(view, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AchievmentNextScreenActivity achievmentNextScreenActivity = this.target;
        if (achievmentNextScreenActivity != null) {
            // The target is cleared first, so a later call falls through to the exception.
            this.target = null;
            achievmentNextScreenActivity.toolbar = null;
            achievmentNextScreenActivity.mImg = null;
            achievmentNextScreenActivity.mTxtDescription = null;
            achievmentNextScreenActivity.mLinearImage = null;
            return;
        }
        // Reached only when target is already null, that is, on a repeated unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
