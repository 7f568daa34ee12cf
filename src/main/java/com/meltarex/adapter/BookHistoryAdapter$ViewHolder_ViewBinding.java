package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class BookHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookHistoryAdapter.ViewHolder target;

  @UiThread
  public BookHistoryAdapter$ViewHolder_ViewBinding(BookHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtBookName = Utils.findViewOfType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    target.mTxtBookCode = Utils.findViewOfType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
    target.mTxtStudentName = Utils.findViewOfType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtDateofIssue = Utils.findViewOfType(source, R.id.txt_date_of_issue, "field 'mTxtDateofIssue'", TextView.class);
    target.mTxtDateofReturn = Utils.findViewOfType(source, R.id.txt_date_of_return, "field 'mTxtDateofReturn'", TextView.class);
    target.mTxtReturn = Utils.findViewOfType(source, R.id.txtReturn, "field 'mTxtReturn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBookName = null;
    target.mTxtBookCode = null;
    target.mTxtStudentName = null;
    target.mTxtDateofIssue = null;
    target.mTxtDateofReturn = null;
    target.mTxtReturn = null;
  }
}
