package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static stubs.ClassTimetableRoutes.text;

/**
 * What the timetable's and student lists' screens read of a class, a student or a teacher: the
 * planner entries (DiaryEntries), leave applications and the leave types (LeaveTypes) to apply for
 * them with, students with their cards counted by colour,
 * syllabus coverage, a teacher's profile (Staff), a student's fees by admission number, outpasses
 * and the academic report computed from the homework and online schedules.
 */
final class ClassRecordRoutes {

    private ClassRecordRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("TeacherLeaves", body -> list(data, "TeacherLeaveRequests", "TeacherId", text(body, "TeacherId"), "Leaves"));
        server.route("StudentLeaves", body -> Students.find(data, "StudentId", text(body, "StudentId")) == null
                ? SchoolServer.status("Failure", "No such student.")
                : LeaveSummaryRoutes.leaves(data, "StudentLeaveRequests", "StudentId", text(body, "StudentId"), body));
        server.route("GetLeaveType", body -> list(data, "LeaveTypes", "DbCon", text(body, "DbCon"), "LeaveTypes"));
        server.route("ApplyLeave", body -> {
            JsonObject student = Students.record(data, "StudentId", text(body, "StudentId"));
            if (student == null) {
                return SchoolServer.status("Failure", "No such student.");
            }
            JsonObject leave = apply(data, "StudentLeaveRequests", body, "DateFrom", "DateTo");
            if (leave != null) {
                leave.add("StudentId", student.get("StudentId"));
                leave.addProperty("ReasonNew", text(body, "LeaveType"));
                leave.addProperty("Reason", text(body, "Reason"));
            }
            return applied(leave);
        });
        server.route("ApplyTeacherLeave", body -> {
            JsonObject teacher = row(data, "Staff", "TeacherId", text(body, "TeacherId"));
            if (teacher == null) {
                return SchoolServer.status("Failure", "No such teacher.");
            }
            JsonObject leave = apply(data, "TeacherLeaveRequests", body, "FromDate", "ToDate");
            if (leave != null) {
                leave.addProperty("TeacherId", text(teacher, "TeacherId"));
                leave.add("TeacherName", teacher.get("Name"));
                leave.add("ContactNo", teacher.get("ContactNo"));
                leave.addProperty("LeaveType", text(body, "LeaveType"));
                leave.addProperty("ReasonDetail", text(body, "Reason"));
                leave.addProperty("Reason", "");
            }
            return applied(leave);
        });
        server.route("GetAllStudentOutPasses", body -> list(data, "OutPasses", "StudentId", text(body, "StudentId"), "OutPasses",
                OutpassRoutes.PUPIL));
        server.route("GetStudentsOfClassWithWCard", body -> cardStudents(data, body));
        server.route("UpdateClassSyllabus", body -> cover(data, body, true));
        server.route("MarkClassSyllabusIncomplete", body -> cover(data, body, false));
        server.route("RetreiveTeacherProfile", body -> {
            JsonObject teacher = row(data, "Staff", "TeacherId", text(body, "TeacherId"));
            if (teacher == null) {
                return SchoolServer.status("Failure", "No such teacher.");
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Profile", teacher.deepCopy());
            return answer;
        });
        server.route("GetAllPaidFeeForStudent", body -> fees(data, body, true));
        server.route("GetAllDueFeeForStudent", body -> fees(data, body, false));
        server.route("GetAllStudentAcademicReport", body -> report(data, body, null));
        server.route("GetStudentAcademicReport", body -> report(data, body, text(body, "StudentId")));
    }

    private static JsonObject row(JsonObject data, String table, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * ApplyLeave / ApplyTeacherLeave {DbCon, StudentId or TeacherId, LeaveType, DateFrom, DateTo
     * (MM/dd/yyyy hh:mm:ss aa), Reason}: a new pending full-day leave in the table, its dates under
     * the table's keys and its days counted; null without two such days in order.
     */
    private static JsonObject apply(JsonObject data, String table, JsonObject body, String fromKey, String toKey) {
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        long days;
        try {
            days = ChronoUnit.DAYS.between(LocalDateTime.parse(text(body, "DateFrom"), format).toLocalDate(),
                    LocalDateTime.parse(text(body, "DateTo"), format).toLocalDate()) + 1;
        } catch (RuntimeException e) {
            return null;
        }
        if (days < 1) {
            return null;
        }
        int id = 0;
        for (JsonElement e : data.getAsJsonArray(table)) {
            id = Math.max(id, Integer.parseInt(text(e.getAsJsonObject(), "LeaveId")));
        }
        JsonObject leave = new JsonObject();
        leave.addProperty("LeaveId", String.valueOf(id + 1));
        leave.add("DbCon", body.get("DbCon"));
        leave.addProperty(fromKey, text(body, "DateFrom"));
        leave.addProperty(toKey, text(body, "DateTo"));
        leave.addProperty("TotalDays", days);
        leave.addProperty("IsFullDay", true);
        leave.addProperty("SubmittedOn", LocalDateTime.now().format(format));
        leave.addProperty("Status", 0);
        data.getAsJsonArray(table).add(leave);
        return leave;
    }

    private static JsonObject applied(JsonObject leave) {
        return leave == null ? SchoolServer.status("Failure", "A leave needs its first and last day, the last not before the first.")
                : SchoolServer.status("Success", "Leave applied.");
    }

    /** The rows of a table whose key holds the value, with those fields of their pupil, under the answer key. */
    private static JsonObject list(JsonObject data, String table, String key, String value, String answerKey, String... pupil) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                rows.add(Students.with(data, e.getAsJsonObject().deepCopy(), pupil));
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add(answerKey, rows);
        return answer;
    }

