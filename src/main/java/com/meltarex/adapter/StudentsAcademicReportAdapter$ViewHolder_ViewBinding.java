/*
 * Binds the two text views of an academic report row holder, a name and a detail text, throwing an
 * exception naming the field if either is missing, and nulls both on unbind, which works only
 * once.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class StudentsAcademicReportAdapter$ViewHolder_ViewBinding implements Unbinder {
   private StudentsAcademicReportAdapter.ViewHolder target;

   public StudentsAcademicReportAdapter$ViewHolder_ViewBinding(StudentsAcademicReportAdapter.ViewHolder target, View source) {
      this.target = target;
      // The lookup also checks that the view is a TextView.
      target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
      target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
   }

   @Override
   public void unbind() {
      // Nulling the target first makes a second unbind call throw.
      StudentsAcademicReportAdapter.ViewHolder target = this.target;
      if(target != null) {
         this.target = null;
         target.mTxtStudentName = null;
         target.mTxtDetail = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
