/*
 * Binds RaiseAlarmActivity's views: the constructor finds the spinner, toolbar and station list by
 * id and assigns them to the activity's fields, and routes clicks on the submit button to the
 * activity's onClick through a debouncing listener. unbind releases those fields and the listener
 * and may run only once.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

public class RaiseAlarmActivity_ViewBinding implements Unbinder {
    private RaiseAlarmActivity target;

    private View submitView;

    @UiThread
    public RaiseAlarmActivity_ViewBinding(final RaiseAlarmActivity target, View source) {
        this.target = target;

        View view;
        target.mSpnProblemType = Utils.findRequiredViewAsType(source, R.id.spn_type, "field 'mSpnProblemType'", Spinner.class);
        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.mRecyclerStations = Utils.findRequiredViewAsType(source, R.id.recyclerStations, "field 'mRecyclerStations'", RecyclerView.class);
        // The button is kept so that unbind can remove its listener later.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RaiseAlarmActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpnProblemType = null;
        target.mActionBarToolbar = null;
        target.mRecyclerStations = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
