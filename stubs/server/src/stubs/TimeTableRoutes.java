package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A teacher's week of periods (the teacher's lessons of the classes' timetable, Students.lessons:
 * DayName, TimeSlot, ClassId, ClassName, TeacherClassId, SubjectId, SubjectName, UserTeacherId,
 * Color, IsClassIncharge, IsEditable, IsAdmin, ...), as the teacher's timetable screen lists them.
 */
final class TimeTableRoutes {

    private TimeTableRoutes() {
    }

    /**
     * GetTeacherTimeTable {DbCon, TeacherId} (served by ClassTimetableRoutes): every period of that
     * teacher under "TimeTableData".
     */
    static JsonObject periods(SchoolServer server, JsonObject request) {
        String teacherId = request.has("TeacherId") ? request.get("TeacherId").getAsString() : "";
        JsonArray periods = new JsonArray();
        for (JsonObject p : Students.lessons(server.data())) {
            if (p.get("TeacherId").getAsString().equals(teacherId)) {
                periods.add(p);
            }
        }
        if (periods.size() == 0) {
            return SchoolServer.status("Failure", "No time table found for this teacher.");
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("TimeTableData", periods);
        return answer;
    }
}
