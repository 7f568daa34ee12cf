/*
 * Looks up every view the homework editor uses, stores each in a NewHomeworkFragment field, and
 * routes checkbox changes and clicks to the fragment's own handlers. The constructor must get a
 * view tree that already holds every id, because each lookup is required and throws on a missing
 * id or a wrong widget type. Views that receive a listener are also kept in this object's private
 * fields so unbind can detach them. unbind nulls the fragment's fields as well and may be called
 * only once.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;
import jp.wasabeef.richeditor.RichEditor;

/**
 * Binds the homework editor's views. The three work-type boxes report to onCheckedChanged and
 * the buttons and attachment icons to onClick; chkenableComment fills mChkEnableNotification,
 * whose listener the fragment sets itself.
 */
public class NewHomeworkFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first thing by unbind; a null value is how unbind detects
   * that the bindings are already gone.
   */
  private NewHomeworkFragment target;

  /**
   * This and the other view fields keep only the views that were given a listener, so unbind can
   * still reach them after the fragment's own fields are nulled.
   */
  private View viewChkAssignment;

  private View viewChkHomework;

  private View viewChkTest;

  private View viewBtnSave;

  private View viewBtnCancel;

  private View viewBtnPreview;

  private View viewImgAttachment;

  private View viewImgCamera;

  private View viewImgVideo;

  /**
   * Lookups run top to bottom against source. The first absent id throws IllegalStateException
   * quoting its description string, and fields assigned before it keep their values.
   */
  public NewHomeworkFragment_ViewBinding(final NewHomeworkFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when edtTitle is absent, and also when it exists but is not an
    // EditText.
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.chkAssignment, "field 'mChkAssignment' and method 'onCheckedChanged'");
    target.mChkAssignment = Utils.castView(view, R.id.chkAssignment, "field 'mChkAssignment'", CheckBox.class);
    viewChkAssignment = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The listener captures the constructor's final target, not this.target, so it would keep
        // calling the fragment after unbind clears the field; that is why unbind removes it. It
        // fires for setChecked calls from code as well as for taps.
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkHomework, "field 'mChkHomework' and method 'onCheckedChanged'");
    target.mChkHomework = Utils.castView(view, R.id.chkHomework, "field 'mChkHomework'", CheckBox.class);
    viewChkHomework = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkTest, "field 'mChkTest' and method 'onCheckedChanged'");
    target.mChkTest = Utils.castView(view, R.id.chkTest, "field 'mChkTest'", CheckBox.class);
    viewChkTest = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Found without a listener, so no view field is kept for it and unbind clears only the
    // fragment's reference.
    target.mChkEnableNotification = Utils.findRequiredViewAsType(source, R.id.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // After one click passes, DebouncingOnClickListener drops clicks on every debounced view until
    // a re-enable posted to the main thread runs. A quick double tap on Save therefore reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        // Every click lands in the same onClick, so the fragment must tell the views apart by the
        // view it is passed.
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    // These views get no listener; the fragment reads or fills them itself.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.linearImage, "field 'mLinearImage'", LinearLayout.class);
    target.mLayoutlink = Utils.findRequiredViewAsType(source, R.id.layoutLink, "field 'mLayoutlink'", LinearLayout.class);
    target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layoutVideo, "field 'mLayoutVideo'", LinearLayout.class);
    target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.txtChanger, "field 'mTxtChanger'", TextView.class);
    target.mTxtAssignmentFromDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentFromDate, "field 'mTxtAssignmentFromDate'", TextView.class);
    target.mTxtAssignmentDueDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentDueDate, "field 'mTxtAssignmentDueDate'", TextView.class);
    target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imagescroll, "field 'mImageScroll'", HorizontalScrollView.class);
    target.mEdtYoutubeLink = Utils.findRequiredViewAsType(source, R.id.edtYoutubeLink, "field 'mEdtYoutubeLink'", EditText.class);
    target.mEdtStudyUrl = Utils.findRequiredViewAsType(source, R.id.edtStudyUrl, "field 'mEdtStudyUrl'", EditText.class);
    // btnPreview is never stored in the fragment, so the fragment can reach it only through the
    // view handed to onClick.
    view = Utils.findRequiredView(source, R.id.btnPreview, "method 'onClick'");
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    // The attachment, camera and video icons follow the same pattern: a listener and a view field
    // here, and no fragment field.
    view = Utils.findRequiredView(source, R.id.imgAttachment, "method 'onClick'");
    viewImgAttachment = view;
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
    view = Utils.findRequiredView(source, R.id.imgVideo, "method 'onClick'");
    viewImgVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be cleared before any other work, so a repeated call
    // fails at the check below.
    NewHomeworkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, fragment code that reads them after unbind throws NullPointerException.
    target.mEdtTitle = null;
    target.mChkAssignment = null;
    target.mChkHomework = null;
    target.mChkTest = null;
    target.mChkEnableNotification = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mEditor = null;
    target.mLinearImage = null;
    target.mLayoutlink = null;
    target.mLayoutVideo = null;
    target.mTxtChanger = null;
    target.mTxtAssignmentFromDate = null;
    target.mTxtAssignmentDueDate = null;
    target.mImageScroll = null;
    target.mEdtYoutubeLink = null;
    target.mEdtStudyUrl = null;

    ((CompoundButton) viewChkAssignment).setOnCheckedChangeListener(null);
    // Each listener is removed with the same setter that installed it. The view field is nulled
    // only afterwards because it is the last handle to that view.
    viewChkAssignment = null;
    ((CompoundButton) viewChkHomework).setOnCheckedChangeListener(null);
    viewChkHomework = null;
    ((CompoundButton) viewChkTest).setOnCheckedChangeListener(null);
    viewChkTest = null;
    // Passing null detaches whatever click listener the view holds now, whichever binding set it.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
    viewImgAttachment.setOnClickListener(null);
    viewImgAttachment = null;
    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
    viewImgVideo.setOnClickListener(null);
    viewImgVideo = null;
  }
}
