/*
 * Binds the six views of a student warning row holder: two text views, a circular photo, a
 * horizontal scroller, the badge strip and a check box. The constructor looks up each by id with
 * ButterKnife's required-view lookup, which throws an exception naming the field if a view is
 * missing. unbind nulls all six fields and the target, so it runs once and throws on any later
 * call.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import butterknife.internal.Utils;

public class StudentWarningListAdapter$ViewHolder_ViewBinding implements Unbinder {
   private StudentWarningListAdapter.ViewHolder target;

   public StudentWarningListAdapter$ViewHolder_ViewBinding(StudentWarningListAdapter.ViewHolder target, View source) {
      this.target = target;
      // Each lookup checks type as well as presence, so an id that points at a view of another
      // class fails here, while the holder is being built.
      target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
      target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
      target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
      target.mHozScroll = Utils.findRequiredViewAsType(source, R.id.horizontalScroll, "field 'mHozScroll'", HorizontalScrollView.class);
      target.layoutWCardColor = Utils.findRequiredViewAsType(source, R.id.layoutWCardColor, "field 'layoutWCardColor'", LinearLayout.class);
      target.chkStudent = Utils.findRequiredViewAsType(source, R.id.checkStudent, "field 'chkStudent'", CheckBox.class);
   }

   @Override
   public void unbind() {
      // Nulling the target first means a repeat unbind call reaches the else branch and throws.
      StudentWarningListAdapter.ViewHolder target = this.target;
      if(target != null) {
         this.target = null;
         target.mTxtStudentName = null;
         target.mTxtClassName = null;
         target.imgKid = null;
         target.mHozScroll = null;
         target.layoutWCardColor = null;
         target.chkStudent = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
