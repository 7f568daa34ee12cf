package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A school's academic sessions (GetAllSessions) and a user's switch between them (SwitchSession).
 * Sessions rows: SchoolCode, Name, DbCon, IsActive; UserSessions rows: UserToken, DbCon (the
 * session each user last switched to).
 */
final class SessionRoutes {

    private SessionRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetAllSessions {Schoolcode}: that school's sessions; refused without a school code.
        server.route("GetAllSessions", body -> {
            if (text(body, "Schoolcode").isEmpty()) {
                return SchoolServer.status("Failure", "Please give the school code.");
            }
            JsonArray sessions = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("Sessions")) {
                if (text(s.getAsJsonObject(), "SchoolCode").equalsIgnoreCase(text(body, "Schoolcode"))) {
                    sessions.add(s.deepCopy());
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("AllSessions", sessions);
            return answer;
        });
        // SwitchSession {DbCon, SwitchToDbCon, UserToken}: only to a session of the same school.
        server.route("SwitchSession", body -> {
            JsonObject from = session(data, text(body, "DbCon"));
            JsonObject to = session(data, text(body, "SwitchToDbCon"));
            if (from == null || to == null || !text(from, "SchoolCode").equals(text(to, "SchoolCode"))) {
                return SchoolServer.status("Failure", "No such session of this school.");
            }
            JsonArray users = data.getAsJsonArray("UserSessions");
            JsonObject user = null;
            for (JsonElement u : users) {
                if (text(u.getAsJsonObject(), "UserToken").equals(text(body, "UserToken"))) {
                    user = u.getAsJsonObject();
                }
            }
            if (user == null) {
                user = new JsonObject();
                user.addProperty("UserToken", text(body, "UserToken"));
                users.add(user);
            }
            user.addProperty("DbCon", text(to, "DbCon"));
            return SchoolServer.status("Success", "Session switched.");
        });
    }

    private static JsonObject session(JsonObject data, String dbCon) {
        for (JsonElement s : data.getAsJsonArray("Sessions")) {
            if (text(s.getAsJsonObject(), "DbCon").equalsIgnoreCase(dbCon)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /** A value as text; "" when missing or null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
