/*
 * Binds a gallery row holder to its layout by looking up its title, image, event and add
 * containers, play icon and cross icon by id in the inflated row. Unbind sets all six holder
 * fields back to null.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class GalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GalleryAdapter.ViewHolder holder;

  public GalleryAdapter$ViewHolder_ViewBinding(GalleryAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    holder.name = ButterKnifeUtils.findViewAsType(source, R.id.txtName, "field 'name'", TextView.class);
    holder.imgCategory = ButterKnifeUtils.findViewAsType(source, R.id.imgCategory, "field 'imgCategory'", ImageView.class);
    holder.layoutEvent = ButterKnifeUtils.findViewAsType(source, R.id.mainEvent, "field 'layoutEvent'", RelativeLayout.class);
    holder.layoutAdd = ButterKnifeUtils.findViewAsType(source, R.id.mainAdd, "field 'layoutAdd'", RelativeLayout.class);
    holder.imgPlay = ButterKnifeUtils.findViewAsType(source, R.id.play, "field 'imgPlay'", ImageView.class);
    holder.imgCross = ButterKnifeUtils.findViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
  }

  @Override
  public void unbind() {
    GalleryAdapter.ViewHolder holder = this.holder;
    // Unbind works only once: the first call drops the holder and later calls throw.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The binding's own reference is cleared before the view fields, so even a partly finished
    // unbind counts as done.
    this.holder = null;
    holder.name = null;
    holder.imgCategory = null;
    holder.layoutEvent = null;
    holder.layoutAdd = null;
    holder.imgPlay = null;
    holder.imgCross = null;
  }
}