    /**
     * GetStudentsOfClassWithWCard {DbCon, ClassId, TeacherId, CardType}: the students of the class
     * (ClassId -1: of every class the teacher teaches a subject in), each with WCardSummary, the
     * count of the cards of that type issued to the student (StudentCards) per colour.
     */
    private static JsonObject cardStudents(JsonObject data, JsonObject body) {
        Set<String> classes = new HashSet<>();
        if (text(body, "ClassId").equals("-1")) {
            for (JsonElement l : data.getAsJsonArray("TeacherClassSubjects")) {
                if (text(l.getAsJsonObject(), "TeacherId").equals(text(body, "TeacherId"))) {
                    classes.add(text(l.getAsJsonObject(), "ClassId"));
                }
            }
        } else {
            classes.add(text(body, "ClassId"));
        }
        JsonArray students = new JsonArray();
        for (JsonObject s : Students.all(data, null, null)) {
            JsonObject student = Students.pick(s, Students.LISTED);
            if (!classes.contains(text(student, "ClassId"))) {
                continue;
            }
            JsonArray summary = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("WarningCardColors")) {
                JsonObject colour = c.getAsJsonObject();
                int count = 0;
                for (JsonElement i : data.getAsJsonArray("StudentCards")) {
                    JsonObject card = i.getAsJsonObject();
                    count += text(card, "StudentId").equals(text(student, "StudentId"))
                            && text(card, "CardType").equals(text(body, "CardType"))
                            && text(card, "WCardColorId").equals(text(colour, "WCardColorId")) ? 1 : 0;
                }
                JsonObject line = new JsonObject();
                line.addProperty("Title", text(colour, "ColorName"));
                line.addProperty("HexColor", text(colour, "Color"));
                line.addProperty("CardCount", count);
                summary.add(line);
            }
            student.add("WCardSummary", summary);
            students.add(student);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Students", students);
        return answer;
    }

    /** UpdateClassSyllabus / MarkClassSyllabusIncomplete {DbCon, ClassId, SubjectId, SyllabusId[, CompletionDate]}. */
    private static JsonObject cover(JsonObject data, JsonObject body, boolean covered) {
        JsonObject topic = row(data, "SyllabusTopics", "SyllabusId", text(body, "SyllabusId"));
        if (topic == null || !text(topic, "ClassId").equals(text(body, "ClassId"))
                || !text(topic, "SubjectId").equals(text(body, "SubjectId"))) {
            return SchoolServer.status("Failure", "No such topic.");
        }
        topic.addProperty("IsCovered", covered);
        if (covered) {
            topic.addProperty("CompletionDate", text(body, "CompletionDate"));
        } else {
            topic.remove("CompletionDate");
        }
        return SchoolServer.status("Success", covered ? "Topic covered." : "Topic marked not covered.");
    }

