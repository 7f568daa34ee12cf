/*
 * Connects the fee activity's view fields to views found by id in the given source view, and
 * clears them again. The constructor looks up each required view by id and expected type and
 * assigns it straight into the activity's fields. unbind sets those fields to null and can succeed
 * only once, because it nulls its own target first and a second call finds nothing to clear.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.meltarex.R;

import butterknife.internal.Utils;

public class ParentEasyFeeDetailsActivity_ViewBinding implements Unbinder {
  private ParentEasyFeeDetailsActivity target;

  /**
   * findRequiredViewAsType throws if a view with the id is missing or has another type, so the
   * layout must contain all seven ids.
   */
  public ParentEasyFeeDetailsActivity_ViewBinding(ParentEasyFeeDetailsActivity target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerFeePayment = Utils.findRequiredViewAsType(source, R.id.recyclerFeePayment, "field 'mRecyclerFeePayment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ParentEasyFeeDetailsActivity target = this.target;
    // A second unbind call reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
    target.mTxtName = null;
    target.mTxtClass = null;
    target.mTabLayout = null;
    target.mRecyclerFeePayment = null;
  }
}
