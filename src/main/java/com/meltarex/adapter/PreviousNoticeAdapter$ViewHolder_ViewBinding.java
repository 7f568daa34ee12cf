/*
 * Connects a previous-notice row holder to its nine views. The constructor finds each one by ID in
 * the row layout and assigns it, cast to the field's type, to the holder. The quoted field name is
 * used in the error raised when a view is missing or of the wrong type. unbind nulls all nine
 * fields and the stored target.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class PreviousNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviousNoticeAdapter.ViewHolder target;

  public PreviousNoticeAdapter$ViewHolder_ViewBinding(PreviousNoticeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.txt_titile, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'description'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'date'", TextView.class);
    target.dueDate = Utils.findRequiredViewAsType(source, R.id.txt_duedate, "field 'dueDate'", TextView.class);
    target.creationDateText = Utils.findRequiredViewAsType(source, R.id.txt_creatationdate, "field 'creationDateText'", TextView.class);
    target.creationDateDate = Utils.findRequiredViewAsType(source, R.id.txt_dateCreation, "field 'creationDateDate'", TextView.class);
    target.mImgAddEvent = Utils.findRequiredViewAsType(source, R.id.imgAddEvent, "field 'mImgAddEvent'", ImageView.class);
    target.txt_created_by = Utils.findRequiredViewAsType(source, R.id.txt_created_by, "field 'txt_created_by'", TextView.class);
    target.layoutCardView = Utils.findRequiredViewAsType(source, R.id.layoutCardView, "field 'layoutCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and clearing the field before nulling the views makes any
    // later unbind call fail fast instead of touching a released holder.
    PreviousNoticeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.date = null;
    target.dueDate = null;
    target.creationDateText = null;
    target.creationDateDate = null;
    target.mImgAddEvent = null;
    target.txt_created_by = null;
    target.layoutCardView = null;
  }
}