    /**
     * GetAllPaidFeeForStudent / GetAllDueFeeForStudent {DbCon, AdmNo}: Fees, the payments received
     * against the student's fee receipts, or the receipts' amounts still due (with the amount paid and
     * the due date as yyyy-MM-dd).
     */
    private static JsonObject fees(JsonObject data, JsonObject body, boolean paid) {
        JsonObject student = Students.find(data, "AdmNo", text(body, "AdmNo"));
        if (student == null) {
            return SchoolServer.status("Failure", "No student with admission code " + text(body, "AdmNo") + ".");
        }
        JsonArray fees = new JsonArray();
        for (JsonElement r : data.getAsJsonArray("FeeReceipts")) {
            JsonObject receipt = r.getAsJsonObject();
            if (!text(receipt, "StudentId").equals(text(student, "StudentId"))) {
                continue;
            }
            if (paid) {
                for (JsonElement p : data.getAsJsonArray("FeeReceiptPayments")) {
                    JsonObject payment = p.getAsJsonObject();
                    if (text(payment, "FeeReceiptId").equals(text(receipt, "FeeReceiptId"))) {
                        JsonObject fee = new JsonObject();
                        fee.add("Schedule", receipt.get("Schedule"));
                        fee.addProperty("IsPaid", true);
                        for (String key : new String[]{"Amount", "PaymentDate", "Mode", "ReceiptNo", "Remarks"}) {
                            fee.add(key, payment.get(key));
                        }
                        fees.add(fee);
                    }
                }
            } else {
                double due = receipt.get("Amount").getAsDouble() - receipt.get("AmountPaid").getAsDouble();
                if (due > 0) {
                    JsonObject fee = new JsonObject();
                    fee.add("Schedule", receipt.get("Schedule"));
                    fee.addProperty("IsPaid", false);
                    fee.add("Amount", receipt.get("AmountPaid"));
                    fee.addProperty("PayableAmount", due);
                    JsonObject date = row(data, "FeeDueDates", "Schedule", text(receipt, "Schedule"));
                    fee.addProperty("DueDate", date == null ? "" : LocalDate.parse(text(date, "DueDate").replaceAll(" +", " "),
                            DateTimeFormatter.ofPattern("MMM d yyyy", Locale.ENGLISH)).toString());
                    fees.add(fee);
                }
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Fees", fees);
        return answer;
    }

    /**
     * GetAllStudentAcademicReport {DbCon, ClassId, SubjectId} / GetStudentAcademicReport (+StudentId):
     * AcademicReport, per student of the class the homework, assignments and tests submitted (Works
     * by their WorkType but the deleted ones, WorkSubmissions) and the online classes (schedule Type
     * 1) and tests (other types) attended (OnlineSchedules, ScheduleAttendance), each against the
     * class's total.
     */
    private static JsonObject report(JsonObject data, JsonObject body, String studentId) {
        String classId = text(body, "ClassId");
        JsonArray rows = new JsonArray();
        for (JsonObject student : Students.all(data, "ClassId", classId)) {
            if (studentId != null && !text(student, "StudentId").equals(studentId)) {
                continue;
            }
            // per kind of work (WorkType; none is homework): {submitted, total}
            int[] homework = new int[2], assignments = new int[2], testWorks = new int[2];
            for (JsonElement w : data.getAsJsonArray("Works")) {
                if (text(w.getAsJsonObject(), "ClassId").equals(classId) && !text(w.getAsJsonObject(), "IsDeleted").equals("true")) {
                    String type = text(w.getAsJsonObject(), "WorkType");
                    int[] works = type.equalsIgnoreCase("Assignment") ? assignments : type.equalsIgnoreCase("Test") ? testWorks : homework;
                    works[1]++;
                    for (JsonElement sub : data.getAsJsonArray("WorkSubmissions")) {
                        works[0] += text(sub.getAsJsonObject(), "WorkId").equals(text(w.getAsJsonObject(), "WorkId"))
                                && text(sub.getAsJsonObject(), "StudentId").equals(text(student, "StudentId")) ? 1 : 0;
                    }
                }
            }
            int[] classes = new int[2], tests = new int[2];
            for (JsonElement o : data.getAsJsonArray("OnlineSchedules")) {
                JsonObject schedule = o.getAsJsonObject();
                if (!text(schedule, "ClassId").equals(classId)) {
                    continue;
                }
                int[] counts = text(schedule, "Type").equals("1") ? classes : tests;
                counts[1]++;
                for (JsonElement a : data.getAsJsonArray("ScheduleAttendance")) {
                    counts[0] += text(a.getAsJsonObject(), "ScheduleId").equals(text(schedule, "ScheduleId"))
                            && text(a.getAsJsonObject(), "StudentId").equals(text(student, "StudentId")) ? 1 : 0;
                }
            }
            JsonObject row = new JsonObject();
            row.add("StudentName", student.get("Name"));
            row.addProperty("HomeworkSubmitted", homework[0]);
            row.addProperty("HomeworkTotal", homework[1]);
            row.addProperty("AssignmentSubmitted", assignments[0]);
            row.addProperty("AssignmentTotal", assignments[1]);
            row.addProperty("TestSubmitted", testWorks[0]);
            row.addProperty("TestTotal", testWorks[1]);
            row.addProperty("OnlineClassAttended", classes[0]);
            row.addProperty("OnlineClassTotal", classes[1]);
            row.addProperty("OnlineTestAttended", tests[0]);
            row.addProperty("OnlineTestTotal", tests[1]);
            rows.add(row);
        }
        if (studentId != null && rows.size() == 0) {
            return SchoolServer.status("Failure", "No such student in the class.");
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("AcademicReport", rows);
        return answer;
    }
}
