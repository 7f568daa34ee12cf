/*
 * Handles the dialog's "Yes" button by passing the activity's workId and the row's student id to
 * markPresent. The cast is needed because the shared list field is a raw ArrayList.
 */
package com.meltarex.ui;

import android.content.DialogInterface;

import model.StudentWorkStatus;

class PresentConfirmListener implements DialogInterface.OnClickListener {
    final PresentToggleListener toggleListener;
    PresentConfirmListener(PresentToggleListener presentToggleListener) {
        this.toggleListener = presentToggleListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        toggleListener.activity.markPresent(toggleListener.activity.workId, ((StudentWorkStatus) toggleListener.list.get(toggleListener.position)).getStudentId());
    }
}
