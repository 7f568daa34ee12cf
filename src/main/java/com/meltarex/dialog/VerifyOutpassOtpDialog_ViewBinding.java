/*
 * Connects VerifyOutpassOtpDialog to its inflated layout. The code field and title are only looked
 * up and stored, while the submit and cancel buttons are also kept and given listeners that call
 * the dialog's onClick. unbind nulls all four dialog fields and removes both listeners; it must
 * follow the constructor and may run only once.
 */
package com.meltarex.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.OtpEditText;

import binding.ClickListenerCompat;
import binder.BindingUtils;

public class VerifyOutpassOtpDialog_ViewBinding implements Unbinder {
  private VerifyOutpassOtpDialog target;

  /**
   * Only the two clickable buttons are kept, because unbind must detach their listeners.
   */
  private View viewSubmit;

  private View viewCancel;

  public VerifyOutpassOtpDialog_ViewBinding(VerifyOutpassOtpDialog target, View source) {
    this.target = target;

    View view;
    // The code field and title take no clicks, so they are found and cast in one call and not kept
    // here.
    target.et_otp = BindingUtils.findRequiredViewAsType(source, R.id.et_otp, "field 'et_otp'", OtpEditText.class);
    target.mTxtTitle = BindingUtils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // Submit is looked up as a plain view first so the same reference can be cast for mBtnSave and
    // then given the click forwarder.
    view = BindingUtils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = BindingUtils.castView(view, R.id.btnSubmit, "field 'mBtnSave'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = BindingUtils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewCancel = view;
    // Both buttons forward to one onClick, which tells submit from cancel by id.
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyOutpassOtpDialog target = this.target;
    // A null target marks a finished unbind, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_otp = null;
    target.mTxtTitle = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;

    // Removing the listeners stops a late tap from calling onClick on a dialog whose fields are
    // now null.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
