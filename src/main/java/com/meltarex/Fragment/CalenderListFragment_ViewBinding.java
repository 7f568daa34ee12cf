/*
 * Assigns CalenderListFragment's two view fields from views found by id and type in the inflated
 * layout, and clears them again on unbind. A view absent from the layout makes construction fail,
 * with the quoted field name in the error.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class CalenderListFragment_ViewBinding implements Unbinder {
  private CalenderListFragment target;

  public CalenderListFragment_ViewBinding(CalenderListFragment target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalenderListFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerView = null;
  }
}
