/*
 * Wires the views of one defaulter row into its holder and releases them again. The constructor
 * fills four text views and the selection checkbox from source by resource id, each with a
 * description naming the field. unbind drops all five.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class DefaulterAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DefaulterAdapter.ViewHolder target;

    public DefaulterAdapter$ViewHolder_ViewBinding(DefaulterAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.txtName = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        target.txtClass = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
        target.txtDueDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'txtDueDate'", TextView.class);
        // The field is named txtamount while the id is txtAmount; the description string uses the
        // field name.
        target.txtamount = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtamount'", TextView.class);
        target.chkSelect = ButterKnifeUtils.findRequiredViewAsType(source, R.id.chkSelect, "field 'chkSelect'", CheckBox.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call throw IllegalStateException.
        DefaulterAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtName = null;
        target.txtClass = null;
        target.txtDueDate = null;
        target.txtamount = null;
        target.chkSelect = null;
    }
}
