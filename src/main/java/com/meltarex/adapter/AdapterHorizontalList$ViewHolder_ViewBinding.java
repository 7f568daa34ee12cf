/*
 * Connects the horizontal-list row holder to its day and date text views by id and clears those
 * two fields again on unbind, which throws if it is called a second time.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class AdapterHorizontalList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHorizontalList.ViewHolder target;

  @UiThread
  public AdapterHorizontalList$ViewHolder_ViewBinding(AdapterHorizontalList.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups fail with an exception when an id is missing from the row layout or the view is not
    // a TextView.
    target.mTxtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'mTxtDay'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterHorizontalList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDay = null;
    target.mTxtDate = null;
  }
}
