/*
 * Binds the single text field of a TeacherSubClassAdapter row holder to the view with id txtTitle
 * and clears it on unbind. A second unbind throws, because the stored target is dropped first.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class TeacherSubClassAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeacherSubClassAdapter.ViewHolder target;

  public TeacherSubClassAdapter$ViewHolder_ViewBinding(TeacherSubClassAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The field named txtReason is bound to the txtTitle id, so the row layout must keep that id.
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtReason'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherSubClassAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtReason = null;
  }
}
