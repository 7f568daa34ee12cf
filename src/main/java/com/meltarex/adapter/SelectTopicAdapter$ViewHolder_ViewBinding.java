/*
 * Attaches the topic text, the main-topic label and the checkbox of one SelectTopicAdapter row to
 * its ViewHolder fields, and clears them on unbind. ButterKnife.bind finds this class by the
 * holder's binary name plus _ViewBinding and calls this constructor.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class SelectTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTopicAdapter.ViewHolder target;

  public SelectTopicAdapter$ViewHolder_ViewBinding(SelectTopicAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_syllabus_details, "field 'name'", TextView.class);
    target.mTxtMain = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_main, "field 'mTxtMain'", TextView.class);
    target.mcheck = ButterKnifeUtils.findRequiredViewAsType(source, R.id.checkBox, "field 'mcheck'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SelectTopicAdapter.ViewHolder target = this.target;
    // Guards against a second unbind; the first call nulls target just below, so a repeat call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.mTxtMain = null;
    target.mcheck = null;
  }
}
