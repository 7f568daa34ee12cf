/*
 * Binds the title text and the root RelativeLayout of a TestListDialogAdapter row holder to ids
 * txtTitle and layout_main. unbind clears both fields, and a second call throws because the target
 * reference is dropped before the fields are reset.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class TestListDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestListDialogAdapter.ViewHolder target;

  public TestListDialogAdapter$ViewHolder_ViewBinding(TestListDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class, so
    // adapter_layout_filter_dialog must provide both views.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'mLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TestListDialogAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mLayout = null;
  }
}
