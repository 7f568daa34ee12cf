/*
 * Binds the four views of a test term row to the holder's fields by resource id, and clears them
 * again on unbind. The constructor does every lookup at once against the inflated row. unbind
 * nulls its own target before the fields, so each binding can be released only once.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class TestTermAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestTermAdapter.ViewHolder target;

  public TestTermAdapter$ViewHolder_ViewBinding(TestTermAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtClassName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtUploaded = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtUploaded, "field 'mTxtUploaded'", TextView.class);
    target.mTxtResultDeclared = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtResultDeclared, "field 'mTxtResultDeclared'", TextView.class);
    target.imgDot = ButterKnifeUtils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestTermAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so callers must unbind each
    // binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClassName = null;
    target.mTxtUploaded = null;
    target.mTxtResultDeclared = null;
    target.imgDot = null;
  }
}
