/*
 * Binds the empty-text view and the recycler view of SelectTopicListActivity by id on
 * construction, and unbind clears both references.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class SelectTopicListActivity_ViewBinding implements Unbinder {
    private SelectTopicListActivity target;

    public SelectTopicListActivity_ViewBinding(SelectTopicListActivity target, View source) {
        this.target = target;

        // Both lookups are required, so a missing id or a view of another type makes binding fail.
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTest, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectTopicListActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmpty = null;
        target.mRecyclerView = null;
    }
}
