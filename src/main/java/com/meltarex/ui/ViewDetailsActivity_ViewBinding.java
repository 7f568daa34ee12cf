/*
 * Butter Knife view binding for ViewDetailsActivity: the constructor looks up each view by id
 * under the given root, casts it to the field's type and stores it in the activity's field. For
 * the clickable views it also sets a listener that forwards to target.onClick, and it keeps those
 * views in its own fields. unbind() later uses those fields to detach the listeners and clears
 * every activity field it filled. Create it once the layout exists, and unbind it exactly once,
 * because a second call throws.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;

/**
 * Binds the details screen's views; the ids follow PreviewActivity's where the two screens show the
 * same thing. Every listener calls onClick(View), which tells the views apart by id; img_copy has
 * no field.
 */
public class ViewDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and doubles as the sign that the bindings have already been cleared.
   */
  private ViewDetailsActivity target;

  /**
   * The clickable views are held here as well as in the activity, so unbind() can still remove
   * their listeners after the activity's fields are nulled.
   */
  private View viewBtnSubmitHomework;

  private View viewImgYouTube;

  private View viewImgStudyLink;

  private View viewTxtCopyHomework;

  private View viewTextDownload;

  private View viewBtnCancel;

  private View viewBtnSave;

  /**
   * img_copy is reachable only through this field, so it is the one handle unbind() has to detach
   * that view's listener.
   */
  private View viewImgCopy;

  /**
   * source is the root that is searched. If any id is missing or has the wrong view type, Utils
   * throws partway through, and the fields assigned before that point stay set.
   */
  public ViewDetailsActivity_ViewBinding(final ViewDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message, naming the field and method that needed
    // this view.
    view = Utils.findRequiredView(source, R.id.btnSubmitHomework, "field 'btnSubmitHomework' and method 'onClick'");
    // castView fails if the view under this id is not a Button, so the layout must declare a
    // Button here.
    target.btnSubmitHomework = Utils.castView(view, R.id.btnSubmitHomework, "field 'btnSubmitHomework'", Button.class);
    viewBtnSubmitHomework = view;
    // Each DebouncingOnClickListener forwards to the single onClick(View) and debounces repeated
    // rapid clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    target.layoutFromDate = Utils.findRequiredViewAsType(source, R.id.layoutFromDate, "field 'layoutFromDate'", LinearLayout.class);
    // The field and id names differ here; the lookup uses R.id.text_detail_2.
    target.txtDetailsPhoto = Utils.findRequiredViewAsType(source, R.id.text_detail_2, "field 'txtDetailsPhoto'", TextView.class);
    target.txtNote = Utils.findRequiredViewAsType(source, R.id.txtNote, "field 'txtNote'", TextView.class);
    target.mTxtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'mTxtType'", TextView.class);
    target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txtTeacher, "field 'mTxtTeacher'", TextView.class);
    target.mTxtSubject = Utils.findRequiredViewAsType(source, R.id.txtSubject, "field 'mTxtSubject'", TextView.class);
    // mTxtTime is bound to txtDummyDate, while mTxtlblTime below is bound to txtDate; the names do
    // not match the ids one to one.
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtDummyDate, "field 'mTxtTime'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtTClass, "field 'mTxtClass'", TextView.class);
    target.mTxtlblTime = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtlblTime'", TextView.class);
    target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
    target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'mEdtContent'", EditText.class);
    target.mtxtDummyNoticeFor = Utils.findRequiredViewAsType(source, R.id.txtDummyNotice, "field 'mtxtDummyNoticeFor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgYouTube, "field 'imgYouTube' and method 'onClick'");
    target.imgYouTube = Utils.castView(view, R.id.imgYouTube, "field 'imgYouTube'", ImageView.class);
    viewImgYouTube = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgStudyLink, "field 'imgStudyLink' and method 'onClick'");
    target.imgStudyLink = Utils.castView(view, R.id.imgStudyLink, "field 'imgStudyLink'", ImageView.class);
    viewImgStudyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
    // Lookup is by R.id.txtCopyHomework even though the field carries an m prefix.
    view = Utils.findRequiredView(source, R.id.txtCopyHomework, "field 'mTxtCopyHomework' and method 'onClick'");
    target.mTxtCopyHomework = Utils.castView(view, R.id.txtCopyHomework, "field 'mTxtCopyHomework'", TextView.class);
    viewTxtCopyHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    target.mTxtNoticeFor = Utils.findRequiredViewAsType(source, R.id.textNoticeFor, "field 'mTxtNoticeFor'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtTitleDetail = Utils.findRequiredViewAsType(source, R.id.txtTitleDetail, "field 'mTxtTitleDetail'", TextView.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.txtContent, "field 'mTxtContent'", TextView.class);
    target.mTxtCreatedDate = Utils.findRequiredViewAsType(source, R.id.txtDummyDateCreated, "field 'mTxtCreatedDate'", TextView.class);
    // The field mTxtDownloadSolution is bound to the id textDownload.
    view = Utils.findRequiredView(source, R.id.textDownload, "field 'mTxtDownloadSolution' and method 'onClick'");
    target.mTxtDownloadSolution = Utils.castView(view, R.id.textDownload, "field 'mTxtDownloadSolution'", TextView.class);
    viewTextDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
    target.mTxtSendTo = Utils.findRequiredViewAsType(source, R.id.text_send_to, "field 'mTxtSendTo'", TextView.class);
    target.mTxtSendLayout = Utils.findRequiredViewAsType(source, R.id.layout_send_to, "field 'mTxtSendLayout'", LinearLayout.class);
    target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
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
    // The description names only the method, so the view is never cast and no activity field
    // receives it.
    view = Utils.findRequiredView(source, R.id.img_copy, "method 'onClick'");
    viewImgCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickEvent) {
        target.onClick(clickEvent);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is kept so the activity's fields can still be cleared after this.target is set
    // to null.
    ViewDetailsActivity target = this.target;
    // A second unbind() finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding the destroyed view hierarchy.
    target.btnSubmitHomework = null;
    target.layoutFromDate = null;
    target.txtDetailsPhoto = null;
    target.txtNote = null;
    target.mTxtType = null;
    target.mTxtTeacher = null;
    target.mTxtSubject = null;
    target.mTxtTime = null;
    target.mTxtClass = null;
    target.mTxtlblTime = null;
    target.mLinearImage = null;
    target.mEdtContent = null;
    target.mtxtDummyNoticeFor = null;
    target.imgYouTube = null;
    target.imgStudyLink = null;
    target.mTxtFromDate = null;
    target.mTxtCopyHomework = null;
    target.mTxtNoticeFor = null;
    target.mTxtTitle = null;
    target.mTxtTitleDetail = null;
    target.mTxtContent = null;
    target.mTxtCreatedDate = null;
    target.mTxtDownloadSolution = null;
    target.mTxtSendTo = null;
    target.mTxtSendLayout = null;
    target.mTxtDateFrom = null;
    target.mBtnCancel = null;
    target.mBtnSave = null;

    // Removing each listener stops a view that is still alive from calling onClick on an unbound
    // activity.
    viewBtnSubmitHomework.setOnClickListener(null);
    viewBtnSubmitHomework = null;
    viewImgYouTube.setOnClickListener(null);
    viewImgYouTube = null;
    viewImgStudyLink.setOnClickListener(null);
    viewImgStudyLink = null;
    viewTxtCopyHomework.setOnClickListener(null);
    viewTxtCopyHomework = null;
    viewTextDownload.setOnClickListener(null);
    viewTextDownload = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewImgCopy.setOnClickListener(null);
    viewImgCopy = null;
  }
}
