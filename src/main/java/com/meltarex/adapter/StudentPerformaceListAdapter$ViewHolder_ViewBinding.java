/*
 * Binds the five text views of a performance row holder to the matching views in an inflated row,
 * and clears them again on unbind. The constructor looks up each view by id with ButterKnife's
 * required-view lookup, which throws an exception naming the field if the view is missing. unbind
 * nulls the holder's fields and its own target, so it works once and throws on any later call.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class StudentPerformaceListAdapter$ViewHolder_ViewBinding implements Unbinder {
   private StudentPerformaceListAdapter.ViewHolder target;

   public StudentPerformaceListAdapter$ViewHolder_ViewBinding(StudentPerformaceListAdapter.ViewHolder target, View source) {
      this.target = target;
      // Each lookup checks the view's type as well as its presence, so a layout whose id points at
      // a non-TextView fails here rather than at first use.
      target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
      target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
      target.mTxtPerformanceType = Utils.findRequiredViewAsType(source, R.id.txt_performance_type, "field 'mTxtPerformanceType'", TextView.class);
      target.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
      target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'mTxtRemarks'", TextView.class);
   }

   @Override
   public void unbind() {
      // The target is nulled before the fields so a second unbind call takes the else branch and
      // throws.
      StudentPerformaceListAdapter.ViewHolder target = this.target;
      if(target != null) {
         this.target = null;
         target.mTxtStudentName = null;
         target.mTxtClassName = null;
         target.mTxtPerformanceType = null;
         target.mTxtIssueDate = null;
         target.mTxtRemarks = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
