/*
 * Wires the three text views of one diary row into its holder and releases them again. The
 * constructor fills them from source by resource id. unbind drops them and refuses a second call.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class DiaryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DiaryAdapter.ViewHolder target;

    public DiaryAdapter$ViewHolder_ViewBinding(DiaryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
        // The modified-date field is bound to the id txtText2, not to an id named after a date.
        target.mTxtModifiedDate = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtText2, "field 'mTxtModifiedDate'", TextView.class);
        target.mTxtText = ButterKnifeUtils.findRequiredViewAsType(source, R.id.txtText, "field 'mTxtText'", TextView.class);
    }

    @Override
    public void unbind() {
        DiaryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtDate = null;
        target.mTxtModifiedDate = null;
        target.mTxtText = null;
    }
}
