package com.meltarex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Chooses whether a list shows the active items (position 0) or the inactive, deleted ones
 * (position 1); mode names what is listed ("Homework", "OnlineSchedule"). A choice closes the
 * dialog and goes to the listener.
 */
public class HomeworkFilterDialog extends DialogFragment {

    private final Context context;
    private final int selected;
    private final String mode;
    private final OnFilterSelectedListener listener;

    public HomeworkFilterDialog(Context context, int selected, String mode, OnFilterSelectedListener listener) {
        this.context = context;
        this.selected = selected;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String items = "OnlineSchedule".equalsIgnoreCase(mode) ? "schedules" : "homework";
        String[] labels = {"Active " + items, "Inactive " + items};
        return new AlertDialog.Builder(context)
                .setTitle("Filter")
                .setSingleChoiceItems(labels, selected == 1 ? 1 : 0, (dialog, which) -> {
                    dismiss();
                    listener.onFilterSelected(which);
                })
                .create();
    }

    public interface OnFilterSelectedListener {
        void onFilterSelected(int position);
    }
}
