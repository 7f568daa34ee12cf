/*
 * Finds the seven views PreviousWarningCardFragment uses, under the given root view, and assigns
 * them to that fragment's fields. unbind later sets the same fields to null. The fragment reads
 * these fields directly in onCreateView and in its network callbacks, so they are usable only
 * between construction and unbind. Each lookup throws an exception naming the field when the id is
 * absent or the view has another type.
 */
package com.meltarex.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class PreviousWarningCardFragment_ViewBinding implements Unbinder {
  private PreviousWarningCardFragment target;

  public PreviousWarningCardFragment_ViewBinding(PreviousWarningCardFragment target,
      View source) {
    this.target = target;

    target.mRecyclerPreviousCard = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerPreviousCard'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mTxtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mTxtAdmissionNo'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mLayoutStudentDetail = Utils.findRequiredViewAsType(source, R.id.layoutStudentDetail, "field 'mLayoutStudentDetail'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousWarningCardFragment target = this.target;
    // Only the first unbind succeeds; a second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPreviousCard = null;
    target.mLayoutNoRecord = null;
    target.mTxtAdmissionNo = null;
    target.mTxtName = null;
    target.mTxtClass = null;
    target.mLayoutStudentDetail = null;
    target.mTxtEmpty = null;
  }
}
