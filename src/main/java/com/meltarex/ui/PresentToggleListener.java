/*
 * Reacts to a student's present switch in the not-seen list. Turning it on opens a confirmation
 * dialog, and the dialog's "No" and "Yes" handlers are built from this object and read its
 * activity, switch, list and position fields. Turning the switch off does nothing here.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

import model.StudentWorkStatus;

class PresentToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WorkSeenActivity activity;
    final SwitchCompat switchPresent;
    final ArrayList list;
    final int position;
    PresentToggleListener(WorkSeenActivity workSeenActivity, SwitchCompat switchPresent, ArrayList<StudentWorkStatus> individualStudentArrayList, int i) {
        this.activity = workSeenActivity;
        this.switchPresent = switchPresent;
        this.list = individualStudentArrayList;
        this.position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the switch from the dialog fires this method again with false, and this check
        // ignores that call, so no second dialog opens.
        if (isChecked) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle("Confirm")
                    .setMessage("Are you sure you want to mark this student present?")
                    .setNegativeButton("No", new PresentCancelListener(this))
                    .setPositiveButton("Yes", new PresentConfirmListener(this))
                    .setOnCancelListener(d -> switchPresent.setChecked(false))
                    .create();

            dialog.show();
        }
    }
}
