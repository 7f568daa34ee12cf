/*
 * Handles the "NO" button of the duplicate-contact confirmation by only dismissing the dialog, so
 * no further update is sent.
 */
package com.meltarex.ui;

import android.content.DialogInterface;

class DuplicateNoListener implements DialogInterface.OnClickListener{
    final ContactUpdateCallback callback;

    DuplicateNoListener(ContactUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
