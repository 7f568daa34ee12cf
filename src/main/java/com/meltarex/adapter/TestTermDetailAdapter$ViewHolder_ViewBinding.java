/*
 * Binds the title text, the subject container and the empty-state text of a term detail section
 * row to the holder's fields, and nulls them on unbind. unbind clears its target before the
 * fields, so a repeated call throws instead of touching the holder again.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class TestTermDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestTermDetailAdapter.ViewHolder target;

  public TestTermDetailAdapter$ViewHolder_ViewBinding(TestTermDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtMain = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    target.layoutMain = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    target.mTxtEmpty = ButterKnifeUtils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    TestTermDetailAdapter.ViewHolder target = this.target;
    // Guards against a repeated unbind of the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMain = null;
    target.layoutMain = null;
    target.mTxtEmpty = null;
  }
}
