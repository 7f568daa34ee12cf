/*
 * Attaches the session name text and the check image of one SessionListAdapter row to its
 * ViewHolder fields, and clears them on unbind. ButterKnife.bind finds this class through the
 * holder's binary name with _ViewBinding added.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class SessionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SessionListAdapter.ViewHolder target;

  public SessionListAdapter$ViewHolder_ViewBinding(SessionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtSessionName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtSessionName, "field 'mTxtSessionName'", TextView.class);
    target.mImgCheck = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgCheck, "field 'mImgCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    SessionListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSessionName = null;
    target.mImgCheck = null;
  }
}
