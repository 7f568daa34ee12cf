/*
 * Makes the field required with a phone keypad, and replaces the empty-value check with a
 * ten-digit check.
 */
package dialogs;

import android.text.InputType;

import com.meltarex.ui.ProfileActivityNew;

/** Asks for a student's new contact number: ten digits. */
public class PhoneEditDialog extends FieldEditDialog {

    public PhoneEditDialog(ProfileActivityNew activity, Callback callback) {
        super(activity, "Phone", true, callback);
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected String check(String value) {
        // The whole trimmed value must be ten digits: "98765 43210" fails on its space.
        return value.matches("\\d{10}") ? null : "Please enter a valid 10 digit contact number.";
    }
}
