package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.meltarex.R;
import com.meltarex.ui.ProfileActivityNew;

/**
 * Asks for a new value of one field of a student's profile: the field's label as the title, a text
 * box, Save and Cancel. A primary field must be given a value: Save on an empty box shows an error
 * and keeps the dialog open. Save hands the trimmed text to the callback.
 */
public class FieldEditDialog extends DialogFragment {

    /** Receives the value typed when Save is tapped. */
    public interface Callback {
        void onResult(String value);
    }

    protected final ProfileActivityNew activity;
    protected final String label;
    private final boolean primary;
    private final Callback callback;

    public FieldEditDialog(ProfileActivityNew activity, String label, boolean primary, Callback callback) {
        this.activity = activity;
        this.label = label;
        this.primary = primary;
        this.callback = callback;
    }

    /** The kind of text the box takes. */
    protected int inputType() {
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
    }

    /** Why the value can't be saved, or null when it can. */
    protected String check(String value) {
        return primary && value.isEmpty() ? "Please enter " + label + "." : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_field_edit, null);
        final EditText edit = view.findViewById(R.id.edtField);
        edit.setInputType(inputType());
        edit.setHint(label);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(label)
                .setView(view)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Save", null)
                .create();
        // The Save button is wired once the dialog shows, so that an unusable value keeps it open.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String value = edit.getText().toString().trim();
            String error = check(value);
            if (error != null) {
                edit.setError(error);
                return;
            }
            dismiss();
            callback.onResult(value);
        }));
        return dialog;
    }
}
