/*
 * Maps a consumable filter value to a ticked row and back. LABELS and VALUES are parallel arrays,
 * so row i shows LABELS[i] and reports VALUES[i].
 */
package com.meltarex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Chooses which issued inventory items show: all (-1), the consumable ones (1) or the others (0).
 * A choice closes the dialog and goes to the listener.
 */
public class InventoryFilterDialog extends DialogFragment {

    private static final String[] LABELS = {"All items", "Consumable", "Non-consumable"};
    /**
     * Its order must match LABELS: row 0 is -1, row 1 is 1 and row 2 is 0.
     */
    private static final int[] VALUES = {-1, 1, 0};

    private final Activity activity;
    private final int consumable;
    private final FilterListener listener;

    public InventoryFilterDialog(Activity activity, int consumable, FilterListener listener) {
        this.activity = activity;
        this.consumable = consumable;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Finds the row whose value equals the current filter; for example, consumable 0 ticks row
        // 2. A value not in VALUES leaves row 0, "All items", ticked.
        int checked = 0;
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i] == consumable) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Filter items")
                .setSingleChoiceItems(LABELS, checked, (dialog, which) -> {
                    dismiss();
                    // Reports the filter value, not the row position; for example, tapping
                    // "Consumable" (row 1) sends 1.
                    listener.onFilterSelected(VALUES[which]);
                })
                .create();
    }

    public interface FilterListener {
        void onFilterSelected(int consumable);
    }
}
