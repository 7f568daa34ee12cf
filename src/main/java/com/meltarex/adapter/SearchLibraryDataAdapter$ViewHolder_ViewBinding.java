/*
 * Connects a library book row holder to the views of its inflated layout, and later detaches them.
 * The constructor finds each view by id inside the source view and stores it in the matching
 * holder field. unbind then nulls those same fields, so one binding serves a single
 * construct-then-unbind cycle.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class SearchLibraryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchLibraryDataAdapter.ViewHolder target;

  public SearchLibraryDataAdapter$ViewHolder_ViewBinding(SearchLibraryDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from the layout
    // or the view has another type. The layout must therefore contain all nine ids with these view
    // types.
    target.mTxtBookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
    target.mTxtBookCode = Utils.findRequiredViewAsType(source, R.id.txt_book_code, "field 'mTxtBookCode'", TextView.class);
    target.mTxtIsAvailable = Utils.findRequiredViewAsType(source, R.id.txt_is_available, "field 'mTxtIsAvailable'", TextView.class);
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
    target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
    target.mTxtIssue = Utils.findRequiredViewAsType(source, R.id.txtIssue, "field 'mTxtIssue'", TextView.class);
    target.mTxtHistory = Utils.findRequiredViewAsType(source, R.id.txtHistory, "field 'mTxtHistory'", TextView.class);
    target.layoutActions = Utils.findRequiredViewAsType(source, R.id.layoutActions, "field 'layoutActions'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchLibraryDataAdapter.ViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, because the first call already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtBookName = null;
    target.mTxtBookCode = null;
    target.mTxtIsAvailable = null;
    target.mTxtStudentName = null;
    target.mImgDelete = null;
    target.mImgEdit = null;
    target.mTxtIssue = null;
    target.mTxtHistory = null;
    target.layoutActions = null;
  }
}
