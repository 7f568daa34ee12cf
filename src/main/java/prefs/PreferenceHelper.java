package prefs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import provider.ContentContract;
import util.SessionPrefs;

/**
 * The school's settings from the server (school and startup info), kept in the app's private
 * preferences under the server's own names, e.g. "IsEasyFee".
 */
public class PreferenceHelper {

    private static final String PREFS = "school_info";

    /** Each SchoolInfo field kept in the app's table of schools (ContentContract), and its column there. */
    private static final String[][] SCHOOL_COLUMNS = {{"SchoolId", "school_id"}, {"DbCon", "dbCon"}, {"SchoolName", "name"},
            {"IsFee", "isFee"}, {"IsPrincipalNote", "is_principal_note"}, {"IsExtAttandance", "is_Ext_attandance"},
            {"IsFeeOnlinePayment", "IsFeeOnlinePayment"}};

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

    /**
     * Keeps each school of the login's SchoolInfo as its row of the table of schools (in place of
     * the row of the same dbCon), the settings of the first school under their own names (in place
     * of every setting kept before), and its DbCon, SchoolCode and SchoolId as the session's.
     */
    public void saveSchoolInfo(JsonArray schoolInfo, Context context) {
        prefs(context).edit().clear().apply();
        for (JsonElement school : schoolInfo) {
            saveSchoolRow(school.getAsJsonObject(), context);
        }
        if (schoolInfo.size() == 0) {
            return;
        }
        JsonObject school = schoolInfo.get(0).getAsJsonObject();
        saveStartupInfo(school, context);
        if (school.has("DbCon") && !school.get("DbCon").isJsonNull()) {
            SessionPrefs.setDbCon(context, school.get("DbCon").getAsString());
        }
        if (school.has("SchoolCode") && !school.get("SchoolCode").isJsonNull()) {
            SessionPrefs.setSchoolCode(context, school.get("SchoolCode").getAsString());
        }
        if (school.has("SchoolId") && !school.get("SchoolId").isJsonNull()) {
            SessionPrefs.setSchoolId(context, school.get("SchoolId").getAsString());
        }
    }

    /** The school's row of the table of schools: its SchoolInfo fields, true/false as 1/0. */
    private void saveSchoolRow(JsonObject school, Context context) {
        ContentValues row = new ContentValues();
        for (String[] column : SCHOOL_COLUMNS) {
            JsonElement value = school.get(column[0]);
            if (value != null && value.isJsonPrimitive()) {
                JsonPrimitive field = value.getAsJsonPrimitive();
                row.put(column[1], field.isBoolean() ? (field.getAsBoolean() ? "1" : "0") : field.getAsString());
            }
        }
        context.getContentResolver().delete(ContentContract.CONTENT_URI, "dbCon = ?", new String[]{String.valueOf(row.get("dbCon"))});
        context.getContentResolver().insert(ContentContract.CONTENT_URI, row);
    }

    /** Stores the object's plain settings under their own names: true/false as booleans, the rest as text. */
    public void saveStartupInfo(JsonObject info, Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : info.keySet()) {
            JsonElement value = info.get(key);
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
                editor.putBoolean(key, value.getAsBoolean());
            } else if (value.isJsonPrimitive()) {
                editor.putString(key, value.getAsString());
            }
        }
        editor.apply();
    }

    /** Same as getBoolean. */
    public boolean getFlag(Context context, String key) {
        return getBoolean(context, key);
    }
}
