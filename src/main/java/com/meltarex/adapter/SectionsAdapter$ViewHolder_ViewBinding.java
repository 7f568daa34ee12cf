/*
 * Attaches the checkBox and layout views of one SectionsAdapter row to its ViewHolder fields, and
 * clears them again on unbind. ButterKnife.bind, called in the ViewHolder constructor, finds this
 * class by the holder's binary name plus _ViewBinding and calls this constructor with the holder
 * and its row view.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class SectionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SectionsAdapter.ViewHolder target;

  public SectionsAdapter$ViewHolder_ViewBinding(SectionsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.checkBox = ButterKnifeUtils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.layout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SectionsAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
    target.layout = null;
  }
}
