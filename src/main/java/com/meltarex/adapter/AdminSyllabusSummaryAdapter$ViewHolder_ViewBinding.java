/*
 * Connects an AdminSyllabusSummaryAdapter.ViewHolder to the four text views of its row layout. The
 * constructor looks up each one by id in the source view and stores it in the holder field of the
 * same name. unbind sets those fields and the target to null, so calling unbind twice throws
 * IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class AdminSyllabusSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null after unbind, which the second-call check depends on.
   */
  private AdminSyllabusSummaryAdapter.ViewHolder target;

  public AdminSyllabusSummaryAdapter$ViewHolder_ViewBinding(
      AdminSyllabusSummaryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtForBy = Utils.findRequiredViewAsType(source, R.id.txtForBy, "field 'mTxtForBy'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminSyllabusSummaryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtForBy = null;
    target.mTxtClassName = null;
    target.mTxtTeacherName = null;
  }
}
