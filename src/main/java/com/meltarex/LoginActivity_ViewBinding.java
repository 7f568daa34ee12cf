/*
 * Connects five clickable views of LoginActivity to one onClick(View) handler, which receives the
 * clicked view: the login button, the forgot-password button, the click-here button, the support
 * layout and the forgot-password text. Each view is kept in a field so unbind can remove its
 * listener. No activity fields are assigned.
 */
package com.meltarex;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewBtnLogin;

  private View viewBtnForgotPassword;

  private View viewBtnClickHere;

  private View viewLayoutSupport;

  private View viewTxtForgotPassword;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws if its id is missing, so all five ids must exist in the
    // activity's layout. Each listener debounces clicks that arrive in quick succession.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClick'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnForgotPassword, "method 'onClick'");
    viewBtnForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClickHere, "method 'onClick'");
    viewBtnClickHere = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSupport, "method 'onClick'");
    viewLayoutSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    // Both btnForgotPassword and txtForgotPassword route to the same handler, each passing its own
    // view.
    view = Utils.findRequiredView(source, R.id.txtForgotPassword, "method 'onClick'");
    viewTxtForgotPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if called again after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous listeners' references to the activity, which they
    // hold through target.
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnForgotPassword.setOnClickListener(null);
    viewBtnForgotPassword = null;
    viewBtnClickHere.setOnClickListener(null);
    viewBtnClickHere = null;
    viewLayoutSupport.setOnClickListener(null);
    viewLayoutSupport = null;
    viewTxtForgotPassword.setOnClickListener(null);
    viewTxtForgotPassword = null;
  }
}
