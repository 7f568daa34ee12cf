/*
 * Binds ClassListDialogAdapter.ViewHolder's title text and main layout by looking each up by id in
 * the row view with its type checked, and unbinds by nulling both. The target is cleared first, so
 * a second unbind call throws IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class ClassListDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClassListDialogAdapter.ViewHolder target;

  public ClassListDialogAdapter$ViewHolder_ViewBinding(ClassListDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ClassListDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
