/*
 * Converts between status ids and the rows of a single-choice list. STATUS_IDS is parallel to
 * LABELS, so the listener gets the picked row's id rather than its position.
 */
package com.meltarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Chooses which notifications the list shows by read status: unread (0), read (1) or all (-1).
 * A choice closes the dialog and goes to the listener.
 */
public class NotificationFilterDialog extends DialogFragment {

    private static final String[] LABELS = {"Unread", "Read", "All"};
    /**
     * Rows 0, 1 and 2 map to ids 0, 1 and -1.
     */
    private static final int[] STATUS_IDS = {0, 1, -1};

    private final Context context;
    private final int statusId;
    private final OnFilterSelectedListener listener;

    public NotificationFilterDialog(Context context, int statusId, OnFilterSelectedListener listener) {
        this.context = context;
        this.statusId = statusId;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Does the reverse of STATUS_IDS: -1 ticks row 2 and 1 ticks row 1. An id of 0, or any
        // other id, ticks row 0, "Unread".
        int checked = statusId == -1 ? 2 : statusId == 1 ? 1 : 0;
        return new AlertDialog.Builder(context)
                .setTitle("Filter")
                .setSingleChoiceItems(LABELS, checked, (dialog, which) -> {
                    dismiss();
                    // Passes on the status id; for example, tapping "All" (row 2) sends -1.
                    listener.onFilterSelected(STATUS_IDS[which]);
                })
                .create();
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int statusId);
    }
}
