package com.meltarex.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Chooses the order of a class's student list: by roll number (sort mode 1, "RollNo") or by name
 * (sort mode 2, "Name"), with the current mode ticked. A choice closes the dialog and goes to the
 * listener; Cancel reports "".
 */
public class SortStudentDialog extends DialogFragment {

    private static final String[] LABELS = {"Roll No", "Name"};
    private static final String[] VALUES = {"RollNo", "Name"};

    private int sortMode = 1;
    private SortListener listener;

    public SortStudentDialog() {
    }

    public SortStudentDialog(int sortMode, SortListener listener) {
        this.sortMode = sortMode;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("Sort by")
                .setSingleChoiceItems(LABELS, sortMode - 1, (dialog, which) -> {
                    dismiss();
                    if (listener != null) {
                        listener.onSortSelected(VALUES[which]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (listener != null) {
                        listener.onSortSelected("");
                    }
                })
                .create();
    }

    public interface SortListener {
        void onSortSelected(String by);
    }
}
