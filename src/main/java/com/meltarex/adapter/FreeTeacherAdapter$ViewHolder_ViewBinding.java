/*
 * Binds a free-teacher row holder to its layout by looking up the period and free-teachers text
 * views by id in the inflated row, and sets both holder fields back to null on unbind.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class FreeTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreeTeacherAdapter.ViewHolder holder;

  public FreeTeacherAdapter$ViewHolder_ViewBinding(FreeTeacherAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.mTxtPeriod = ButterKnifeUtils.findViewAsType(source, R.id.txt_period, "field 'mTxtPeriod'", TextView.class);
    holder.mTxtFreeTeachers = ButterKnifeUtils.findViewAsType(source, R.id.txt_freeTeachers, "field 'mTxtFreeTeachers'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeTeacherAdapter.ViewHolder holder = this.holder;
    // The binding drops its holder on the first unbind, so a second unbind on the same binding
    // throws instead of running again.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    holder.mTxtPeriod = null;
    holder.mTxtFreeTeachers = null;
  }
}
