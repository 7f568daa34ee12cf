package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * The school's settings from the server (school and startup info), kept in the app's private
 * preferences under the server's own names, e.g. "IsEasyFee".
 */
public class PreferenceHelper {

    private static final String PREFS = "school_info";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The setting named key; false when it isn't stored. */
    public boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** Notes that the user has read the section (e.g. "Messaging") now, clearing its new mark. */
    public void markAsRead(String section, Context context) {
        prefs(context).edit().putLong("LastRead" + section, System.currentTimeMillis()).apply();
    }

    /** Forgets what is stored for a section (e.g. "Events"): its read and seen marks. */
    public void clearPreference(String section, Context context) {
        prefs(context).edit().remove(section).remove("LastRead" + section).remove("LastSeen" + section).apply();
    }

    /** Notes when the user last opened a section (e.g. "Downloads"), as a time in milliseconds. */
    public void setLastSeen(String section, Context context) {
        prefs(context).edit().putLong("LastSeen" + section, System.currentTimeMillis()).apply();
    }

    /** The school database that the name dbCon stands for, as stored here; dbCon itself if none. */
    public String getDbCon(Context context, String dbCon) {
        return prefs(context).getString(dbCon, dbCon);
    }

    /** Same as getBoolean. */
    public boolean getFlag(Context context, String key) {
        return getBoolean(context, key);
    }

    /** Stores each school's settings (the server's SchoolInfo / SchoolInfoObj rows) under their names. */
    public void saveSchoolInfo(JsonArray schools, Context context) {
        for (JsonElement school : schools) {
            if (school.isJsonObject()) {
                save(school.getAsJsonObject(), context);
            }
        }
    }

    /** Stores the server's startup settings (StartupInfo) under their names; nothing when null. */
    public void saveStartupInfo(JsonObject startupInfo, Context context) {
        if (startupInfo != null) {
            save(startupInfo, context);
        }
    }

    /** Keeps each plain value of the object: true/false as a flag, anything else as text. */
    private void save(JsonObject values, Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            if (entry.getValue().isJsonPrimitive()) {
                JsonPrimitive value = entry.getValue().getAsJsonPrimitive();
                if (value.isBoolean()) {
                    editor.putBoolean(entry.getKey(), value.getAsBoolean());
                } else {
                    editor.putString(entry.getKey(), value.getAsString());
                }
            }
        }
        editor.apply();
    }
}
