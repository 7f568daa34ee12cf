/*
 * Connects the subject list screen's empty-state text, no-record layout, no-record image, header
 * bar and recycler view to the matching fields of the activity, and sets the same five fields to
 * null in unbind. Every lookup is required, so a layout missing any of these ids fails when
 * binding. unbind works once per binding, because a second call throws IllegalStateException.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class VideoSubjectActivity_ViewBinding implements Unbinder {
    private VideoSubjectActivity target;

    public VideoSubjectActivity_ViewBinding(VideoSubjectActivity target, View source) {
        this.target = target;

        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'layoutHeader'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared first, so a repeated unbind throws
        // instead of touching the views again.
        VideoSubjectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
        target.layoutHeader = null;
        target.mRecyclerView = null;
    }
}
