package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A student's record as a parent sees it (answered by GetEventStudentParticipation and
 * GetAttendance, see GalleryRoutes and AttendanceRoutes): the events the student took part in ("StudentEvents":
 * StudentId, Title, Details, Position, FromDate, ToDate) and the lesson-by-lesson attendance
 * ("SubjectAttendance": StudentId, SubjectName, Date, Topic, Status P/A, LeaveType 0/1/2).
 */
final class StudentActivityRoutes {

    private StudentActivityRoutes() {
    }

    /** The rows of the table whose StudentId is the request's, without it, under listKey. */
    static JsonObject rowsOf(JsonObject data, String table, JsonObject request, String listKey) {
        if (!request.has("StudentId")) {
            return SchoolServer.status("Failure", "No student chosen.");
        }
        String studentId = request.get("StudentId").getAsString();
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("StudentId").getAsString().equals(studentId)) {
                JsonObject copy = row.deepCopy();
                copy.remove("StudentId");
                rows.add(copy);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add(listKey, rows);
        return answer;
    }
}
