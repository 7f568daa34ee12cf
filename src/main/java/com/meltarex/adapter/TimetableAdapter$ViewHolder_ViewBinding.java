/*
 * Binds the ten views of a timetable row to the holder's fields by resource id: three texts, six
 * image buttons and the card. It nulls them again on unbind. The ids here match those in the
 * holder's BindView annotations, so a change to the row layout or to a field must be made in both
 * places. unbind clears its own target before the fields, so a repeated call throws rather than
 * touching the holder again.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class TimetableAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimetableAdapter.ViewHolder target;

  public TimetableAdapter$ViewHolder_ViewBinding(TimetableAdapter.ViewHolder target, View source) {
    this.target = target;

    target.subjectName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
    target.className = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'className'", TextView.class);
    target.classTime = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txt_time, "field 'classTime'", TextView.class);
    target.imgAttendance = ButterKnifeUtils.findRequiredViewAsType(source, R.id.btn_attendance, "field 'imgAttendance'", ImageView.class);
    target.imgHomework = ButterKnifeUtils.findRequiredViewAsType(source, R.id.btn_homework, "field 'imgHomework'", ImageView.class);
    target.imgNotice = ButterKnifeUtils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
    target.imgSyllabus = ButterKnifeUtils.findRequiredViewAsType(source, R.id.btn_syllabus, "field 'imgSyllabus'", ImageView.class);
    target.imgDot = ButterKnifeUtils.findRequiredViewAsType(source, R.id.img_dot, "field 'imgDot'", ImageView.class);
    target.imgMenu = ButterKnifeUtils.findRequiredViewAsType(source, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    // The card is looked up by id like the other views; the adapter later tints it from each
    // entry's color.
    target.mCardView = ButterKnifeUtils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
  }

  @Override
  public void unbind() {
    TimetableAdapter.ViewHolder target = this.target;
    // Guards against a second unbind of the same holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subjectName = null;
    target.className = null;
    target.classTime = null;
    target.imgAttendance = null;
    target.imgHomework = null;
    target.imgNotice = null;
    target.imgSyllabus = null;
    target.imgDot = null;
    target.imgMenu = null;
    target.mCardView = null;
  }
}
