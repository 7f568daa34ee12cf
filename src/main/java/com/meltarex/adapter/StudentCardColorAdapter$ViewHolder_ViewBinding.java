/*
 * Finds the swatch and title-count text views of a StudentCardColorAdapter row by id and assigns
 * them to the holder, throwing if either is missing or is not a TextView. unbind nulls both fields
 * and may be called only once, since a second call throws IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class StudentCardColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentCardColorAdapter.ViewHolder target;

  public StudentCardColorAdapter$ViewHolder_ViewBinding(StudentCardColorAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtColor = Utils.findRequiredViewAsType(source, R.id.txtColor, "field 'mTxtColor'", TextView.class);
    target.mTxtCount = Utils.findRequiredViewAsType(source, R.id.txtColorCount, "field 'mTxtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentCardColorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtColor = null;
    target.mTxtCount = null;
  }
}
