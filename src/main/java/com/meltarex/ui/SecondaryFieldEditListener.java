/*
 * On click, opens a FieldEditDialog built from the label view's current text with the flag false.
 * Its SecondaryFieldEditCallback, for a non-empty result, calls ProfileActivityNew.updateField
 * with the old value text, the new value and both views.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import dialogs.FieldEditDialog;

class SecondaryFieldEditListener implements View.OnClickListener {
    final ProfileActivityNew activity;
    final TextView labelView;
    final TextView valueView;

    SecondaryFieldEditListener(ProfileActivityNew activity, TextView labelView, TextView valueView) {
        this.activity = activity;
        this.labelView = labelView;
        this.valueView = valueView;
    }

    @Override
    public void onClick(View view) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        DialogFragment dlg = new FieldEditDialog(this.activity, labelView.getText().toString(), false, new SecondaryFieldEditCallback(this));
        dlg.show(fm, "");
    }
}
