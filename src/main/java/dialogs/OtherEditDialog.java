package dialogs;

import com.meltarex.ui.ProfileActivityNew;

/** Asks for a new value of the profile field named key (its title); an empty value is let through. */
public class OtherEditDialog extends FieldEditDialog {

    public OtherEditDialog(String key, ProfileActivityNew activity, Callback callback) {
        super(activity, key, false, callback);
    }
}
