/*
 * Connects the layout to AddEditWarningCardColorActivity. The constructor looks up each required
 * view by id and assigns the text and edit fields. It routes clicks on the color swatch, Save and
 * Cancel to the activity's OnClick. It keeps the clickable views so unbind can detach their
 * listeners. unbind clears the fields and listeners and can run only once.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ClickListenerCompat;
import binding.ButterKnifeUtils;

public class AddEditWarningCardColorActivity_ViewBinding implements Unbinder {
  private AddEditWarningCardColorActivity target;

  private View viewTxtColor;

  private View viewBtnSave;

  private View viewBtnCancel;

  public AddEditWarningCardColorActivity_ViewBinding(final AddEditWarningCardColorActivity target,
      View source) {
    this.target = target;

    View view;
    // txtColor is both a bound field and a click target, so one lookup serves both.
    view = ButterKnifeUtils.findRequiredView(source, R.id.txtColor, "field 'mTxtColor' and method 'OnClick'");
    target.mTxtColor = ButterKnifeUtils.castView(view, R.id.txtColor, "field 'mTxtColor'", TextView.class);
    viewTxtColor = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.edtColorName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.edtColorName, "field 'edtColorName'", EditText.class);
    target.edtMaxLimit = ButterKnifeUtils.findRequiredViewAsType(source, R.id.edtMaxLimit, "field 'edtMaxLimit'", EditText.class);
    view = ButterKnifeUtils.findRequiredView(source, R.id.btnSave, "method 'OnClick'");
    viewBtnSave = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.btnCancel, "method 'OnClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddEditWarningCardColorActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtColor = null;
    target.edtColorName = null;
    target.edtMaxLimit = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    viewTxtColor.setOnClickListener(null);
    viewTxtColor = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
