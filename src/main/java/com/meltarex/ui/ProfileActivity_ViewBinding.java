/*
 * Binds the views of a profile screen to fields of a ProfileActivity and sends clicks on four
 * views, imageView1, textView6, btnUpdate and textchangePassword, to its onClick method. The
 * constructor finds and casts each view into its target field and keeps private references to the
 * click-bound ones. unbind nulls the fields, removes the four listeners and can run only once.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import binding.ButterKnifeUtils;
import binding.ClickListenerCompat;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * These four references exist so unbind can detach the listeners; btnUpdate and
   * textchangePassword have no target field and are reachable only through them.
   */
  private View imageProfileView;

  private View dobView;

  private View updateButtonView;

  private View changePasswordView;

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    View view;
    // imageView1 is both a field and a click target, so it is cast into mImageProfile and also
    // given a listener.
    view = ButterKnifeUtils.findRequiredView(source, R.id.imageView1, "field 'mImageProfile' and method 'onClick'");
    target.mImageProfile = ButterKnifeUtils.castView(view, R.id.imageView1, "field 'mImageProfile'", CircleImageView.class);
    imageProfileView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The ids are generic, so these lines are the only link between id and field: layout1,
    // layout3, layout2, layout4 and layout5 fill mLayoutEmail, mLayoutAddress, mLayoutLicense,
    // mLayoutDob and mLayoutLicanseRenewable, in that order.
    target.mLayoutEmail = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout1, "field 'mLayoutEmail'", RelativeLayout.class);
    target.mLayoutAddress = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout3, "field 'mLayoutAddress'", RelativeLayout.class);
    target.mLayoutLicense = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout2, "field 'mLayoutLicense'", RelativeLayout.class);
    target.mLayoutDob = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout4, "field 'mLayoutDob'", RelativeLayout.class);
    target.mLayoutLicanseRenewable = ButterKnifeUtils.findRequiredViewAsType(source, R.id.layout5, "field 'mLayoutLicanseRenewable'", RelativeLayout.class);
    target.mActionBarToolbar = ButterKnifeUtils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    // editText1 to editText4 fill mEdtName, mEdtEmail, mEdtAddress and mEdtLicense, in that order.
    target.mEdtName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.editText1, "field 'mEdtName'", EditText.class);
    target.mEdtEmail = ButterKnifeUtils.findRequiredViewAsType(source, R.id.editText2, "field 'mEdtEmail'", EditText.class);
    target.mEdtAddress = ButterKnifeUtils.findRequiredViewAsType(source, R.id.editText3, "field 'mEdtAddress'", EditText.class);
    target.mEdtLicense = ButterKnifeUtils.findRequiredViewAsType(source, R.id.editText4, "field 'mEdtLicense'", EditText.class);
    // mTxtDob is both a field and a click target, so it is cast and also given a listener.
    view = ButterKnifeUtils.findRequiredView(source, R.id.textView6, "field 'mTxtDob' and method 'onClick'");
    target.mTxtDob = ButterKnifeUtils.castView(view, R.id.textView6, "field 'mTxtDob'", TextView.class);
    dobView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The id textview5 has a lowercase v, unlike textView6 and textView10; it must match the
    // layout's id exactly to fill mTxtPhone.
    target.mTxtPhone = ButterKnifeUtils.findRequiredViewAsType(source, R.id.textview5, "field 'mTxtPhone'", TextView.class);
    target.mTxtLicennceRenew = ButterKnifeUtils.findRequiredViewAsType(source, R.id.textView10, "field 'mTxtLicennceRenew'", TextView.class);
    // Handler-only lookup: no cast and no field, just the listener.
    view = ButterKnifeUtils.findRequiredView(source, R.id.btnUpdate, "method 'onClick'");
    updateButtonView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = ButterKnifeUtils.findRequiredView(source, R.id.textchangePassword, "method 'onClick'");
    changePasswordView = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageProfile = null;
    target.mLayoutEmail = null;
    target.mLayoutAddress = null;
    target.mLayoutLicense = null;
    target.mLayoutDob = null;
    target.mLayoutLicanseRenewable = null;
    target.mActionBarToolbar = null;
    target.mEdtName = null;
    target.mEdtEmail = null;
    target.mEdtAddress = null;
    target.mEdtLicense = null;
    target.mTxtDob = null;
    target.mTxtPhone = null;
    target.mTxtLicennceRenew = null;

    // Listeners are detached before their references are dropped, since each still holds the
    // activity through the captured target.
    imageProfileView.setOnClickListener(null);
    imageProfileView = null;
    dobView.setOnClickListener(null);
    dobView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
  }
}
