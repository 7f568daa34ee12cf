package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The syllabus covered so far ("SyllabusCoverage": SyllabusId, ClassId, Class, Subject, Teacher,
 * Topic, SubTopic).
 */
final class SyllabusSummaryRoutes {

    private SyllabusSummaryRoutes() {
    }

    static void register(SchoolServer server) {
        // SyllabusSummary {ClassId}: that class's covered topics, or every class's for -1.
        server.route("SyllabusSummary", request -> {
            int classId = request.get("ClassId").getAsInt();
            JsonArray rows = new JsonArray();
            for (JsonElement s : server.data().getAsJsonArray("SyllabusCoverage")) {
                if (classId == -1 || s.getAsJsonObject().get("ClassId").getAsInt() == classId) {
                    rows.add(s.deepCopy());
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Syllabus", rows);
            return answer;
        });
    }
}
