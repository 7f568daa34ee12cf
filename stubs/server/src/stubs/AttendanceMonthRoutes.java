package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A student's attendance of one month, lesson by lesson, from "SubjectAttendance" (Date MM/dd/yyyy). */
final class AttendanceMonthRoutes {

    private AttendanceMonthRoutes() {
    }

    static void register(SchoolServer server) {
        // GetStudentAttendanceForMonth {DbCon, StudentId, Month (1-12), Year}.
        server.route("GetStudentAttendanceForMonth", body -> {
            if (!body.has("StudentId") || !body.has("Month") || !body.has("Year")) {
                return SchoolServer.status("Failure", "No student or month chosen.");
            }
            String studentId = body.get("StudentId").getAsString();
            int month = body.get("Month").getAsInt();
            int year = body.get("Year").getAsInt();
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.data().getAsJsonArray("SubjectAttendance")) {
                JsonObject row = e.getAsJsonObject();
                String[] date = row.get("Date").getAsString().split("/");
                if (row.get("StudentId").getAsString().equals(studentId)
                        && Integer.parseInt(date[0]) == month && Integer.parseInt(date[2]) == year) {
                    JsonObject copy = row.deepCopy();
                    copy.remove("StudentId");
                    rows.add(copy);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Attendance", rows);
            return answer;
        });
    }
}
