/*
 * Attaches the seven views of a teacher row to the matching fields of AllTeacherAdapter.ViewHolder
 * and detaches them in unbind. ButterKnife.bind in the holder's constructor finds this class by
 * the holder's binary class name plus the _ViewBinding suffix.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class AllTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllTeacherAdapter.ViewHolder holder;

  public AllTeacherAdapter$ViewHolder_ViewBinding(AllTeacherAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // A missing id or a view of another type makes the lookup throw with the field's name, so the
    // teacher layout must keep all seven ids.
    holder.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    holder.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    holder.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    holder.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    holder.mImgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'mImgProfile'", ImageView.class);
    holder.mImgTimetable = Utils.findRequiredViewAsType(source, R.id.imgTimetable, "field 'mImgTimetable'", ImageView.class);
    holder.imgReport = Utils.findRequiredViewAsType(source, R.id.imgReport, "field 'imgReport'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllTeacherAdapter.ViewHolder holder = this.holder;
    // Calling unbind twice throws; the first call nulls the holder and every bound field.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.imgKid = null;
    holder.txtTitle = null;
    holder.txtEmail = null;
    holder.txtPhoneNumber = null;
    holder.mImgProfile = null;
    holder.mImgTimetable = null;
    holder.imgReport = null;
  }
}
