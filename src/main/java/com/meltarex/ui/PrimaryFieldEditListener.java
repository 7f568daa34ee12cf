/*
 * On click, opens a FieldEditDialog built from the label view's current text and the flag true.
 * Its PrimaryFieldEditCallback sends a non-empty result back through
 * ProfileActivityNew.updateField. It differs from SecondaryFieldEditListener only in that flag and
 * in the callback type.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import dialogs.FieldEditDialog;

class PrimaryFieldEditListener implements View.OnClickListener {
    final ProfileActivityNew activity;
    final TextView labelView;
    final TextView valueView;

    PrimaryFieldEditListener(ProfileActivityNew activity, TextView labelView, TextView valueView) {
        this.activity = activity;
        this.labelView = labelView;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View view) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        DialogFragment dlg = new FieldEditDialog(this.activity, labelView.getText().toString(), true, new PrimaryFieldEditCallback(this));
        dlg.show(fm, "");
    }
}
