package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Who saw or submitted a work, who attended an online class or test (and a student's answers
 * there), marking a student present, a submitted file's checked copy, and a subject's videos
 * grouped by subject.
 * Data: Works, the students (Students), WorkViews, WorkSubmissions, OnlineSchedules, ScheduleAttendance,
 * TestAnswers, SubjectVideos; the checked copies are kept as ServerFiles.
 */
class WorkSeenRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // WorkSeenList {Id: work}: each student of the work's class, when they saw it, whether and
        // when they submitted it.
        server.route("WorkSeenList", body -> {
            JsonObject work = find(data, "Works", "WorkId", body.get("Id").getAsInt());
            if (work == null) {
                return SchoolServer.status("Failure", "No such work.");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject student : classStudents(data, work.get("ClassId").getAsInt())) {
                int id = student.get("StudentId").getAsInt();
                JsonObject view = find(data, "WorkViews", work, id);
                JsonObject submission = find(data, "WorkSubmissions", work, id);
                JsonObject row = row(student, view == null ? "" : view.get("SeenAt").getAsString(), false);
                row.addProperty("IsSubmitted", submission != null);
                row.addProperty("SubmittedOn", submission == null ? "" : submission.get("SubmittedOn").getAsString());
                rows.add(row);
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("WorkSeens", rows);
            return answer;
        });
        // GetWorkSubmitDetailsNew1 {WorkId, StudentId}: the files the student submitted for it.
        server.route("GetWorkSubmitDetailsNew1", body -> {
            JsonObject work = find(data, "Works", "WorkId", body.get("WorkId").getAsInt());
            if (work == null) {
                return SchoolServer.status("Failure", "No such work.");
            }
            JsonObject submission = find(data, "WorkSubmissions", work, body.get("StudentId").getAsInt());
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("WorkSubmitImages", submission == null ? new JsonArray() : submission.get("Files").deepCopy());
            return answer;
        });
        // UploadCheckedWork.php (multipart UserToken, SchoolCode, one file named as a submitted
        // file): the checked copy is kept in that file's place, WorkSubmitImages/<school>/<name>,
        // where its row leads; answers the name, or "Failure." when no submission holds that file.
        server.rawRoute("UploadCheckedWork.php", body -> {
            AddAchievementRoutes.Multipart form = AddAchievementRoutes.Multipart.parse(server.header("Content-Type"), body);
            String school = form.fields.getOrDefault("SchoolCode", "");
            for (JsonElement s : data.getAsJsonArray("WorkSubmissions")) {
                for (JsonElement f : s.getAsJsonObject().getAsJsonArray("Files")) {
                    String name = f.getAsJsonObject().get("FileName").getAsString();
                    if (!school.isEmpty() && form.files.size() == 1 && form.files.containsKey(name)) {
                        server.storeFile("WorkSubmitImages/" + school + "/" + name, form.contents.get(name));
                        return name;
                    }
                }
            }
            return "Failure.";
        });
        server.route("ScheduleAttendListV2", body -> attendees(data, body.get("Id").getAsInt(), 1));
        server.route("ListOfAttendeesForOnlineTest", body -> attendees(data, body.get("Id").getAsInt(), 2));
        // MarkScheduleAttend {ScheduleId, StudentId}: the student is stored as attending now.
        server.route("MarkScheduleAttend", body -> {
            JsonObject schedule = find(data, "OnlineSchedules", "ScheduleId", body.get("ScheduleId").getAsInt());
            int studentId = body.get("StudentId").getAsInt();
            if (schedule == null || !inClass(data, studentId, schedule.get("ClassId").getAsInt())) {
                return SchoolServer.status("Failure", "No such student in this schedule.");
            }
            if (find(data, "ScheduleAttendance", "ScheduleId", schedule, studentId) != null) {
                return SchoolServer.status("Failure", "The student is already present.");
            }
            JsonObject attendance = new JsonObject();
            attendance.add("ScheduleId", schedule.get("ScheduleId"));
            attendance.addProperty("StudentId", studentId);
            attendance.addProperty("AttendedAt", new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(new Date()));
            data.getAsJsonArray("ScheduleAttendance").add(attendance);
            return SchoolServer.status("Success", "Marked present.");
        });
        // ScheduleAttendListDetail {ScheduleId, StudentId}: the student's answers there.
        server.route("ScheduleAttendListDetail", body -> {
            JsonArray answers = new JsonArray();
            for (JsonElement a : data.getAsJsonArray("TestAnswers")) {
                JsonObject row = a.getAsJsonObject();
                if (row.get("ScheduleId").getAsInt() == body.get("ScheduleId").getAsInt()
                        && row.get("StudentId").getAsInt() == body.get("StudentId").getAsInt()) {
                    JsonObject answer = new JsonObject();
                    for (String key : new String[]{"Question", "CorrectOption", "SelectedOption", "IsCorrect"}) {
                        answer.add(key, row.get(key));
                    }
                    answers.add(answer);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("StudentAnswers", answers);
            return answer;
        });
        // GetRelevantVideos {ClassId, SubjectId}: that subject's videos, of both kinds, as the one
        // entry of SubjectsVideos.
        server.route("GetRelevantVideos", body -> {
            JsonArray videos = new JsonArray();
            for (JsonElement v : data.getAsJsonArray("SubjectVideos")) {
                JsonObject video = v.getAsJsonObject();
                if (video.get("ClassId").getAsString().equals(body.get("ClassId").getAsString())
                        && video.get("SubjectId").getAsString().equals(body.get("SubjectId").getAsString())) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"Id", "Title", "VideoLink", "IsDeletable"}) {
                        row.add(key, video.get(key));
                    }
                    videos.add(row);
                }
            }
            JsonObject subject = new JsonObject();
            subject.add("SubjectId", body.get("SubjectId"));
            subject.add("Videos", videos);
            JsonArray subjects = new JsonArray();
            subjects.add(subject);
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("SubjectsVideos", subjects);
            return answer;
        });
    }

    /**
     * The students of an online schedule's class (type 1 a class, 2 a test), each with when they
     * attended (or "") and whether they have answers to show.
     */
    private static JsonObject attendees(JsonObject data, int scheduleId, int type) {
        JsonObject schedule = find(data, "OnlineSchedules", "ScheduleId", scheduleId);
        if (schedule == null || schedule.get("Type").getAsInt() != type) {
            return SchoolServer.status("Failure", type == 2 ? "No such online test." : "No such online class.");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject student : classStudents(data, schedule.get("ClassId").getAsInt())) {
            int id = student.get("StudentId").getAsInt();
            JsonObject attendance = find(data, "ScheduleAttendance", "ScheduleId", schedule, id);
            boolean answered = find(data, "TestAnswers", "ScheduleId", schedule, id) != null;
            rows.add(row(student, attendance == null ? "" : attendance.get("AttendedAt").getAsString(), answered));
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("ScheduleAttends", rows);
        return answer;
    }

    private static JsonObject row(JsonObject student, String seenAt, boolean hasDetails) {
        JsonObject row = new JsonObject();
        row.add("StudentId", student.get("StudentId"));
        row.add("Name", student.get("Name"));
        row.addProperty("SeenAt", seenAt);
        row.addProperty("HasDetails", hasDetails);
        return row;
    }

    private static List<JsonObject> classStudents(JsonObject data, int classId) {
        return Students.all(data, "ClassId", String.valueOf(classId));
    }

    private static boolean inClass(JsonObject data, int studentId, int classId) {
        for (JsonObject student : classStudents(data, classId)) {
            if (student.get("StudentId").getAsInt() == studentId) {
                return true;
            }
        }
        return false;
    }

    /** The row of list whose key is id. */
    private static JsonObject find(JsonObject data, String list, String key, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The first row of list for the work and the student. */
    private static JsonObject find(JsonObject data, String list, JsonObject work, int studentId) {
        return find(data, list, "WorkId", work, studentId);
    }

    /** The first row of list whose key matches the owner's and whose StudentId is studentId. */
    private static JsonObject find(JsonObject data, String list, String key, JsonObject owner, int studentId) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject row = e.getAsJsonObject();
            if (row.get(key).getAsInt() == owner.get(key).getAsInt() && row.get("StudentId").getAsInt() == studentId) {
                return row;
            }
        }
        return null;
    }
}
