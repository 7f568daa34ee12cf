/*
 * Connects the four view fields of PreviousDiaryFragment to views in an inflated layout and clears
 * them again on unbind, which may run only once.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class PreviousDiaryFragment_ViewBinding implements Unbinder {
  private PreviousDiaryFragment target;
  
  /**
   * Each lookup throws if the id is missing or holds a view of another type; the message names the
   * field that failed.
   */
  public PreviousDiaryFragment_ViewBinding(PreviousDiaryFragment target, View view) {
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(view, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(view, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(view, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }
  
  @Override
  public void unbind() {
    PreviousDiaryFragment previousDiaryFragment = this.target;
    // A second unbind on the same binding finds target already null and throws.
    if (previousDiaryFragment == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    previousDiaryFragment.mRecyclerView = null;
    previousDiaryFragment.mTxtEmpty = null;
    previousDiaryFragment.mLayoutNoRecord = null;
    previousDiaryFragment.mImgHW = null;
  }
}
