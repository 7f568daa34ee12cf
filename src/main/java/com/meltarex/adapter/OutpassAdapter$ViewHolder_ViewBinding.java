/*
 * Binds the eight view fields of OutpassAdapter.ViewHolder to the widgets of one outpass row and
 * releases them again. The constructor finds each id under the source view and assigns the typed
 * result. unbind then nulls every field and drops the target. A second unbind throws.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class OutpassAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private OutpassAdapter.ViewHolder target;

    public OutpassAdapter$ViewHolder_ViewBinding(OutpassAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view has a different type;
        // the quoted text names the field in the message.
        target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
        target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
        target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
        target.txtIssuedBy = Utils.findRequiredViewAsType(source, R.id.txtIssuedBy, "field 'txtIssuedBy'", TextView.class);
        target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
        target.txFatherName = Utils.findRequiredViewAsType(source, R.id.txFatherName, "field 'txFatherName'", TextView.class);
        // The eye icon uses the shared imgEye id, so the outpass layout must contain a view with
        // that id.
        target.mImgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'mImgEye'", ImageView.class);
    }

    @Override
    public void unbind() {
        OutpassAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so any repeated call fails the null
        // check above.
        this.target = null;

        target.mTxtDescription = null;
        target.mTxtDate = null;
        target.txtStudentName = null;
        target.txtClass = null;
        target.txtIssuedBy = null;
        target.txtContactNo = null;
        target.txFatherName = null;
        target.mImgEye = null;
    }
}
