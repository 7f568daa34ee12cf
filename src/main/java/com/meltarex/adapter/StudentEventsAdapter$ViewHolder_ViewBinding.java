/*
 * Wires the five text views of an event row's holder to the views with matching ids in the row
 * layout, and clears those references again on unbind. The constructor fills the holder's fields
 * from the given source view. Unbind nulls them and can run only once, because a second call finds
 * the target already cleared and throws.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class StudentEventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentEventsAdapter.ViewHolder target;

  public StudentEventsAdapter$ViewHolder_ViewBinding(final StudentEventsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'mTxtDetail'", TextView.class);
    target.mTxtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'mTxtPosition'", TextView.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txt_fromdate, "field 'mTxtFromDate'", TextView.class);
    target.mTxtToDate = Utils.findRequiredViewAsType(source, R.id.txt_todate, "field 'mTxtToDate'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentEventsAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so a repeated unbind lands here instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtDetail = null;
    target.mTxtPosition = null;
    target.mTxtFromDate = null;
    target.mTxtToDate = null;
  }
}
