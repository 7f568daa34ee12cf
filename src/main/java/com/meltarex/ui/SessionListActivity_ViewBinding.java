/*
 * Binds the toolbar, session list and empty-text view of SessionListActivity by id. unbind drops
 * those references from the activity.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class SessionListActivity_ViewBinding implements Unbinder {
    private SessionListActivity target;

    public SessionListActivity_ViewBinding(SessionListActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout that lacks any of these ids, or holds a view of
        // another type there, fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerSession, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        SessionListActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.mTxtEmpty = null;
    }
}
