/*
 * ButterKnife binder that fills OfficeContactNumberFragment's list and empty-text fields from an
 * inflated layout and clears them on unbind.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class OfficeContactNumberFragment_ViewBinding implements Unbinder {
    private OfficeContactNumberFragment target;

    public OfficeContactNumberFragment_ViewBinding(OfficeContactNumberFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        // This looks up the platform id android.R.id.empty rather than an app id, so the layout
        // must use that framework id.
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        OfficeContactNumberFragment target = this.target;
        // Binding can be cleared only once; a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // These fields are null after unbind, so the fragment must not use them once its view is
        // gone.
        target.mRecyclerView = null;
        target.mTxtEmpty = null;
    }

}
