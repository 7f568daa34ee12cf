package util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.Map;

/**
 * The AppUtils helpers under the names that the warning-card colour screen calls them by: a
 * drawable, the action-bar title and the request headers.
 */
public class IntentHelper {

    public static Drawable getDrawable(Context context, int drawableRes) {
        return AppUtils.getDrawable(context, drawableRes);
    }

    /** The action-bar title, as given. */
    public static CharSequence formatTitle(String title) {
        return title;
    }

    /** The same headers as AppUtils.getAuthToken: the session's token. */
    public static Map<String, String> getAccessToken(Context context) {
        return AppUtils.getAuthToken(context);
    }
}
