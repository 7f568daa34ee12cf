/*
 * Binds CollectionAdapter.ViewHolder's seven text views (student name, receipt id, date, amount,
 * payment mode, class name and father name) by looking each up by id in the row view as a
 * TextView. The quoted names only label a lookup failure. unbind nulls all seven and clears its
 * target first, so a second call throws IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class CollectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CollectionAdapter.ViewHolder target;

  public CollectionAdapter$ViewHolder_ViewBinding(CollectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtRecieptId = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtRecieptId, "field 'txtRecieptId'", TextView.class);
    // The due-date field is bound to the view whose id is txtDate.
    target.txtDueDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDueDate'", TextView.class);
    target.txtAmount = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtMode = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtMode, "field 'txtMode'", TextView.class);
    target.txtClassName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
    target.txtFatherName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtFatherName, "field 'txtFatherName'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtRecieptId = null;
    target.txtDueDate = null;
    target.txtAmount = null;
    target.txtMode = null;
    target.txtClassName = null;
    target.txtFatherName = null;
  }
}
