/*
 * Connects the activity's fields to their views by id and sends clicks on the mark-done view to
 * the activity's OnClick through a debounced listener. The constructor does the binding. unbind
 * clears the fields and the click listener, and throws if the bindings were already cleared.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TermTestDetailActivity_ViewBinding implements Unbinder {

    private TermTestDetailActivity target;

    private View clickedView;

    public TermTestDetailActivity_ViewBinding(final TermTestDetailActivity target, View source) {
        this.target = target;

        target.mSpinTerm = Utils.findRequiredViewAsType(source, R.id.spinTerms, "field 'mSpinTerm'", Spinner.class);
        target.mSpinClass = Utils.findRequiredViewAsType(source, R.id.spinClass, "field 'mSpinClass'", Spinner.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTermTest, "field 'mRecyclerView'", RecyclerView.class);
        // The mark-done view is bound both to a field and to the OnClick method, so it is kept in
        // clickedView for unbind to detach its listener.
        View view = Utils.findRequiredView(source, R.id.txtMarkClassTermAsDone, "field 'txtMarkClassTermAsDone' and method 'OnClick'");
        target.txtMarkClassTermAsDone = Utils.castView(view, R.id.txtMarkClassTermAsDone, "field 'txtMarkClassTermAsDone'", TextView.class);
        clickedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        TermTestDetailActivity activity = target;
        // A second call to unbind finds target null and throws here.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        activity.mSpinTerm = null;
        activity.mSpinClass = null;
        activity.mLayoutNoRecord = null;
        activity.mRecyclerView = null;
        activity.txtMarkClassTermAsDone = null;

        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
