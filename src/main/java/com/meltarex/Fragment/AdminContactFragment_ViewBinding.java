/*
 * Connects AdminContactFragment's views to its layout. Three fields are looked up by id, and three
 * clickable views forward to the fragment's single onClick(View). The view references are kept so
 * unbind can detach the listeners and null the fields once the view is torn down.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

public class AdminContactFragment_ViewBinding implements Unbinder {
  private AdminContactFragment target;

  private View viewBtnCancel;

  private View viewBtnSave;

  private View viewImgCamera;

  /**
   * The findRequired lookups throw if an id is absent from source, so the layout must contain all
   * six ids. Each listener is a debouncing listener, which ignores clicks arriving in quick
   * succession.
   */
  public AdminContactFragment_ViewBinding(final AdminContactFragment target, View source) {
    this.target = target;

    View view;
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mEdtDescription = Utils.findRequiredViewAsType(source, R.id.edtContent1, "field 'mEdtDescription'", EditText.class);
    target.mLayoutImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLayoutImage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCamera, "method 'onClick'");
    viewImgCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws, so unbind may run only once per binding.
    AdminContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtTitle = null;
    target.mEdtDescription = null;
    target.mLayoutImage = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
  }
}
