/*
 * Connects ReplyCommentActivity to its layout. The constructor looks up seven required views under
 * the source view and assigns them to the activity's fields. Only the reply button gets a
 * debounced click listener, and it calls the activity's no-argument onClick. unbind nulls all
 * seven fields and removes that one listener, and throws if it is called again.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

public class ReplyCommentActivity_ViewBinding implements Unbinder {
  private ReplyCommentActivity target;

  /**
   * Only the reply button has a listener, so it is the only view kept here for unbind.
   */
  private View viewBtnReply;

  public ReplyCommentActivity_ViewBinding(final ReplyCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imageUserProfile, "field 'mImgUser'", CircleImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'mTxtName'", TextView.class);
    target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.textComment, "field 'mTxtComment'", TextView.class);
    target.mEdtReply = Utils.findRequiredViewAsType(source, R.id.txtFeedback, "field 'mEdtReply'", EditText.class);
    // If btnReply is missing the lookup throws, and castView throws if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReplyUpdate' and method 'onClick'");
    target.btnReplyUpdate = Utils.castView(view, R.id.btnReply, "field 'btnReplyUpdate'", Button.class);
    viewBtnReply = view;
    // Forwards debounced clicks to the handler, which reads all its input from the activity's own
    // fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.chkIsPublic = Utils.findRequiredViewAsType(source, R.id.chkIsPublic, "field 'chkIsPublic'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ReplyCommentActivity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionBarToolbar = null;
    target.mImgUser = null;
    target.mTxtName = null;
    target.mTxtComment = null;
    target.mEdtReply = null;
    target.btnReplyUpdate = null;
    target.chkIsPublic = null;

    // Removes the reply button's listener, which captures the activity, after the activity's
    // fields have been nulled.
    viewBtnReply.setOnClickListener(null);
    viewBtnReply = null;
  }
}
