/*
 * Looks up four required views by id in the inflated layout and assigns them to the fragment's
 * fields, then routes submit clicks through a debouncing listener to the fragment's onClick. The
 * constructor must run before the fragment uses those fields, and unbind() works once: a second
 * call throws.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's views and the submit click to the fragment. unbind() undoes all of it.
 */
public class NewWarningCardFragment_ViewBinding implements Unbinder {
  private NewWarningCardFragment target;

  private View submitView;

  public NewWarningCardFragment_ViewBinding(final NewWarningCardFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has a different type, the lookup fails with the given field
    // description.
    target.mRecyclerCards = Utils.findRequiredViewAsType(source, R.id.recyclerCard, "field 'mRecyclerCards'", RecyclerView.class);
    target.mEdtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'mEdtReason'", EditText.class);
    target.layoutSpinner = Utils.findRequiredViewAsType(source, R.id.layoutSpinner, "field 'layoutSpinner'", LinearLayout.class);
    target.mSpnReasons = Utils.findRequiredViewAsType(source, R.id.spnReasons, "field 'mSpnReasons'", Spinner.class);
    // The submit button is kept so unbind() can detach its click listener.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onClick'");
    submitView = view;
    // Debouncing ignores a repeat tap that arrives before the first click finishes, so a quick
    // double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    NewWarningCardFragment target = this.target;
    // Clearing target first is what makes a second unbind() throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerCards = null;
    target.mEdtReason = null;
    target.layoutSpinner = null;
    target.mSpnReasons = null;

    // Removing the listener stops a late click from reaching a fragment whose view fields are now
    // null.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
