/*
 * Fills NewNoticeFragment's fields from the notice editor layout, including the RichEditor, the
 * SMS box and its length label, the date labels and the image strip, and wires events to two
 * fragment handlers. Thirteen views send taps to onClick, among them the audience boxes chkClass,
 * chkDriver, chkStudent, chkAdminClass and chkBoarders plus chkDate and chkFromDate. chkSms,
 * chkNotifyMe and chkenableComment send state changes to onCheckedChanged. Each lookup is
 * required, so a missing id or a wrong widget type throws while binding. The sixteen views given
 * listeners are kept in private fields so unbind can detach them after nulling the fragment's
 * fields; unbind accepts only one call.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;
import com.meltarex.ui.widget.GoEditText;
import jp.wasabeef.richeditor.RichEditor;

/**
 * Field ids do not all match the field names: chkNotifyMe fills mChkNotify, chkenableComment fills
 * mChkEnableNotification, chkSms fills checkBoxSms and layoutBoarder fills layoutDriverBoarders. The
 * fragment binds twice (onCreateView and onActivityCreated); the second binding's listeners replace
 * the first's.
 */
public class NewNoticeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind clears it; a null value makes any later unbind throw.
   */
  private NewNoticeFragment target;

  /**
   * This and the following fifteen fields each hold one view that got a listener. For views with
   * no fragment field, such as imgAttach or btnPreview, they are the only way unbind can reach
   * them.
   */
  private View viewBtnCancel;

  private View viewBtnSave;

  private View viewChkSms;

  private View viewChkClass;

  private View viewChkDriver;

  private View viewChkFromDate;

  private View viewChkStudent;

  private View viewChkAdminClass;

  private View viewChkBoarders;

  private View viewChkDate;

  private View viewChkNotifyMe;

  private View viewChkenableComment;

  private View viewImgAttach;

  private View viewImgCamera;

  private View viewImgAttachment;

  private View viewBtnPreview;

  /**
   * Lookups run in order against source. The first absent id or mismatched widget type throws
   * IllegalStateException, and every field after it stays unset.
   */
  public NewNoticeFragment_ViewBinding(final NewNoticeFragment target, View source) {
    this.target = target;

    View view;
    // Plain lookups with no listener; the fragment fills these views itself.
    target.txtAssignmentFromDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentFromDate, "field 'txtAssignmentFromDate'", TextView.class);
    target.mTxtAssignmentDummyDate = Utils.findRequiredViewAsType(source, R.id.txtAssignmentDummyDate, "field 'mTxtAssignmentDummyDate'", TextView.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edtTitle, "field 'mEdtTitle'", EditText.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.linearImage, "field 'mLinearImage'", LinearLayout.class);
    // Cancel is looked up before save here; the order only changes which missing id is reported
    // first.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    // Once a click passes, clicks on any debounced view are dropped until a re-enable posted to
    // the main thread runs, so repeated fast taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    // onCheckedChanged fires for setChecked calls from code as well as taps, so the fragment's
    // handler also runs when it changes chkSms itself.
    view = Utils.findRequiredView(source, R.id.chkSms, "field 'checkBoxSms' and method 'onCheckedChanged'");
    target.checkBoxSms = Utils.castView(view, R.id.chkSms, "field 'checkBoxSms'", CheckBox.class);
    viewChkSms = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // Both SMS views are required; edtSms must be a GoEditText or the cast throws.
    target.edtSms = Utils.findRequiredViewAsType(source, R.id.edtSms, "field 'edtSms'", GoEditText.class);
    target.txtSmsLength = Utils.findRequiredViewAsType(source, R.id.txtSmsLength, "field 'txtSmsLength'", TextView.class);
    // For these click-driven boxes, CompoundButton toggles before running the click listener, so
    // onClick sees the new checked state. Only taps reach it; setChecked from code does not.
    view = Utils.findRequiredView(source, R.id.chkClass, "field 'mChkClass' and method 'onClick'");
    target.mChkClass = Utils.castView(view, R.id.chkClass, "field 'mChkClass'", CheckBox.class);
    viewChkClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    // The id chkDriver fills the field mCheckDriver.
    view = Utils.findRequiredView(source, R.id.chkDriver, "field 'mCheckDriver' and method 'onClick'");
    target.mCheckDriver = Utils.castView(view, R.id.chkDriver, "field 'mCheckDriver'", CheckBox.class);
    viewChkDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    // In this binding chkFromDate has a click listener and a view field, so taps reach onClick and
    // unbind must detach it.
    view = Utils.findRequiredView(source, R.id.chkFromDate, "field 'chkFromDate' and method 'onClick'");
    target.chkFromDate = Utils.castView(view, R.id.chkFromDate, "field 'chkFromDate'", CheckBox.class);
    viewChkFromDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkStudent, "field 'mChkStudent' and method 'onClick'");
    target.mChkStudent = Utils.castView(view, R.id.chkStudent, "field 'mChkStudent'", CheckBox.class);
    viewChkStudent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    target.layoutFromDate = Utils.findRequiredViewAsType(source, R.id.layoutFromDate, "field 'layoutFromDate'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.chkAdminClass, "field 'mCheckAdminClass' and method 'onClick'");
    target.mCheckAdminClass = Utils.castView(view, R.id.chkAdminClass, "field 'mCheckAdminClass'", CheckBox.class);
    viewChkAdminClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    // The id chkBoarders fills the field mcheckBoarders.
    view = Utils.findRequiredView(source, R.id.chkBoarders, "field 'mcheckBoarders' and method 'onClick'");
    target.mcheckBoarders = Utils.castView(view, R.id.chkBoarders, "field 'mcheckBoarders'", CheckBox.class);
    viewChkBoarders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkDate, "field 'mChkDate' and method 'onClick'");
    target.mChkDate = Utils.castView(view, R.id.chkDate, "field 'mChkDate'", CheckBox.class);
    viewChkDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    // chkNotifyMe and chkenableComment share onCheckedChanged with chkSms, so the handler must
    // tell the three apart by buttonView.
    view = Utils.findRequiredView(source, R.id.chkNotifyMe, "field 'mChkNotify' and method 'onCheckedChanged'");
    target.mChkNotify = Utils.castView(view, R.id.chkNotifyMe, "field 'mChkNotify'", CheckBox.class);
    viewChkNotifyMe = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chkenableComment, "field 'mChkEnableNotification' and method 'onCheckedChanged'");
    target.mChkEnableNotification = Utils.castView(view, R.id.chkenableComment, "field 'mChkEnableNotification'", CheckBox.class);
    viewChkenableComment = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView, isChecked);
      }
    });
    // The editor must be a RichEditor; any other view type under this id makes binding throw.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.mTxtChanger = Utils.findRequiredViewAsType(source, R.id.txtChanger, "field 'mTxtChanger'", TextView.class);
    target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imagescroll, "field 'mImageScroll'", HorizontalScrollView.class);
    target.layoutDriverBoarders = Utils.findRequiredViewAsType(source, R.id.layoutBoarder, "field 'layoutDriverBoarders'", RelativeLayout.class);
    // imgAttach and imgAttachment are separate ids, each with its own listener and view field, and
    // both feed onClick.
    view = Utils.findRequiredView(source, R.id.imgAttach, "method 'onClick'");
    viewImgAttach = view;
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
    view = Utils.findRequiredView(source, R.id.imgAttachment, "method 'onClick'");
    viewImgAttachment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPreview, "method 'onClick'");
    viewBtnPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target first makes the check below fail on any repeated
    // call.
    NewNoticeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block fragment code that reads these fields throws NullPointerException.
    target.txtAssignmentFromDate = null;
    target.mTxtAssignmentDummyDate = null;
    target.mEdtTitle = null;
    target.mLinearImage = null;
    target.mBtnCancel = null;
    target.mBtnSave = null;
    target.checkBoxSms = null;
    target.edtSms = null;
    target.txtSmsLength = null;
    target.mChkClass = null;
    target.mCheckDriver = null;
    target.chkFromDate = null;
    target.mChkStudent = null;
    target.layoutFromDate = null;
    target.mCheckAdminClass = null;
    target.mcheckBoarders = null;
    target.mChkDate = null;
    target.mChkNotify = null;
    target.mChkEnableNotification = null;
    target.mEditor = null;
    target.mTxtChanger = null;
    target.mImageScroll = null;
    target.layoutDriverBoarders = null;

    // Passing null clears whatever listener each view holds at that moment. If the same views
    // carry a later binding's listeners, this call detaches those as well.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    ((CompoundButton) viewChkSms).setOnCheckedChangeListener(null);
    viewChkSms = null;
    viewChkClass.setOnClickListener(null);
    viewChkClass = null;
    viewChkDriver.setOnClickListener(null);
    viewChkDriver = null;
    viewChkFromDate.setOnClickListener(null);
    viewChkFromDate = null;
    viewChkStudent.setOnClickListener(null);
    viewChkStudent = null;
    viewChkAdminClass.setOnClickListener(null);
    viewChkAdminClass = null;
    viewChkBoarders.setOnClickListener(null);
    viewChkBoarders = null;
    viewChkDate.setOnClickListener(null);
    viewChkDate = null;
    ((CompoundButton) viewChkNotifyMe).setOnCheckedChangeListener(null);
    viewChkNotifyMe = null;
    ((CompoundButton) viewChkenableComment).setOnCheckedChangeListener(null);
    viewChkenableComment = null;
    // imgAttach, imgCamera, imgAttachment and btnPreview exist only in these view fields, so this
    // is the only place their listeners are removed.
    viewImgAttach.setOnClickListener(null);
    viewImgAttach = null;
    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
    viewImgAttachment.setOnClickListener(null);
    viewImgAttachment = null;
    viewBtnPreview.setOnClickListener(null);
    viewBtnPreview = null;
  }
}
