/*
 * Binds one timetable row's views to the fields of AdminTecherTimeTableAdapter.ViewHolder, in the
 * way ButterKnife expects. ButterKnife.bind in the holder's constructor finds this class by its
 * name. The constructor looks up each of the nine views in the inflated row by its ID and stores
 * it in the matching holder field. unbind nulls those same fields, and it works only once.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import binding.ButterKnifeUtils;

public class AdminTecherTimeTableAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. After that it is null, which marks the bindings as
   * cleared.
   */
  private AdminTecherTimeTableAdapter.ViewHolder target;

  public AdminTecherTimeTableAdapter$ViewHolder_ViewBinding(AdminTecherTimeTableAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTeacherName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
    target.mTxtSubjectName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_subject, "field 'mTxtSubjectName'", TextView.class);
    target.mTxttiming = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxttiming'", TextView.class);
    target.imgSyllabus = ButterKnifeUtils.findRequiredViewAsType(source, R.id.btn_syllabus, "field 'imgSyllabus'", ImageView.class);
    target.imgHomework = ButterKnifeUtils.findRequiredViewAsType(source, R.id.btn_homework, "field 'imgHomework'", ImageView.class);
    target.imgDot = ButterKnifeUtils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
    target.imgKid = ButterKnifeUtils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    target.mImgCategory = ButterKnifeUtils.findRequiredViewAsType(source, R.id.img_category, "field 'mImgCategory'", ImageView.class);
    target.mCardView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    AdminTecherTimeTableAdapter.ViewHolder target = this.target;
    // A second unbind call finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, so even the first unbind leaves nothing pointing
    // back at the holder.
    this.target = null;

    target.mTxtTeacherName = null;
    target.mTxtSubjectName = null;
    target.mTxttiming = null;
    target.imgSyllabus = null;
    target.imgHomework = null;
    target.imgDot = null;
    target.imgKid = null;
    target.mImgCategory = null;
    target.mCardView = null;
  }
}
