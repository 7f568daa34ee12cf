/*
 * Forwards a non-empty FieldEditDialog result to ProfileActivityNew.updateField. It reads the
 * value view's text at the moment the result arrives, not when the dialog opened; null or empty
 * input is ignored.
 */
package com.meltarex.ui;

import android.text.TextUtils;

import dialogs.FieldEditDialog;

class PrimaryFieldEditCallback implements FieldEditDialog.Callback {
    final PrimaryFieldEditListener listener;

    PrimaryFieldEditCallback(PrimaryFieldEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String value) {
        if (!TextUtils.isEmpty(value)) {
            // The old value text goes first and the new input second.
            listener.activity.updateField(listener.valueView.getText().toString(),value,listener.labelView,listener.valueView);
        }
    }
}
