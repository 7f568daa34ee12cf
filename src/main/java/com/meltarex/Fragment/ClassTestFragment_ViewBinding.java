/*
 * Connects the five ClassTestFragment fields marked with @BindView to their views in the inflated
 * layout, and clears them again on unbind.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class ClassTestFragment_ViewBinding implements Unbinder {
  private ClassTestFragment target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from source or has a different view
   * type; the quoted field name appears in that error.
   */
  public ClassTestFragment_ViewBinding(ClassTestFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  /**
   * target is cleared first, so a second unbind throws instead of clearing the fields twice.
   */
  @Override
  public void unbind() {
    ClassTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views from a layout that is gone.
    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.mLayout = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;
  }
}
