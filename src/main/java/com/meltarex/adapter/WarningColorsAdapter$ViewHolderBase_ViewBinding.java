/*
 * Binds the colour swatch view that both WarningColorsAdapter row types share to the base holder's
 * mTxtColor field, and clears it on unbind. The two row-specific bindings extend this class and
 * call super.unbind after clearing their own fields.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meltarex.R;

public class WarningColorsAdapter$ViewHolderBase_ViewBinding implements Unbinder {
    private WarningColorsAdapter.ViewHolderBase target;

    public WarningColorsAdapter$ViewHolderBase_ViewBinding(WarningColorsAdapter.ViewHolderBase target, View source) {
        this.target = target;

        target.mTxtColor = Utils.findRequiredViewAsType(source, R.id.txtColor, "field 'mTxtColor'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WarningColorsAdapter.ViewHolderBase target = this.target;
        // Once target is null, a repeat unbind, including one reached through a subclass's
        // super.unbind, throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtColor = null;
    }
}
