/*
 * Binds TestSubjectDetailFragment's view fields by id and sends btnReportCard clicks to
 * target.onClick through a DebouncingOnClickListener, which drops further clicks that arrive while
 * one is still pending. The button's view is kept in viewBtnReportCard so that unbind can remove
 * that listener after clearing the fields. A second unbind throws IllegalStateException, since the
 * target reference is already null.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

public class TestSubjectDetailFragment_ViewBinding implements Unbinder {
  private TestSubjectDetailFragment target;

  private View viewBtnReportCard;

  public TestSubjectDetailFragment_ViewBinding(final TestSubjectDetailFragment target, View source) {
    this.target = target;

    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mBtnShowTests = Utils.findRequiredViewAsType(source, R.id.btnShowTests, "field 'mBtnShowTests'", Button.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    View view;
    // The view is looked up once and used twice: castView checks that it is a Button for the
    // field, and the same view then receives the click listener.
    target.btnReportCard = Utils.castView(view = Utils.findRequiredView(source, R.id.btnReportCard, "field 'btnReportCard' and method 'onClick'"), R.id.btnReportCard, "field 'btnReportCard'", Button.class);
    viewBtnReportCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TestSubjectDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mBtnShowTests = null;
    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.btnReportCard = null;

    // Removing the listener stops clicks from reaching a fragment whose fields have already been
    // cleared.
    viewBtnReportCard.setOnClickListener(null);
    viewBtnReportCard = null;
  }
}
