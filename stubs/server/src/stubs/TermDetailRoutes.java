package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The school's terms and classes and each class's subject-wise term details, which a class term
 * can be marked done on (ListTerms, PopulateClassNames, GetSubjectTermsDetails,
 * MarkClassTermAsDone). Data: "Terms", "TermClasses", "ClassTermDetails" (one row per section of
 * a class in a term) and "ClassTermsDone".
 */
final class TermDetailRoutes {

    private TermDetailRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("ListTerms", body -> list("ListTerms", data.getAsJsonArray("Terms")));
        server.route("PopulateClassNames", body -> list("PopulateClassNames", data.getAsJsonArray("TermClasses")));
        server.route("GetSubjectTermsDetails", body -> details(data, body));
        server.route("MarkClassTermAsDone", body -> markDone(data, body));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject list(String key, JsonArray rows) {
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add(key, rows);
        return answer;
    }

    private static boolean matches(JsonObject row, JsonObject body) {
        return text(row, "ClassName").equalsIgnoreCase(text(body, "ClassName"))
                && text(row, "TermId").equals(text(body, "TermId"));
    }

    private static boolean done(JsonObject data, JsonObject body) {
        for (JsonElement d : data.getAsJsonArray("ClassTermsDone")) {
            if (matches(d.getAsJsonObject(), body)) {
                return true;
            }
        }
        return false;
    }

    /** {DbCon, ClassName, TermId}: the class's sections in the term, and whether the term is done. */
    private static JsonObject details(JsonObject data, JsonObject body) {
        JsonArray sections = new JsonArray();
        for (JsonElement s : data.getAsJsonArray("ClassTermDetails")) {
            JsonObject section = s.getAsJsonObject();
            if (matches(section, body)) {
                JsonObject row = new JsonObject();
                row.add("Title", section.get("Title"));
                row.add("Subjects", section.get("Subjects"));
                sections.add(row);
            }
        }
        JsonObject answer = list("GetSubjectTermsDetails", sections);
        answer.addProperty("IsDone", done(data, body));
        return answer;
    }

    /** {DbCon, TermId, ClassName}: records the class's term as done, once. */
    private static JsonObject markDone(JsonObject data, JsonObject body) {
        if (done(data, body)) {
            return SchoolServer.status("Failure", "This class term is already marked as done.");
        }
        JsonObject row = new JsonObject();
        row.addProperty("ClassName", text(body, "ClassName"));
        row.addProperty("TermId", text(body, "TermId"));
        data.getAsJsonArray("ClassTermsDone").add(row);
        return SchoolServer.status("Success", "");
    }
}
