/*
 * Passes a non-empty value from OtherEditDialog to ProfileActivityNew.updateOtherField with the
 * listener's edit text; a null or empty value is ignored.
 */
package com.meltarex.ui;

import android.text.TextUtils;

import dialogs.OtherEditDialog;

class OtherUpdateCallback implements OtherEditDialog.Callback {
    final EditFieldListener listener;

    OtherUpdateCallback(EditFieldListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String value) {
        if (!TextUtils.isEmpty(value)) {
            listener.activity.updateOtherField(value,listener.editText);
        }
    }
}
