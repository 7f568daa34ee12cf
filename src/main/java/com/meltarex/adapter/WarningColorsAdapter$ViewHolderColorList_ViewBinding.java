/*
 * Adds the colour-list row's name, maximum limit, delete and edit views on top of the base swatch
 * binding for a ViewHolderColorList. The super constructor runs first and sets mTxtColor. This
 * constructor then fills the four extra fields from the same row view.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.internal.Utils;

import com.meltarex.R;

public class WarningColorsAdapter$ViewHolderColorList_ViewBinding extends WarningColorsAdapter$ViewHolderBase_ViewBinding {
    private WarningColorsAdapter.ViewHolderColorList target2;

    public WarningColorsAdapter$ViewHolderColorList_ViewBinding(WarningColorsAdapter.ViewHolderColorList target2, View source) {
        super(target2, source);

        this.target2 = target2;

        target2.mTxtColorName = Utils.findRequiredViewAsType(source, R.id.txtColorName, "field 'mTxtColorName'", TextView.class);
        target2.mTxtMaxLimit = Utils.findRequiredViewAsType(source, R.id.txtMaxLimit, "field 'mTxtMaxLimit'", TextView.class);
        target2.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
        target2.imgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'imgEdit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The separate target2 lets this class detect its own second unbind. Clearing the four
        // fields comes before super.unbind, which then clears the swatch field and runs the base
        // class's own one-shot check.
        WarningColorsAdapter.ViewHolderColorList target2 = this.target2;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target2 = null;

        target2.mTxtColorName = null;
        target2.mTxtMaxLimit = null;
        target2.imgDelete = null;
        target2.imgEdit = null;

        super.unbind();
    }
}
