/*
 * Connects AddAchievementActivity's annotated fields and click handler to the views of a given
 * root view. The constructor looks up each required view, assigns it to the activity field and
 * attaches debounced click listeners that forward to the activity's onClick. unbind reverses this
 * by nulling the fields and listeners, and it may run only once per binding.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.GoEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the caller can release every view reference and click listener in a
 * single call.
 */
public class AddAchievementActivity_ViewBinding implements Unbinder {
  private AddAchievementActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View imgCameraView;

  private View btnCancelView;

  private View btnSaveView;

  /**
   * Lookups throw with the quoted field description when a required view id is missing or has the
   * wrong type.
   */
  public AddAchievementActivity_ViewBinding(final AddAchievementActivity target, View source) {
    this.target = target;

    target.mEdtStudentname = Utils.findRequiredViewAsType(source, R.id.edtStudentname, "field 'mEdtStudentname'", EditText.class);
    target.mEdtAchievmentDetail = Utils.findRequiredViewAsType(source, R.id.edtAchievmentDetail, "field 'mEdtAchievmentDetail'", GoEditText.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layoutImages, "field 'mLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgCamera, "field 'mImgCamera' and method 'onClick'");
    target.mImgCamera = Utils.castView(view, R.id.imgCamera, "field 'mImgCamera'", ImageView.class);
    imgCameraView = view;
    // The debouncing listener filters rapid repeated taps, so one quick double tap on Save does
    // not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgAchievment = Utils.findRequiredViewAsType(source, R.id.imgAchievment, "field 'mImgAchievment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddAchievementActivity target = this.target;
    // target is cleared just after this check, so a second unbind call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtStudentname = null;
    target.mEdtAchievmentDetail = null;
    target.mLayout = null;
    target.mImgCamera = null;
    target.mImgAchievment = null;
    target.mBtnCancel = null;
    target.mBtnSave = null;
    target.mImageScroll = null;
    target.mLinearImage = null;

    // Listeners are cleared so the views no longer hold the anonymous classes that reference the
    // activity.
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
