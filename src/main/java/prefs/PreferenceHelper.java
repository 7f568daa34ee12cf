package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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

    /** Keeps the school's info (the first school of a SchoolInfo array) under the server's names. */
    public void saveSchoolInfo(JsonArray schoolInfo, Context context) {
        if (schoolInfo.size() > 0 && schoolInfo.get(0).isJsonObject()) {
            save(schoolInfo.get(0).getAsJsonObject(), context);
        }
    }

    /** Keeps the startup info (the app's switches and the school's links) under the server's names. */
    public void saveStartupInfo(JsonObject startupInfo, Context context) {
        save(startupInfo, context);
    }

    /** The setting named key as text; "" when it isn't stored. */
    public String getString(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** Stores each field: true/false as a flag, any other value as text; a null field is forgotten. */
    private void save(JsonObject info, Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (Map.Entry<String, JsonElement> field : info.entrySet()) {
            JsonElement value = field.getValue();
            if (value.isJsonNull()) {
                editor.remove(field.getKey());
            } else if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                editor.putBoolean(field.getKey(), value.getAsBoolean());
            } else {
                editor.putString(field.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        editor.apply();
    }
}
