/*
 * Connects an AdminNoteAdapterNew.ViewHolder to the six views of its row and later releases them.
 * The constructor finds each required view by id under the source view and stores it, cast to the
 * expected type, in the holder field of the same name. unbind sets those same fields to null so
 * the holder no longer holds the views. It works once: a second call finds no target and throws
 * IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class AdminNoteAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private AdminNoteAdapterNew.ViewHolder target;

  public AdminNoteAdapterNew$ViewHolder_ViewBinding(AdminNoteAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtDateTime = Utils.findRequiredViewAsType(source, R.id.txtDateTime, "field 'mTxtDateTime'", TextView.class);
    target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'mTxtMessage'", TextView.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'mImgUser'", CircleImageView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
    target.txtArchiveChat = Utils.findRequiredViewAsType(source, R.id.txtArchiveChat, "field 'txtArchiveChat'", TextView.class);
  }

  @Override
  public void unbind() {
    AdminNoteAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtDateTime = null;
    target.mTxtMessage = null;
    target.mImgUser = null;
    target.mCardView = null;
    target.txtArchiveChat = null;
  }
}
