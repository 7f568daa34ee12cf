package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Today's substitutions ("Substitutions"): per class, the absent teacher and the teacher who takes
 * the class instead (TeacherId).
 */
final class SubstitutionRoutes {

    private SubstitutionRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // TodaySubstitution {DbCon, UserTypeId, TeacherId}: a teacher (type 3) sees the classes they
        // take over, everyone else all of the school's.
        server.route("TodaySubstitution", body -> {
            boolean teacher = body.has("UserTypeId") && body.get("UserTypeId").getAsInt() == 3;
            JsonArray rows = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("Substitutions")) {
                JsonObject row = e.getAsJsonObject();
                if (text(row, "DbCon").equals(text(body, "DbCon"))
                        && (!teacher || text(row, "TeacherId").equals(text(body, "TeacherId")))) {
                    rows.add(row);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Substitutions", rows);
            return answer;
        });
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
