/*
 * Binds the thirteen view fields of OnlineScheduleAdapter.ViewHolder to the widgets inside one
 * inflated schedule row, and later releases them. The constructor looks up each id under the
 * source view and stores the typed result in the matching holder field. unbind nulls the same
 * fields and drops the target. The object must be constructed once and unbound at most once.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class OnlineScheduleAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder receiving the views; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private OnlineScheduleAdapter.ViewHolder target;

    public OnlineScheduleAdapter$ViewHolder_ViewBinding(OnlineScheduleAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent from source or the found view is not
        // of the given class; the quoted text names the field in that error.
        target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'subjectName'", TextView.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.txt_class, "field 'className'", TextView.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name, "field 'mTxtTeacherName'", TextView.class);
        target.mTxtScheduleType = Utils.findRequiredViewAsType(source, R.id.txt_schedule_type, "field 'mTxtScheduleType'", TextView.class);
        target.mTxtDateFrom = Utils.findRequiredViewAsType(source, R.id.txt_date_from, "field 'mTxtDateFrom'", TextView.class);
        target.mTxtDateTill = Utils.findRequiredViewAsType(source, R.id.txt_date_till, "field 'mTxtDateTill'", TextView.class);
        // The start/join control is typed as TextView, so the layout's btnStartJoin must be a
        // TextView or a subclass such as Button.
        target.mBtnStartJoin = Utils.findRequiredViewAsType(source, R.id.btnStartJoin, "field 'mBtnStartJoin'", TextView.class);
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
        target.imgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'imgEye'", ImageView.class);
        target.mTxtMultiSession = Utils.findRequiredViewAsType(source, R.id.txtMultiSession, "field 'mTxtMultiSession'", TextView.class);
        target.layoutJoin = Utils.findRequiredViewAsType(source, R.id.layoutJoin, "field 'layoutJoin'", RelativeLayout.class);
        target.imgRestore = Utils.findRequiredViewAsType(source, R.id.imgRestore, "field 'imgRestore'", ImageView.class);
    }

    @Override
    public void unbind() {
        OnlineScheduleAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of quietly nulling fields of an already released holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the check above fails on any later call.
        this.target = null;

        target.subjectName = null;
        target.className = null;
        target.mTxtTitle = null;
        target.mTxtTeacherName = null;
        target.mTxtScheduleType = null;
        target.mTxtDateFrom = null;
        target.mTxtDateTill = null;
        target.mBtnStartJoin = null;
        target.imgDelete = null;
        target.imgEye = null;
        target.mTxtMultiSession = null;
        target.layoutJoin = null;
        target.imgRestore = null;
    }
}
