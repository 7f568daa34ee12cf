/*
 * Binds a grade row holder to its layout by looking up the name text view and the tick image by
 * id, and sets both fields back to null on unbind.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class GradeTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GradeTypeAdapter.ViewHolder holder;

  public GradeTypeAdapter$ViewHolder_ViewBinding(GradeTypeAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.mTxtTitle = ButterKnifeUtils.findViewAsType(source, R.id.txt_name, "field 'mTxtTitle'", TextView.class);
    holder.mImgIcon = ButterKnifeUtils.findViewAsType(source, R.id.img_tick, "field 'mImgIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    GradeTypeAdapter.ViewHolder holder = this.holder;
    // The first unbind drops the holder, so a repeated call throws instead of clearing the fields
    // twice.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;
    holder.mTxtTitle = null;
    holder.mImgIcon = null;
  }
}
