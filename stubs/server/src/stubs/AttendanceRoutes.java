package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Students' daily attendance: the day's summary of every class (AttendanceSummary), one class's
 * roll for a day (GetAttendance), the periods of a class's day (AutoAttendanceDetail) and the
 * students absent again and again (GetRegularAbsentees). The data: the classes (SchoolClasses,
 * with their coordinator CordId; a class's TeacherClassId and SubId are its in-charge's subject
 * there, TeacherClassSubjects) and their students (Students), and "AttendanceRegisters", one per
 * class and day (Date MM/dd/yyyy) that the roll was called:
 * its Marks (per student, Status "P" present or "A" away, LeaveType "0" absent, "1" full-day
 * leave, "2" half-day leave) and its Periods (subject, topic, and whether the teacher was present
 * "P" or away "A", on leave of LeaveType).
 */
final class AttendanceRoutes {

    private AttendanceRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("AttendanceSummary", request -> summary(server.data(), request));
        // GetAttendance {StudentId}: that student's attendance by lesson; else a class's roll.
        server.route("GetAttendance", request -> request.has("StudentId")
                ? StudentActivityRoutes.rowsOf(server.data(), "SubjectAttendance", request, "Attendance")
                : classRoll(server.data(), request));
        server.route("AutoAttendanceDetail", request -> periods(server.data(), request));
        server.route("GetRegularAbsentees", request -> regularAbsentees(server.data()));
    }

    /**
     * AttendanceSummary {AttendanceDate, CordId}: per class whose roll was called that day (only a
     * coordinator's own classes unless CordId is -1), its counts of present, absent, full-day and
     * half-day leave; TotalStrength counts the students of all those classes.
     */
    private static JsonObject summary(JsonObject data, JsonObject request) {
        String date = text(request, "AttendanceDate");
        String cordId = text(request, "CordId");
        JsonArray info = new JsonArray();
        int strength = 0;
        for (JsonElement c : data.getAsJsonArray("SchoolClasses")) {
            JsonObject schoolClass = c.getAsJsonObject();
            if (!cordId.equals("-1") && !text(schoolClass, "CordId").equals(cordId)) {
                continue;
            }
            int classId = schoolClass.get("ClassId").getAsInt();
            strength += students(data, classId).size();
            JsonObject register = register(data, classId, date);
            if (register == null) {
                continue;
            }
            int present = 0, absent = 0, fullLeave = 0, halfLeave = 0;
            for (JsonElement m : register.getAsJsonArray("Marks")) {
                switch (status(m.getAsJsonObject())) {
                    case "Present": present++; break;
                    case "Full Day Leave": fullLeave++; break;
                    case "Half Day Leave": halfLeave++; break;
                    default: absent++;
                }
            }
            JsonObject row = new JsonObject();
            row.add("Id", register.get("Id"));
            row.add("ClassId", schoolClass.get("ClassId"));
            JsonObject section = section(data, schoolClass);
            row.add("TeacherClassId", section == null ? null : section.get("TeacherClassId"));
            row.add("SubId", section == null ? null : section.get("SubjectId"));
            row.add("ClassName", schoolClass.get("Name"));
            row.add("Section", schoolClass.get("Section"));
            row.addProperty("Present", String.valueOf(present));
            row.addProperty("Absent", String.valueOf(absent));
            row.addProperty("FullLeave", String.valueOf(fullLeave));
            row.addProperty("HalfLeave", String.valueOf(halfLeave));
            info.add(row);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("AttendanceInfo", info);
        answer.addProperty("TotalStrength", strength);
        return answer;
    }

    /** GetAttendance {TeacherClassId, AttendanceDate}: each student of that class with their status. */
    private static JsonObject classRoll(JsonObject data, JsonObject request) {
        JsonObject schoolClass = null;
        for (JsonElement c : data.getAsJsonArray("SchoolClasses")) {
            JsonObject section = section(data, c.getAsJsonObject());
            if (section != null && text(section, "TeacherClassId").equals(text(request, "TeacherClassId"))) {
                schoolClass = c.getAsJsonObject();
            }
        }
        if (schoolClass == null) {
            return SchoolServer.status("Failure", "No such class.");
        }
        JsonObject register = register(data, schoolClass.get("ClassId").getAsInt(), text(request, "AttendanceDate"));
        Map<String, String> statuses = new HashMap<>();
        if (register != null) {
            for (JsonElement m : register.getAsJsonArray("Marks")) {
                statuses.put(text(m.getAsJsonObject(), "StudentId"), status(m.getAsJsonObject()));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject student : students(data, schoolClass.get("ClassId").getAsInt())) {
            JsonObject row = new JsonObject();
            row.add("Name", student.get("Name"));
            row.addProperty("Status", statuses.getOrDefault(text(student, "StudentId"), "NotMarked"));
            list.add(row);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("AttendanceList", list);
        return answer;
    }

    /** AutoAttendanceDetail {Id}: the periods of that register, each with the register's date. */
    private static JsonObject periods(JsonObject data, JsonObject request) {
        for (JsonElement r : data.getAsJsonArray("AttendanceRegisters")) {
            JsonObject register = r.getAsJsonObject();
            if (text(register, "Id").equals(text(request, "Id"))) {
                JsonArray details = new JsonArray();
                for (JsonElement p : register.getAsJsonArray("Periods")) {
                    JsonObject row = p.getAsJsonObject().deepCopy();
                    row.add("Date", register.get("Date"));
                    details.add(row);
                }
                JsonObject answer = SchoolServer.status("Success", "");
                answer.add("AttendanceDetails", details);
                return answer;
            }
        }
        return SchoolServer.status("Failure", "No such attendance.");
    }

    /** GetRegularAbsentees: the students away (absent or on leave) on two days or more. */
    private static JsonObject regularAbsentees(JsonObject data) {
        Map<String, Integer> daysAway = new HashMap<>();
        for (JsonElement r : data.getAsJsonArray("AttendanceRegisters")) {
            for (JsonElement m : r.getAsJsonObject().getAsJsonArray("Marks")) {
                if (text(m.getAsJsonObject(), "Status").equals("A")) {
                    daysAway.merge(text(m.getAsJsonObject(), "StudentId"), 1, Integer::sum);
                }
            }
        }
        JsonArray absentees = new JsonArray();
        for (JsonObject student : Students.all(data, null, null)) {
            if (daysAway.getOrDefault(text(student, "StudentId"), 0) >= 2) {
                absentees.add(Students.pick(student, "StudentId", "ClassId", "AdmNo", "StudentName", "FatherName", "ContactNo", "ClassName"));
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Absentees", absentees);
        return answer;
    }

    private static String status(JsonObject mark) {
        if (text(mark, "Status").equals("P")) {
            return "Present";
        }
        switch (text(mark, "LeaveType")) {
            case "1": return "Full Day Leave";
            case "2": return "Half Day Leave";
            default: return "Absent";
        }
    }

    private static JsonObject register(JsonObject data, int classId, String date) {
        for (JsonElement r : data.getAsJsonArray("AttendanceRegisters")) {
            JsonObject register = r.getAsJsonObject();
            if (register.get("ClassId").getAsInt() == classId && text(register, "Date").equals(date)) {
                return register;
            }
        }
        return null;
    }

    private static List<JsonObject> students(JsonObject data, int classId) {
        return Students.all(data, "ClassId", String.valueOf(classId));
    }

    /** The class's in-charge's subject in it (TeacherClassSubjects), or null. */
    private static JsonObject section(JsonObject data, JsonObject schoolClass) {
        for (JsonElement s : data.getAsJsonArray("TeacherClassSubjects")) {
            if (text(s.getAsJsonObject(), "ClassId").equals(text(schoolClass, "ClassId"))
                    && text(s.getAsJsonObject(), "TeacherId").equals(text(schoolClass, "InchargeId"))) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
