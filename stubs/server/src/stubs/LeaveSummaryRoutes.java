package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The leave requests that the school decides on: students' ("StudentLeaveRequests", each answered
 * with its student's name, admission and contact numbers, class and the TeacherId of its class
 * in-charge under InchargeId) and teachers' ("TeacherLeaveRequests"). Status 0 is pending, 1
 * approved, 2 rejected, 3 on hold.
 */
final class LeaveSummaryRoutes {

    private LeaveSummaryRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // {DbCon, UserTypeId, TeacherId}: a teacher (type 3) sees the leaves of the classes in
        // their charge, everyone else all of the school's.
        server.route("StudentLeavesSummary", body -> leaves(data, "StudentLeaveRequests", "InchargeId", body));
        // The same for teachers' leaves: a teacher sees their own.
        server.route("TeacherLeavesSummary", body -> leaves(data, "TeacherLeaveRequests", "TeacherId", body));
        // {DbCon, LeaveId, Status 1 or 2}: decides a pending (or held) request.
        server.route("UpdateStudentLeaveStatus", body -> decide(data, "StudentLeaveRequests", body));
        server.route("UpdateTeacherLeaveStatus", body -> decide(data, "TeacherLeaveRequests", body));
    }

    private static JsonObject leaves(JsonObject data, String table, String teacherKey, JsonObject body) {
        boolean teacher = body.has("UserTypeId") && body.get("UserTypeId").getAsInt() == 3;
        return leaves(data, table, teacher ? teacherKey : null, text(body, "TeacherId"), body);
    }

    /** The leaves of the table in the request's school whose key holds the value (all for a null key), under "Leaves". */
    static JsonObject leaves(JsonObject data, String table, String key, String value, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject leave = Students.with(data, e.getAsJsonObject().deepCopy(), e.getAsJsonObject().has("StudentId")
                    ? new String[]{"StudentName", "AdmNo", "ClassName", "ContactNo", "InchargeId"} : new String[0]);
            if (text(leave, "DbCon").equals(text(body, "DbCon")) && (key == null || text(leave, key).equals(value))) {
                rows.add(leave);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Leaves", rows);
        return answer;
    }

    private static JsonObject decide(JsonObject data, String table, JsonObject body) {
        String status = text(body, "Status");
        if (!status.equals("1") && !status.equals("2")) {
            return SchoolServer.status("Failure", "Status must be 1 (approve) or 2 (reject).");
        }
        for (JsonElement e : data.getAsJsonArray(table)) {
            JsonObject leave = e.getAsJsonObject();
            if (text(leave, "DbCon").equals(text(body, "DbCon")) && text(leave, "LeaveId").equals(text(body, "LeaveId"))) {
                int current = leave.get("Status").getAsInt();
                if (current == 1 || current == 2) {
                    return SchoolServer.status("Failure", "This leave is already decided.");
                }
                leave.addProperty("Status", Integer.parseInt(status));
                return SchoolServer.status("Success", status.equals("1") ? "Leave approved." : "Leave rejected.");
            }
        }
        return SchoolServer.status("Failure", "No such leave.");
    }

    /** A value as text; "" when missing or null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
