/*
 * Connects six views of a work-seen screen to fields of WorkSeenActivity and later releases them.
 * The constructor fills the fields from a root view. unbind clears them and succeeds only once per
 * binding, because the first call drops the stored target.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class WorkSeenActivity_ViewBinding implements Unbinder {
  private WorkSeenActivity target;

  /**
   * The caller supplies the root view to search, so the layout holding these ids must already be
   * inflated when this runs.
   */
  public WorkSeenActivity_ViewBinding(WorkSeenActivity target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given class. The quoted field name
    // labels the error if the view is missing or has another type.
    target.mLayoutSeenBy = Utils.findRequiredViewAsType(source, R.id.layoutSeenBy, "field 'mLayoutSeenBy'", LinearLayout.class);
    target.mLayoutNotSeen = Utils.findRequiredViewAsType(source, R.id.layoutNotSeen, "field 'mLayoutNotSeen'", LinearLayout.class);
    target.mLayoutWorkSubmittedBy = Utils.findRequiredViewAsType(source, R.id.layoutWorkSubmittedBy, "field 'mLayoutWorkSubmittedBy'", LinearLayout.class);
    target.mTxtSeenBy = Utils.findRequiredViewAsType(source, R.id.txtSeenBy, "field 'mTxtSeenBy'", TextView.class);
    target.mTxtNotSeen = Utils.findRequiredViewAsType(source, R.id.txtNotSeen, "field 'mTxtNotSeen'", TextView.class);
    target.mTxtWorkSubmittedby = Utils.findRequiredViewAsType(source, R.id.txtWorkSubmittedBy, "field 'mTxtWorkSubmittedby'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkSeenActivity target = this.target;
    // Reading and clearing target before nulling the fields makes a second unbind call fail here
    // instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutSeenBy = null;
    target.mLayoutNotSeen = null;
    target.mLayoutWorkSubmittedBy = null;
    target.mTxtSeenBy = null;
    target.mTxtNotSeen = null;
    target.mTxtWorkSubmittedby = null;
  }
}
