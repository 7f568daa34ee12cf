/*
 * Wires ImportOnlineTestActivity to its layout. The constructor finds each required view, stores
 * it in the activity's fields, and sets debounced click listeners that forward txtDate and
 * btnCancel taps to the activity's onClick. btnCancel gets a listener but no field. unbind nulls
 * the fields, detaches both listeners and may run only once.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects the activity's annotated fields to the views in its layout and routes clicks on txtDate
 * and btnCancel to onClick.
 */
public class ImportOnlineTestActivity_ViewBinding implements Unbinder {
  private ImportOnlineTestActivity target;

  private View txtDateView;

  private View btnCancelView;

  public ImportOnlineTestActivity_ViewBinding(final ImportOnlineTestActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.mEdtName, "field 'mEdtName'", EditText.class);
    // The description names both the field and the method, because this one view is stored in
    // mTxtDate and also gets the click listener.
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'mTxtDate' and method 'onClick'");
    target.mTxtDate = Utils.castView(view, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    txtDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCheckPublic = Utils.findRequiredViewAsType(source, R.id.mCheckPublic, "field 'mCheckPublic'", CheckBox.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    // Looked up only to attach the click; its description names the method and no field, so unbind
    // has only the listener to clear.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImportOnlineTestActivity target = this.target;
    // A second unbind throws here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mEdtName = null;
    target.mTxtDate = null;
    target.mCheckPublic = null;
    target.btnSave = null;

    txtDateView.setOnClickListener(null);
    txtDateView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
