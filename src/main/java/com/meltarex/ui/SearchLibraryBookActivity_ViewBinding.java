/*
 * Wires three views from the given root into the activity's fields: the no-record layout, the
 * search field and the result list. Each lookup fails with a message naming the field if the id is
 * missing or its view has the wrong type. unbind sets those fields back to null.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.meltarex.R;

import butterknife.internal.Utils;

public class SearchLibraryBookActivity_ViewBinding implements Unbinder {
  private SearchLibraryBookActivity target;

  public SearchLibraryBookActivity_ViewBinding(SearchLibraryBookActivity target, View source) {
    this.target = target;

    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.mRecyclerLibraryData = Utils.findRequiredViewAsType(source, R.id.recyclerLibraryData, "field 'mRecyclerLibraryData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchLibraryBookActivity target = this.target;
    // target is cleared before the fields are reset, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNorecord = null;
    target.edtSearch = null;
    target.mRecyclerLibraryData = null;
  }
}
