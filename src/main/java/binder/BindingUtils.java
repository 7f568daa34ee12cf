package binder;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups some _ViewBinding classes call; each one is butterknife's internal Utils method of
 * the same name.
 */
public final class BindingUtils {

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
