/*
 * Fills the six text view fields of a book history row holder from the row view and clears them on
 * unbind. The constructor keeps the holder as target and looks up each field through
 * ButterKnifeUtils.findViewOfType, with its layout id, a label naming the field and TextView as
 * the type. unbind forgets the target and then nulls each field.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import binding.ButterKnifeUtils;

import com.meltarex.R;

public class BookHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookHistoryAdapter.ViewHolder target;

  @UiThread
  public BookHistoryAdapter$ViewHolder_ViewBinding(BookHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtBookName = ButterKnifeUtils.findViewOfType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    target.mTxtBookCode = ButterKnifeUtils.findViewOfType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
    target.mTxtStudentName = ButterKnifeUtils.findViewOfType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtDateofIssue = ButterKnifeUtils.findViewOfType(source, R.id.txt_date_of_issue, "field 'mTxtDateofIssue'", TextView.class);
    target.mTxtDateofReturn = ButterKnifeUtils.findViewOfType(source, R.id.txt_date_of_return, "field 'mTxtDateofReturn'", TextView.class);
    target.mTxtReturn = ButterKnifeUtils.findViewOfType(source, R.id.txtReturn, "field 'mTxtReturn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookHistoryAdapter.ViewHolder target = this.target;
    // target is already null after a first unbind, so a second call throws instead of passing
    // unnoticed.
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
