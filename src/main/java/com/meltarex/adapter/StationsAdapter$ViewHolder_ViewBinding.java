/*
 * Attaches the station checkbox of one StationsAdapter row to its ViewHolder field and clears it
 * on unbind, which can run only once. ButterKnife.bind finds this class by the holder's binary
 * name plus _ViewBinding.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class StationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StationsAdapter.ViewHolder target;

  public StationsAdapter$ViewHolder_ViewBinding(StationsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mChkStation = ButterKnifeUtils.findRequiredViewAsType(source, R.id.chkStation, "field 'mChkStation'", CheckBox.class);
  }

  @Override
  public void unbind() {
    StationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChkStation = null;
  }
}
