/*
 * Passes a non-empty value from PhoneEditDialog to ProfileActivityNew.updatePhoneField together
 * with the listener's value view; null or empty results are dropped.
 */
package com.meltarex.ui;

import android.text.TextUtils;

import dialogs.PhoneEditDialog;

class PhoneUpdateCallback implements PhoneEditDialog.Callback {
    final EditFieldListener listener;

    PhoneUpdateCallback(EditFieldListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String value) {
        if (!TextUtils.isEmpty(value)) {
            listener.activity.updatePhoneField(value,listener.valueView);
        }
    }
}
