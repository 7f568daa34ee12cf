/*
 * Runs once per binding. The constructor looks up each view in source, casts it to the field's
 * type and stores it on target. For the two date texts and the two buttons it also sets a click
 * listener that forwards to target.onClick. unbind reverses this by nulling target's fields and
 * clearing those four listeners, and it may run only once.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

/**
 * Binds the form's views by id and connects the two date fields and the Save and Cancel buttons
 * to onClick. A view that is missing or of the wrong type makes construction throw.
 */
public class AddOnlineScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then finds null and throws.
   */
  private AddOnlineScheduleActivity target;

  /**
   * Kept apart from target's own field, because unbind nulls that field before it removes the
   * listeners.
   */
  private View viewTxtDateFrom;

  private View viewTxtDateTill;

  private View viewBtnSave;

  private View viewBtnCancel;

  /**
   * source is the root searched by id. Every lookup is required, so the first view that is not
   * found throws and leaves target partly bound.
   */
  public AddOnlineScheduleActivity_ViewBinding(final AddOnlineScheduleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step; the string names the field in its
    // error message.
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.activity_actionbar_toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.swOnlineTest, "field 'mSwitchButton'", SwitchCompat.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mEdtLink = Utils.findRequiredViewAsType(source, R.id.edtLink, "field 'mEdtLink'", EditText.class);
    // For views with a click handler, the lookup and the cast are split so the same View can also
    // take the listener. The description names both the field and the method for errors.
    view = Utils.findRequiredView(source, R.id.txtDateFrom, "field 'mTxtDateFrom' and method 'onClick'");
    target.mTxtDateFrom = Utils.castView(view, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    viewTxtDateFrom = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four click views share target.onClick, which has to tell them apart by v's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDateTill, "field 'mTxtDateTill' and method 'onClick'");
    target.mTxtDateTill = Utils.castView(view, R.id.txtDateTill, "field 'mTxtDateTill'", TextView.class);
    viewTxtDateTill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.spnScheduleType = Utils.findRequiredViewAsType(source, R.id.spnScheduleType, "field 'spnScheduleType'", Spinner.class);
    target.spnTestBank = Utils.findRequiredViewAsType(source, R.id.spnTestBank, "field 'spnTestBank'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.chkAllowMultipleSession = Utils.findRequiredViewAsType(source, R.id.chkAllowSession, "field 'chkAllowMultipleSession'", CheckBox.class);
    target.chkShuffleQuestion = Utils.findRequiredViewAsType(source, R.id.chkShuffeQuestion, "field 'chkShuffleQuestion'", CheckBox.class);
    target.chkBackgroundAllowed = Utils.findRequiredViewAsType(source, R.id.chkbackgroundAllowed, "field 'chkBackgroundAllowed'", CheckBox.class);
    target.layoutAllowSession = Utils.findRequiredViewAsType(source, R.id.linearAllowSession, "field 'layoutAllowSession'", LinearLayout.class);
    target.layoutShuffleQuestions = Utils.findRequiredViewAsType(source, R.id.layoutShuffleQuestions, "field 'layoutShuffleQuestions'", LinearLayout.class);
    target.layoutbackgroundAllowed = Utils.findRequiredViewAsType(source, R.id.layoutbackgroundAllowed, "field 'layoutbackgroundAllowed'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddOnlineScheduleActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding stops holding the activity and any later unbind
    // throws.
    this.target = null;

    target.mActionBarToolbar = null;
    target.mSwitchButton = null;
    target.mEdtTitle = null;
    target.mEdtLink = null;
    target.mTxtDateFrom = null;
    target.mTxtDateTill = null;
    target.mBtnSave = null;
    target.spnScheduleType = null;
    target.spnTestBank = null;
    target.mBtnCancel = null;
    target.chkAllowMultipleSession = null;
    target.chkShuffleQuestion = null;
    target.chkBackgroundAllowed = null;
    target.layoutAllowSession = null;
    target.layoutShuffleQuestions = null;
    target.layoutbackgroundAllowed = null;

    // Removing the listeners drops their hold on target, which they captured in the constructor.
    viewTxtDateFrom.setOnClickListener(null);
    viewTxtDateFrom = null;
    viewTxtDateTill.setOnClickListener(null);
    viewTxtDateTill = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
