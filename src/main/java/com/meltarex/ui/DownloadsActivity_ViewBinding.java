/*
 * Binds the view fields of DownloadsActivity. The constructor looks up each view by id in source
 * and casts it to the field's type, and unbind clears the fields again. ButterKnife's
 * findRequiredViewAsType fails when a view is missing or has another type, and its message names
 * the field.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class DownloadsActivity_ViewBinding implements Unbinder {
  private DownloadsActivity activity;

  public DownloadsActivity_ViewBinding(DownloadsActivity activity, View source) {
    this.activity = activity;
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.downloads_recycler, "field 'mRecyclerView'", RecyclerView.class);
    activity.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTextEmpty'", TextView.class);
    activity.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    activity.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    activity.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DownloadsActivity target = this.activity;
    // A second call to unbind throws, because the first call clears the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mRecyclerView = null;
    target.mTextEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.mActionBarToolbar = null;
  }
}
