package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

/**
 * The staff's attendance register, a day at a time (dates "MM/dd/yyyy"): every "Staff" member,
 * with the leave applied for that day ("StaffLeaves": LeaveApplyTeacherId, TeacherId, LeaveType,
 * FromDate, ToDate, Reason) and what was marked for that day ("StaffAttendance": TeacherId, Date
 * and the marked fields).
 */
final class StaffAttendanceRoutes {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    /** The fields a mark may set, named as the register's rows name them. */
    private static final List<String> MARKS = Arrays.asList("InDateTime", "OutDateTime", "IsAbsent", "IsLeave",
            "LateComing", "EarlyGoing", "IsHalfDay");

    private StaffAttendanceRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetTeachersForAttendanceV2 {Date}: the day's register under "Teachers".
        server.route("GetTeachersForAttendanceV2", request -> {
            String date = request.get("Date").getAsString();
            JsonArray teachers = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("Staff")) {
                JsonObject staff = s.getAsJsonObject();
                int id = staff.get("TeacherId").getAsInt();
                JsonObject row = new JsonObject();
                row.addProperty("TeacherId", id);
                for (String key : new String[]{"Name", "Email", "ContactNo", "Pic"}) {
                    row.add(key, staff.get(key));
                }
                row.addProperty("InDateTime", "");
                row.addProperty("OutDateTime", "");
                row.addProperty("LeaveApplyTeacherId", -1);
                row.addProperty("LeaveType", "");
                JsonObject leave = leaveOn(data, id, date);
                if (leave != null) {
                    row.add("LeaveApplyTeacherId", leave.get("LeaveApplyTeacherId"));
                    row.add("LeaveType", leave.get("LeaveType"));
                    row.addProperty("IsLeave", true);
                }
                JsonObject marked = marked(data, id, date);
                if (marked != null) {
                    for (String key : MARKS) {
                        if (marked.has(key)) {
                            row.add(key, marked.get(key));
                        }
                    }
                }
                teachers.add(row);
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Teachers", teachers);
            return answer;
        });
        // MarkTeacherAttendanceV3 {Date, TeacherId, one or more marks}: stored for that day.
        server.route("MarkTeacherAttendanceV3", request -> {
            int id = request.get("TeacherId").getAsInt();
            String date = request.get("Date").getAsString();
            String name = null;
            for (JsonElement s : data.getAsJsonArray("Staff")) {
                if (s.getAsJsonObject().get("TeacherId").getAsInt() == id) {
                    name = s.getAsJsonObject().get("Name").getAsString();
                }
            }
            if (name == null) {
                return SchoolServer.status("Failure", "No such teacher.");
            }
            JsonObject marked = marked(data, id, date);
            if (marked == null) {
                marked = new JsonObject();
                marked.addProperty("TeacherId", id);
                marked.addProperty("Date", date);
                data.getAsJsonArray("StaffAttendance").add(marked);
            }
            for (String key : MARKS) {
                if (request.has(key)) {
                    marked.add(key, request.get(key));
                }
            }
            return SchoolServer.status("Success", "Attendance marked for " + name + ".");
        });
        // ViewTeacherLeave {LeaveApplyTeacherId}: the leave application under "Leave".
        server.route("ViewTeacherLeave", request -> {
            for (JsonElement l : data.getAsJsonArray("StaffLeaves")) {
                if (l.getAsJsonObject().get("LeaveApplyTeacherId").getAsInt() == request.get("LeaveApplyTeacherId").getAsInt()) {
                    JsonObject answer = SchoolServer.status("Success", "");
                    answer.add("Leave", l.deepCopy());
                    return answer;
                }
            }
            return SchoolServer.status("Failure", "No such leave application.");
        });
    }

    private static JsonObject leaveOn(JsonObject data, int teacherId, String date) {
        LocalDate day = LocalDate.parse(date, DATE);
        for (JsonElement l : data.getAsJsonArray("StaffLeaves")) {
            JsonObject leave = l.getAsJsonObject();
            if (leave.get("TeacherId").getAsInt() == teacherId
                    && !day.isBefore(LocalDate.parse(leave.get("FromDate").getAsString(), DATE))
                    && !day.isAfter(LocalDate.parse(leave.get("ToDate").getAsString(), DATE))) {
                return leave;
            }
        }
        return null;
    }

    private static JsonObject marked(JsonObject data, int teacherId, String date) {
        for (JsonElement m : data.getAsJsonArray("StaffAttendance")) {
            JsonObject row = m.getAsJsonObject();
            if (row.get("TeacherId").getAsInt() == teacherId && row.get("Date").getAsString().equals(date)) {
                return row;
            }
        }
        return null;
    }
}
