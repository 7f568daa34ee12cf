/*
 * Connects ClassListActivity's ButterKnife fields to views looked up in the given source view;
 * each quoted string names the field in the error raised when a required view is missing or has
 * the wrong type. The fab also gets a debouncing click listener that forwards to the activity's
 * OnClick. unbind may run only once: it nulls every bound field, detaches the click listener and
 * throws IllegalStateException on a later call.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;

public class ClassListActivity_ViewBinding implements Unbinder {
    private ClassListActivity target;
    /**
     * Kept apart from target.fab so unbind can still remove the click listener after the
     * activity's field is nulled.
     */
    private View fabView;

    public ClassListActivity_ViewBinding(final ClassListActivity target, View source) {
        this.target = target;

        target.mTxtEmpty = Utils.findRequiredViewAsType(
                source, android.R.id.empty,
                "field 'mTxtEmpty'",
                TextView.class);
        target.mActionBarToolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar,
                "field 'mActionBarToolbar'",
                Toolbar.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.recyclerPreviousWork,
                "field 'mRecyclerView'",
                RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one's
        // handling has finished, so a quick double tap opens one filter dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ClassListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so that any later unbind call hits the exception above.
        this.target = null;

        target.mTxtEmpty = null;
        target.mActionBarToolbar = null;
        target.mLayout = null;
        target.mRecyclerView = null;
        target.fab = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
