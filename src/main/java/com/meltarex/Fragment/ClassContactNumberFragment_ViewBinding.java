/*
 * Assigns ClassContactNumberFragment's RecyclerView, empty-state TextView and search EditText from
 * the inflated layout by id and type, failing at bind time if any is absent, and nulls all three
 * on unbind.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class ClassContactNumberFragment_ViewBinding implements Unbinder {
  private ClassContactNumberFragment target;

  public ClassContactNumberFragment_ViewBinding(ClassContactNumberFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    ClassContactNumberFragment target = this.target;
    // A second unbind finds target already nulled and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.edtSearch = null;
  }
}
