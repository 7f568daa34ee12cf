/*
 * Binds ClassListAdapter.ViewHolder's title text and card by looking each up by id in the row view
 * as the expected type, and unbind nulls both. unbind clears the target first, so a second call
 * throws IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class ClassListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassListAdapter.ViewHolder target;

  public ClassListAdapter$ViewHolder_ViewBinding(ClassListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The title field is bound to the view whose id is txt_titile.
    target.mTxtName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtName'", TextView.class);
    target.cardClass = ButterKnifeUtils.findRequiredViewAsType(source, R.id.cardClass, "field 'cardClass'", CardView.class);
  }

  @Override
  public void unbind() {
    ClassListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.cardClass = null;
  }
}
