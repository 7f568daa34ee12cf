package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltarex.R;

/**
 * The logged-in session, kept in the app's private preferences.
 */
public class SessionPrefs {

    private static final String PREFS = "session";
    private static final String KEY_BASE_URL = "BaseUrl";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The school server's base URL, ending in "/"; the base_url resource until one is stored. */
    public static String getBaseUrl(Context context) {
        return prefs(context).getString(KEY_BASE_URL, context.getString(R.string.base_url));
    }
}
