package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Online classes and tests (OnlineScheduleActivity, AddOnlineScheduleActivity, ViewTestActivity).
 * Data: "OnlineSchedules" (ScheduleId, Type, Title, ClassId, SubId, CreatedByUserId, Link, DateFrom and
 * DateTill as "MM/dd/yyyy HH:mm:ss", IsMultiSessionAllowed, IsDeleted), "ScheduledTestSittings"
 * (a test schedule's sittings), "TestBankTests" (a class subject's bank tests) and
 * "PersonalMeetingLinks" (a user's meeting id). Subject, class and teacher names come from
 * "TeacherClassSubjects", "SchoolClasses" and "Teachers"; a schedule's IsActive is its own stored
 * state (a new one is active).
 */
final class OnlineScheduleRoutes {

    private static final String STORED = "MM/dd/yyyy HH:mm:ss";
    private static final String[] TYPES = {"Online Class", "Online Test (External)", "Online Test (Test Bank)", "Online Class (Personal Meeting Id)"};

    private OnlineScheduleRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("ListScheduleforAdmin", body -> list(data, body, "Admin"));
        server.route("ListTeacherScheduleV2", body -> list(data, body, "Teacher"));
        server.route("ListStudentSchedule", body -> list(data, body, "Student"));
        server.route("DeleteSchedule", body -> markDeleted(data, body, true, "Schedule deleted."));
        server.route("ReviveSchedule", body -> markDeleted(data, body, false, "Schedule restored."));
        server.route("AddSchedule", body -> add(data, body));
        server.route("AddTestBankScheduleV3", body -> add(data, body));
        server.route("GetLink", body -> link(data, body));
        server.route("GetScheduledTestDetailV4", body -> sittings(data, body));
        server.route("GetTestBankTests", body -> bankTests(data, body));
        server.route("GetUserPersonalLink", body -> personalLink(data, body));
        server.route("CreateMeeting", body -> meeting(body));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static Date parse(String pattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String day(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
    }

    /** The ClassId of the student (Students), or "". */
    private static String classOf(JsonObject data, String studentId) {
        JsonObject student = Students.record(data, "StudentId", studentId);
        return student == null ? "" : text(student, "ClassId");
    }

    private static String name(JsonObject data, String key, String idKey, String id, String nameKey) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (text(e.getAsJsonObject(), idKey).equals(id)) {
                return text(e.getAsJsonObject(), nameKey);
            }
        }
        return "";
    }

    /**
     * The schedules of the request's ForDate ("MMM dd, yyyy"): an admin's of ClassId (-1: all),
     * a teacher's own (all for a coordinator, IsCord), the deleted ones when ShowActive is false,
     * a student's of the class, not deleted. ScheduleDetails rows as the app's ScheduleItem.
     */
    private static JsonObject list(JsonObject data, JsonObject body, String who) {
        String forDay = day(parse("MMM dd, yyyy", text(body, "ForDate")));
        String classId = who.equals("Student") ? classOf(data, text(body, "StudentId")) : text(body, "ClassId");
        boolean deleted = who.equals("Teacher") && body.has("ShowActive") && !body.get("ShowActive").getAsBoolean();
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("OnlineSchedules")) {
            JsonObject s = e.getAsJsonObject();
            boolean mine = who.equals("Admin") ? classId.equals("-1") || text(s, "ClassId").equals(classId)
                    : who.equals("Student") ? text(s, "ClassId").equals(classId)
                    : body.has("IsCord") && body.get("IsCord").getAsBoolean() || text(s, "CreatedByUserId").equals(text(body, "UserId"));
            if (mine && s.has("DateFrom") && day(parse(STORED, text(s, "DateFrom"))).equals(forDay)
                    && s.get("IsDeleted").getAsBoolean() == deleted) {
                rows.add(item(data, s));
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("ScheduleDetails", rows);
        return answer;
    }

    private static JsonObject item(JsonObject data, JsonObject s) {
        JsonObject row = s.deepCopy();
        row.remove("CreatedByUserId");
        row.add("Id", row.remove("ScheduleId"));
        row.addProperty("SubjectName", name(data, "TeacherClassSubjects", "SubjectId", text(s, "SubId"), "SubjectName"));
        row.addProperty("ClassName", name(data, "SchoolClasses", "ClassId", text(s, "ClassId"), "ClassName"));
        row.addProperty("TeacherName", name(data, "Teachers", "Id", text(s, "CreatedByUserId"), "Name"));
        row.addProperty("ScheduleType", TYPES[s.get("Type").getAsInt()]);
        row.add("Date", s.get("DateFrom"));
        row.add("EndDate", s.get("DateTill"));
        return row;
    }

    private static JsonObject find(JsonObject data, String id) {
        for (JsonElement e : data.getAsJsonArray("OnlineSchedules")) {
            if (text(e.getAsJsonObject(), "ScheduleId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject markDeleted(JsonObject data, JsonObject body, boolean deleted, String message) {
        JsonObject s = find(data, text(body, "Id"));
        if (s == null) {
            return SchoolServer.status("Failure", "No such schedule.");
        }
        s.addProperty("IsDeleted", deleted);
        return SchoolServer.status("Success", message);
    }

    /**
     * AddSchedule / AddTestBankScheduleV3: stores the schedule; dates come as "MMM dd yyyy hh:mma".
     * A test-bank schedule (TestId) gets its test's link under the school's server, as the seed's
     * ("OnlineTest/Start/" and the schedule's id).
     */
    private static JsonObject add(JsonObject data, JsonObject body) {
        Date from = parse("MMM dd yyyy hh:mma", text(body, "DateFrom"));
        Date till = text(body, "DateTill").isEmpty() ? from : parse("MMM dd yyyy hh:mma", text(body, "DateTill"));
        if (text(body, "Title").isEmpty() || from == null || till == null) {
            return SchoolServer.status("Failure", "Title and dates are required.");
        }
        int id = 0;
        for (JsonElement e : data.getAsJsonArray("OnlineSchedules")) {
            id = Math.max(id, e.getAsJsonObject().get("ScheduleId").getAsInt());
        }
        JsonObject s = new JsonObject();
        s.addProperty("ScheduleId", id + 1);
        s.addProperty("Type", body.get("ScheduleType").getAsInt());
        s.addProperty("Title", text(body, "Title"));
        s.addProperty("ClassId", Integer.parseInt(text(body, "ClassId")));
        s.addProperty("SubId", Integer.parseInt(text(body, "SubjectId")));
        s.addProperty("CreatedByUserId", text(body, "CreatedByUserId"));
        s.addProperty("Link", body.has("TestId") ? "OnlineTest/Start/" + (id + 1) : text(body, "Link"));
        s.addProperty("TestId", body.has("TestId") ? body.get("TestId").getAsInt() : -1);
        s.addProperty("DateFrom", new SimpleDateFormat(STORED, Locale.US).format(from));
        s.addProperty("DateTill", new SimpleDateFormat(STORED, Locale.US).format(till));
        s.addProperty("IsMultiSessionAllowed", body.has("IsMutiple") && body.get("IsMutiple").getAsBoolean());
        s.addProperty("IsDeleted", false);
        s.addProperty("IsActive", true);
        data.getAsJsonArray("OnlineSchedules").add(s);
        return SchoolServer.status("Success", "Online Schedule Added successfully.");
    }

    /** GetLink {Link, StudentId}: a student of the schedule's class may open its link. */
    private static JsonObject link(JsonObject data, JsonObject body) {
        String classId = classOf(data, text(body, "StudentId"));
        for (JsonElement e : data.getAsJsonArray("OnlineSchedules")) {
            JsonObject s = e.getAsJsonObject();
            if (text(s, "Link").equals(text(body, "Link")) && text(s, "ClassId").equals(classId)) {
                return SchoolServer.status("Success", "");
            }
        }
        return SchoolServer.status("Failure", "This test is not for your class.");
    }

    /** GetScheduledTestDetailV4 {ScheduleId}: its sittings, as TestDetails. */
    private static JsonObject sittings(JsonObject data, JsonObject body) {
        if (find(data, text(body, "ScheduleId")) == null) {
            return SchoolServer.status("Failure", "No such schedule.");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ScheduledTestSittings")) {
            JsonObject sitting = e.getAsJsonObject();
            if (text(sitting, "ScheduleId").equals(text(body, "ScheduleId"))) {
                JsonObject row = sitting.deepCopy();
                row.remove("ScheduleId");
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("TestDetails", rows);
        return answer;
    }

    /** GetTestBankTests {ClassId, SubjectId}: the bank's tests of that class subject. */
    private static JsonObject bankTests(JsonObject data, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("TestBankTests")) {
            JsonObject test = e.getAsJsonObject();
            if (text(test, "ClassId").equals(text(body, "ClassId")) && text(test, "SubjectId").equals(text(body, "SubjectId"))) {
                JsonObject row = new JsonObject();
                row.add("TestId", test.get("TestId"));
                row.add("TestName", test.get("TestName"));
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("TestBankTests", rows);
        return answer;
    }

    /** GetUserPersonalLink {Id: user}: the user's meeting link as ID. */
    private static JsonObject personalLink(JsonObject data, JsonObject body) {
        String link = name(data, "PersonalMeetingLinks", "UserId", text(body, "Id"), "Link");
        if (link.isEmpty()) {
            return SchoolServer.status("Failure", "No personal meeting id is set for you.");
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.addProperty("ID", link);
        return answer;
    }

    /** CreateMeeting {Title, DateFrom}: a new meeting link as ID, named after the title and start. */
    private static JsonObject meeting(JsonObject body) {
        Date from = parse("MMM dd yyyy hh:mma", text(body, "DateFrom"));
        if (text(body, "Title").isEmpty() || from == null) {
            return SchoolServer.status("Failure", "Title and start are required.");
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.addProperty("ID", "https://meet.example.org/" + text(body, "Title").replaceAll("[^A-Za-z0-9]+", "-")
                + "-" + new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(from));
        return answer;
    }
}
