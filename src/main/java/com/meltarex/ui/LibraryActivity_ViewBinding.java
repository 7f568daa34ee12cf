/*
 * ButterKnife view binding for LibraryActivity, created by ButterKnife.bind(this). The constructor
 * copies the no-record layout and the list from the source view into the activity's fields, and
 * unbind nulls them again. findRequiredViewAsType throws if an id is missing or holds another view
 * type, naming the field in the message. A second unbind throws, because the first one clears
 * target.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class LibraryActivity_ViewBinding implements Unbinder {
    private LibraryActivity target;

    public LibraryActivity_ViewBinding(LibraryActivity target, View source) {
        this.target = target;

        target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
        target.mRecyclerLibraryData = Utils.findRequiredViewAsType(source, R.id.recyclerLibraryData, "field 'mRecyclerLibraryData'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LibraryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutNorecord = null;
        target.mRecyclerLibraryData = null;
    }
}
