package binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * View lookups for the hand-written _ViewBinding classes: butterknife's internal Utils, plus the two
 * lookup names those classes use that butterknife lacks.
 */
public final class ButterKnifeUtils {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /**
     * The view with this id cast to cls: the view itself, or, when a binding passes its whole
     * layout (source) instead, the view with that id inside it.
     */
    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        if (view.getId() != id) {
            return Utils.findRequiredViewAsType(view, id, who, cls);
        }
        return Utils.castView(view, id, who, cls);
    }

    /** Like findRequiredViewAsType: a missing view throws, naming the field in who. */
    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** The view with this id cast to cls, or null when the layout has no such view. */
    public static <T> T findViewOfType(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }
}
