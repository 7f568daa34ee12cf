/*
 * Extends the base swatch binding for the selectable colour row. After the super constructor has
 * filled mTxtColor, it fills the selection marker and colour name fields of a
 * WarningColorsAdapter.ViewHolder.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.internal.Utils;

import com.meltarex.R;

public class WarningColorsAdapter$ViewHolder_ViewBinding extends WarningColorsAdapter$ViewHolderBase_ViewBinding {
    private WarningColorsAdapter.ViewHolder target3;

    public WarningColorsAdapter$ViewHolder_ViewBinding(WarningColorsAdapter.ViewHolder target3, View source) {
        super(target3, source);

        this.target3 = target3;

        target3.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
        target3.txtColorName = Utils.findRequiredViewAsType(source, R.id.txtColorName, "field 'txtColorName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears only the two fields this class owns, then hands the swatch field to the base
        // unbind, which throws if the base binding was already released.
        WarningColorsAdapter.ViewHolder target3 = this.target3;
        if (target3 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target3 = null;

        target3.mImgSelect = null;
        target3.txtColorName = null;

        super.unbind();
    }
}
