/*
 * Looks up the view with id imageHint in the source view as an ImageView, labelled "field 'mImg'"
 * for lookup errors. This binding keeps no target field.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class ColorCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ColorCodeAdapter$ViewHolder_ViewBinding(ColorCodeAdapter$ViewHolder target, View source) {
    ImageView mImg = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imageHint, "field 'mImg'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
