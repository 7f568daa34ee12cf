package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The syllabus covered so far ("SyllabusCoverage": SyllabusId, ClassId, Class, Subject, Teacher,
 * TeacherId, Topic, SubTopic), of one class and of one teacher where the request names them.
 */
final class SyllabusSummaryRoutes {

    private SyllabusSummaryRoutes() {
    }

    static void register(SchoolServer server) {
        // SyllabusSummary {ClassId}: that class's covered topics, or every class's for -1.
        server.route("SyllabusSummary", request -> {
            int classId = request.has("ClassId") ? request.get("ClassId").getAsInt() : -1;
            String teacherId = request.has("TeacherId") ? request.get("TeacherId").getAsString() : "";
            JsonArray rows = new JsonArray();
            for (JsonElement s : server.data().getAsJsonArray("SyllabusCoverage")) {
                JsonObject row = s.getAsJsonObject();
                if ((classId == -1 || row.get("ClassId").getAsInt() == classId)
                        && (teacherId.isEmpty() || row.get("TeacherId").getAsString().equals(teacherId))) {
                    rows.add(s.deepCopy());
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Syllabus", rows);
            return answer;
        });
    }
}
