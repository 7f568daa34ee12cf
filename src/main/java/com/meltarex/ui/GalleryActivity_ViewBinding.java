/*
 * Connects a GalleryActivity to its layout: the constructor finds the no-record layout, the events
 * grid, the header image and the empty-text view inside the given root view by id and stores each
 * one in the activity's fields. unbind later clears them. A view that is missing or of the wrong
 * type makes the lookup fail during construction.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class GalleryActivity_ViewBinding implements Unbinder {
    private GalleryActivity target;

    public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
        this.target = target;

        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloads_recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTextEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        GalleryActivity target = this.target;
        // The first unbind sets target to null, so a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutNoRecord = null;
        target.mRecyclerView = null;
        target.mImgHW = null;
        target.mTextEmpty = null;
    }
}
