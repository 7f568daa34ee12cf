/*
 * Binds ClassContactAdapter.ViewHolder's four views (parent name text, phone text, phone icon and
 * kid photo circle) by looking each one up by id in the row view with its type checked. unbind
 * nulls all four and clears its target first, so a second call finds no target and throws
 * IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import binding.ButterKnifeUtils;

public class ClassContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassContactAdapter.ViewHolder target;

  public ClassContactAdapter$ViewHolder_ViewBinding(ClassContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mParentName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_Parent, "field 'mParentName'", TextView.class);
    target.mPrentPhoneNumber = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_Phone, "field 'mPrentPhoneNumber'", TextView.class);
    target.mImgPhone = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
    // The photo view is typed as the app's CircleImageView, so the layout must use that widget for
    // this id.
    target.imgKid = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    ClassContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentName = null;
    target.mPrentPhoneNumber = null;
    target.mImgPhone = null;
    target.imgKid = null;
  }
}
