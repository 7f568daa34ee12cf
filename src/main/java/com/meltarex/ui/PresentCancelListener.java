/*
 * Handles the dialog's "No" button. It dismisses the dialog and unchecks the row's switch, which
 * it reaches through the toggle listener that built the dialog.
 */
package com.meltarex.ui;

import android.content.DialogInterface;

class PresentCancelListener implements DialogInterface.OnClickListener {
    final PresentToggleListener toggleListener;

    PresentCancelListener(PresentToggleListener presentToggleListener) {
        this.toggleListener = presentToggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        toggleListener.switchPresent.setChecked(false);
    }
}
