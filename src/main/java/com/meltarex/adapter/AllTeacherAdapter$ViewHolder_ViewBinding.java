package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import x0.c_2;

/**
 * Fills the ViewHolder's fields from the row view and clears them again in unbind.
 */
public class AllTeacherAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllTeacherAdapter.ViewHolder holder;

  public AllTeacherAdapter$ViewHolder_ViewBinding(AllTeacherAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // Each id and type must match the @BindView annotation on the same field in
    // AllTeacherAdapter.ViewHolder.
    holder.imgKid = c_2.c(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    holder.txtTitle = c_2.c(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    holder.txtEmail = c_2.c(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
    holder.txtPhoneNumber = c_2.c(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
    holder.mImgProfile = c_2.c(source, R.id.imgProfile, "field 'mImgProfile'", ImageView.class);
    holder.mImgTimetable = c_2.c(source, R.id.imgTimetable, "field 'mImgTimetable'", ImageView.class);
    holder.imgReport = c_2.c(source, R.id.imgReport, "field 'imgReport'", ImageView.class);
  }

  @Override
  public void unbind() {
    AllTeacherAdapter.ViewHolder holder = this.holder;
    // Dropping the holder first makes a second unbind throw IllegalStateException.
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
