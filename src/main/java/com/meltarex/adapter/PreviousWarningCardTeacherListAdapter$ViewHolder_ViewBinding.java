/*
 * Finds the six views of one teacher warning-card row in a root view and stores them in the
 * holder's fields, then nulls them on unbind. The coloured strip is not among them, because the
 * holder looks it up itself. Each binding may be unbound only once, and a second call throws.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class PreviousWarningCardTeacherListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; null after unbind, which marks the binding as spent.
     */
    private PreviousWarningCardTeacherListAdapter.ViewHolder target;

    @UiThread
    public PreviousWarningCardTeacherListAdapter$ViewHolder_ViewBinding(PreviousWarningCardTeacherListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'mTxtReason'", TextView.class);
        target.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
        target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'mTxtStatus'", TextView.class);
        target.mTxtCardType = Utils.findRequiredViewAsType(source, R.id.txt_card_type, "field 'mTxtCardType'", TextView.class);
        target.mLayoutData = Utils.findRequiredViewAsType(source, R.id.layoutData, "field 'mLayoutData'", LinearLayout.class);
        // A missing or wrongly typed view makes this lookup fail with an error naming the field.
        target.txt_teacher_name = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'txt_teacher_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviousWarningCardTeacherListAdapter.ViewHolder target = this.target;
        // A repeated unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these drops the holder's references to the row's views.
        target.mTxtReason = null;
        target.mTxtIssueDate = null;
        target.mTxtStatus = null;
        target.mTxtCardType = null;
        target.mLayoutData = null;
        target.txt_teacher_name = null;
    }
}
