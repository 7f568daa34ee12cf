/*
 * Connects the bound fields of AdminNoteDetailActivity to views inside a given root view, and
 * clears them again. The constructor looks up each view by id and expected type, passing the field
 * name as a description for lookup errors. unbind resets every field to null and can succeed only
 * once per binding.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class AdminNoteDetailActivity_ViewBinding implements Unbinder {
  private AdminNoteDetailActivity target;

  public AdminNoteDetailActivity_ViewBinding(AdminNoteDetailActivity target, View source) {
    this.target = target;

    target.mTxtTitle = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtTitleDetail, "field 'mTxtTitle'", TextView.class);
    target.mTxtdate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtDummyDateCreated, "field 'mTxtdate'", TextView.class);
    target.mTxtFatherName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtFatherName, "field 'mTxtFatherName'", TextView.class);
    target.mTxtMotherName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtMotherName, "field 'mTxtMotherName'", TextView.class);
    target.mTxtDesc = ButterKnifeUtils.findRequiredViewAsType(source, R.id.edtContent, "field 'mTxtDesc'", TextView.class);
    target.mTxtclass = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtclass'", TextView.class);
    target.mActionBarToolbar = ButterKnifeUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AdminNoteDetailActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so after unbinding this
    // object holds no activity.
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtdate = null;
    target.mTxtFatherName = null;
    target.mTxtMotherName = null;
    target.mTxtDesc = null;
    target.mTxtclass = null;
    target.mActionBarToolbar = null;
  }
}
