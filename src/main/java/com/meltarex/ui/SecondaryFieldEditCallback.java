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
            // Same order as the primary call: the old value text, the new input, then the views.
            listener.activity.updateField(listener.valueView.getText().toString(),value,listener.labelView,listener.valueView);
        }
    }
}
