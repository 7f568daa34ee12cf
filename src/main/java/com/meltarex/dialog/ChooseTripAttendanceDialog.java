package com.meltarex.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Asks what to do with a bus trip: mark its attendance (option 1) or follow its route (option 2).
 * A choice closes the dialog and goes to the listener.
 */
public class ChooseTripAttendanceDialog extends DialogFragment {

    private static final String[] OPTIONS = {"Attendance", "Track bus"};

    private final OptionListener listener;

    public ChooseTripAttendanceDialog(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireActivity())
                .setTitle("Choose")
                .setItems(OPTIONS, (dialog, which) -> {
                    dismiss();
                    listener.onOptionSelected(which + 1);
                })
                .create();
    }

    public interface OptionListener {
        void onOptionSelected(int option);
    }
}
