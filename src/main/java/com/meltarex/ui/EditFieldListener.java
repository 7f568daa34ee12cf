/*
 * Opens an edit dialog when a profile field is clicked. A label of "Phone", in any case, gets a
 * PhoneEditDialog; any other label gets an OtherEditDialog built with this field's key. Each
 * dialog receives a callback that holds this listener, so its result can reach ProfileActivityNew
 * together with the value view or edit text stored here.
 */
package com.meltarex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import dialogs.OtherEditDialog;
import dialogs.PhoneEditDialog;

class EditFieldListener implements View.OnClickListener {
    final ProfileActivityNew activity;
    final String label;
    final TextView valueView;
    final String key;
    final EditText editText;

    EditFieldListener(ProfileActivityNew activity, String label, TextView valueView, String key, EditText editText) {
        this.activity = activity;
        this.label = label;
        this.valueView = valueView;
        this.key = key;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        DialogFragment dlg;
        if (label.equalsIgnoreCase("Phone")) {
            dlg = new PhoneEditDialog(this.activity,new PhoneUpdateCallback(this));
        } else {
            dlg = new OtherEditDialog(key, this.activity,new OtherUpdateCallback(this));
        }
        dlg.show(fm, "");
    }
}
