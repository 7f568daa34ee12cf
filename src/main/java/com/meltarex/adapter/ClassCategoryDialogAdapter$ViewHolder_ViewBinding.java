/*
 * Binds a ClassCategoryDialogAdapter.ViewHolder's title text and main layout by looking each view
 * up by id in the row view with its type checked, and unbinds by nulling both. The quoted field
 * names only label lookup errors. unbind is meant to run once after construction.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class ClassCategoryDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassCategoryDialogAdapter.ViewHolder target;

  public ClassCategoryDialogAdapter$ViewHolder_ViewBinding(ClassCategoryDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassCategoryDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the null check above and
    // throws.
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
