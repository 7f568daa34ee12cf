package com.meltarex.ui;

import android.text.TextUtils;

import dialogs.FieldEditDialog;

class SecondaryFieldEditCallback implements FieldEditDialog.Callback {
    final SecondaryFieldEditListener listener;

    SecondaryFieldEditCallback(SecondaryFieldEditListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Mirror of the primary call: new input comes first, and the value and label views
            // swap places.
            listener.activity.updateField(value,listener.valueView.getText().toString(),listener.valueView,listener.labelView);
        }
    }
}
