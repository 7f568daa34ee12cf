/*
 * Connects SyllabuDialog to its inflated layout: it finds the two text views, stores them in the
 * dialog's fields and gives each a click listener that calls the dialog's onClick. unbind undoes
 * this by nulling the fields and removing the listeners. The constructor must run before unbind,
 * and unbind may run only once.
 */
package com.meltarex.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ClickListenerCompat;
import binder.BindingUtils;

public class SyllabuDialog_ViewBinding implements Unbinder {
  private SyllabuDialog target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the dialog's own
   * fields are cleared.
   */
  private View viewAddSyllabus;

  private View viewCopySyllabus;

  public SyllabuDialog_ViewBinding(SyllabuDialog target, View source) {
    this.target = target;

    View view;
    // Each view is looked up as required; the description names the field and method that depend
    // on it.
    view = BindingUtils.findRequiredView(source, R.id.txtAddSyllabus, "field 'txtAddSyllabus' and method 'onClick'");
    target.txtAddSyllabus = BindingUtils.castView(view, R.id.txtAddSyllabus, "field 'txtAddSyllabus'", TextView.class);
    viewAddSyllabus = view;
    // Both listeners forward to the same onClick, which tells the views apart by id.
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = BindingUtils.findRequiredView(source, R.id.txtCopySyllabus, "field 'txtCopySyllabus' and method 'onClick'");
    target.txtCopySyllabus = BindingUtils.castView(view, R.id.txtCopySyllabus, "field 'txtCopySyllabus'", TextView.class);
    viewCopySyllabus = view;
    view.setOnClickListener(new ClickListenerCompat() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SyllabuDialog target = this.target;
    // A cleared target marks a finished unbind, so a second call throws instead of touching null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAddSyllabus = null;
    target.txtCopySyllabus = null;

    viewAddSyllabus.setOnClickListener(null);
    viewAddSyllabus = null;
    viewCopySyllabus.setOnClickListener(null);
    viewCopySyllabus = null;
  }
}
