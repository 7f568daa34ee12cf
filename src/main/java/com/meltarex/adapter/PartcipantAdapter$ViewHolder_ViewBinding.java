/*
 * Wires a participant row holder to its views. The constructor looks up each required view by ID
 * in the row and stores it, typed, in the matching holder field. unbind releases those fields; it
 * may run once, and a second call throws because the target was already cleared.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

public class PartcipantAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PartcipantAdapter.ViewHolder target;

  public PartcipantAdapter$ViewHolder_ViewBinding(PartcipantAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtName'", TextView.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    PartcipantAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTeacherName = null;
    target.mTxtName = null;
    target.imgKid = null;
  }
}
