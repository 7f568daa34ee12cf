package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The staff summaries: the teachers' notices (TeacherNotices), their planner entries
 * (PlannerEntries), each of one teacher (TeacherId) or, for an empty TeacherId, of everyone;
 * teachers' names from Teachers. The syllabus summary is SyllabusSummaryRoutes'.
 */
final class SummaryRoutes {

    private SummaryRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("NoticeSummaryWithSort", body -> {
            JsonArray notices = new JsonArray();
            for (JsonObject notice : newestFirst(data, "TeacherNotices", body)) {
                notices.add(row(data, notice, "For: " + notice.get("Audience").getAsString()));
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Notices", notices);
            return answer;
        });
        server.route("DairySummary", body -> {
            JsonArray entries = new JsonArray();
            for (JsonObject entry : newestFirst(data, "PlannerEntries", body)) {
                entries.add(row(data, entry, "For: " + entry.get("Date").getAsString()));
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Entries", entries);
            return answer;
        });
    }

    /** Whether the row is the requesting teacher's; every row is when the request names none. */
    private static boolean ofTeacher(JsonObject row, JsonObject request) {
        String teacherId = request.has("TeacherId") ? request.get("TeacherId").getAsString() : "";
        return teacherId.isEmpty() || row.get("TeacherId").getAsString().equals(teacherId);
    }

    /** The rows of the table that are the requesting teacher's, the latest Date (yyyy-MM-dd) first. */
    private static List<JsonObject> newestFirst(JsonObject data, String table, JsonObject request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (ofTeacher(e.getAsJsonObject(), request)) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("Date").getAsString()).reversed());
        return rows;
    }

    private static JsonObject row(JsonObject data, JsonObject source, String forBy) {
        JsonObject row = new JsonObject();
        row.add("Title", source.get("Title"));
        row.addProperty("ForBy", forBy);
        row.addProperty("TeacherName", teacherName(data, source.get("TeacherId").getAsInt()));
        row.add("ClassName", source.get("ClassName"));
        return row;
    }

    private static String teacherName(JsonObject data, int id) {
        for (JsonElement t : data.getAsJsonArray("Teachers")) {
            if (t.getAsJsonObject().get("Id").getAsInt() == id) {
                return t.getAsJsonObject().get("Name").getAsString();
            }
        }
        return "";
    }
}
