package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Homework and notices as one reader sees them: assigning a work (AssignWorkWithLinks,
 * AssignWorkTest), its details (GetWorkDetailsNew), marking it deleted (DeleteWork), opening it to
 * comments (EnableCommentOnWork), copying it to the teacher's other class-sections of the subject
 * (OtherClassSectionSubjectOfTeacher, CopyWork); a notice's details (GetNoticeDetails), deleting
 * it (DeleteMyNotices), who saw it (MarkNoticeSeen, NoticeSeenList); a work seen by a student
 * (MarkWorkSeen); comments on a work or notice (GetAllComments, AddCommentNew, DeleteComment).
 * Data: "Works", "TeacherClassSubjects", "SchoolClasses", "Teachers", the students (Students),
 * "WorkViews", "Notices", "NoticeViews", "Comments".
 */
final class HomeworkRoutes {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", Locale.ENGLISH);
    /** How the works keep their dates, as the app reads them. */
    private static final String STORED = "MM/dd/yyyy HH:mm:ss";
    private static final String[] WORK_TYPES = {"", "Homework", "Test", "Assignment"};

    private HomeworkRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("AssignWorkWithLinks", body -> assign(data, body));
        server.route("AssignWorkTest", body -> assign(data, body));
        server.route("GetWorkDetailsNew", body -> workDetails(data, body));
        // DeleteWork {WorkId}: marks the work deleted (IsDeleted), so it shows as inactive and can be revived.
        server.route("DeleteWork", body -> {
            JsonObject work = find(data, "Works", "WorkId", text(body, "WorkId"));
            if (work == null) {
                return SchoolServer.status("Failure", "Nothing to delete with WorkId " + text(body, "WorkId") + ".");
            }
            work.addProperty("IsDeleted", true);
            return SchoolServer.status("Success", "Work deleted.");
        });
        server.route("EnableCommentOnWork", body -> {
            JsonObject work = find(data, "Works", "WorkId", text(body, "Id"));
            if (work == null) {
                return SchoolServer.status("Failure", "No such work.");
            }
            work.addProperty("IsComment", true);
            return SchoolServer.status("Success", "Comments enabled.");
        });
        server.route("MarkWorkSeen", body -> seen(data, "WorkViews", "WorkId", text(body, "WorkId"), "StudentId", text(body, "StudentId")));
        server.route("OtherClassSectionSubjectOfTeacher", body -> otherSections(data, body));
        server.route("CopyWork", body -> copy(data, body));
        server.route("GetNoticeDetails", body -> noticeDetails(data, body));
        server.route("DeleteMyNotices", body -> remove(data, "Notices", "NoticeId", text(body, "NoticeId"), "Notice deleted."));
        server.route("MarkNoticeSeen", body -> {
            if (find(data, "Notices", "NoticeId", text(body, "NoticeId")) == null) {
                return SchoolServer.status("Failure", "No such notice.");
            }
            JsonObject answer = seen(data, "NoticeViews", "NoticeId", text(body, "NoticeId"), "EntityId", text(body, "Id"));
            last(data, "NoticeViews").addProperty("Entity", text(body, "Entity"));
            return answer;
        });
        server.route("NoticeSeenList", body -> noticeSeenList(data, body));
        server.route("GetAllComments", body -> comments(data, body));
        server.route("AddCommentNew", body -> addComment(data, body));
        server.route("DeleteComment", body -> deleteComment(data, body));
    }

    /**
     * AssignWorkWithLinks / AssignWorkTest {DbCon, Description, TeacherClassId, WorkDueDate,
     * WorkFromDate, WorkImages, WorkTypeId, Title, IsComment, links...}: stores the work for the
     * teacher's class and subject.
     */
    private static JsonObject assign(JsonObject data, JsonObject body) {
        if (text(body, "Description").trim().isEmpty()) {
            return SchoolServer.status("Failure", "Please enter the description.");
        }
        JsonObject section = find(data, "TeacherClassSubjects", "TeacherClassId", text(body, "TeacherClassId"));
        if (section == null) {
            return SchoolServer.status("Failure", "No such class.");
        }
        int type = body.has("WorkTypeId") ? body.get("WorkTypeId").getAsInt() : 1;
        JsonObject work = new JsonObject();
        work.addProperty("WorkId", nextId(data, "Works", "WorkId"));
        work.add("ClassId", section.get("ClassId"));
        work.add("TeacherClassId", section.get("TeacherClassId"));
        work.add("SubjectId", section.get("SubjectId"));
        work.addProperty("Title", text(body, "Title"));
        work.addProperty("Desc", text(body, "Description"));
        work.addProperty("WorkType", type > 0 && type < WORK_TYPES.length ? WORK_TYPES[type] : "Homework");
        work.addProperty("WorkDate", stored(text(body, "WorkDueDate")));
        work.addProperty("FromDate", stored(text(body, "WorkFromDate")));
        work.addProperty("IsComment", body.has("IsComment") && body.get("IsComment").getAsBoolean());
        work.add("WorkImages", body.has("WorkImages") && body.get("WorkImages").isJsonArray() ? body.get("WorkImages") : new JsonArray());
        for (String key : new String[]{"LinkTitle", "VideoLink", "StudyLink"}) {
            work.addProperty(key, text(body, key));
        }
        work.addProperty("WorkCreationDate", new SimpleDateFormat(STORED, Locale.ENGLISH).format(new java.util.Date()));
        array(data, "Works").add(work);
        return SchoolServer.status("Success", "Work added successfully.");
    }

    /** A date as the work form sends it ("MMM dd, yyyy" or "MMM dd yyyy hh:mma"), as the works keep it; "" when none. */
    private static String stored(String date) {
        for (String form : new String[]{"MMM dd, yyyy", "MMM dd yyyy hh:mma"}) {
            try {
                return new SimpleDateFormat(STORED, Locale.ENGLISH).format(new SimpleDateFormat(form, Locale.ENGLISH).parse(date));
            } catch (ParseException e) {
                // the other form
            }
        }
        return "";
    }

    /** GetWorkDetailsNew {WorkId, StudentId, ...}: the work under "Work", with its class, subject, teacher and files. */
    private static JsonObject workDetails(JsonObject data, JsonObject body) {
        JsonObject work = find(data, "Works", "WorkId", text(body, "WorkId"));
        if (work == null) {
            return SchoolServer.status("Failure", "No such work.");
        }
        JsonObject row = withFiles(work);
        JsonObject section = find(data, "TeacherClassSubjects", "TeacherClassId", text(work, "TeacherClassId"));
        JsonObject cls = find(data, "SchoolClasses", "ClassId", text(work, "ClassId"));
        row.addProperty("Class", cls == null ? "" : text(cls, "ClassName"));
        row.addProperty("Subject", section == null ? "" : text(section, "SubjectName"));
        JsonObject teacher = section == null ? null : find(data, "Teachers", "Id", text(section, "TeacherId"));
        row.addProperty("TeacherName", teacher == null ? "" : text(teacher, "Name"));
        for (String key : new String[]{"Desc", "WorkDate", "WorkCreationDate"}) {
            row.addProperty(key, text(work, key));
        }
        row.addProperty("WorkType", text(work, "WorkType").isEmpty() ? "Homework" : text(work, "WorkType"));
        row.addProperty("IsWorkSubmitted", false);
        for (JsonElement s : array(data, "WorkSubmissions")) {
            if (text(s.getAsJsonObject(), "WorkId").equals(text(work, "WorkId"))
                    && text(s.getAsJsonObject(), "StudentId").equals(text(body, "StudentId"))) {
                row.addProperty("IsWorkSubmitted", true);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Work", row);
        return answer;
    }

    /** OtherClassSectionSubjectOfTeacher {TeacherId, TeacherClassId, SubjectId}: the teacher's other sections of that subject. */
    private static JsonObject otherSections(JsonObject data, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(data, "TeacherClassSubjects")) {
            JsonObject s = e.getAsJsonObject();
            if (text(s, "TeacherId").equals(text(body, "TeacherId")) && text(s, "SubjectId").equals(text(body, "SubjectId"))
                    && !text(s, "TeacherClassId").equals(text(body, "TeacherClassId"))) {
                JsonObject cls = find(data, "SchoolClasses", "ClassId", text(s, "ClassId"));
                JsonObject row = new JsonObject();
                row.add("TeacherClassId", s.get("TeacherClassId"));
                row.addProperty("ClassName", cls == null ? "" : text(cls, "ClassName"));
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("ClassSections", rows);
        return answer;
    }

    /** CopyWork {WorkId, TeacherClassIds}: a copy of the work for each of those class-sections. */
    private static JsonObject copy(JsonObject data, JsonObject body) {
        JsonObject work = find(data, "Works", "WorkId", text(body, "WorkId"));
        if (work == null) {
            return SchoolServer.status("Failure", "No such work.");
        }
        JsonArray ids = body.has("TeacherClassIds") && body.get("TeacherClassIds").isJsonArray() ? body.getAsJsonArray("TeacherClassIds") : new JsonArray();
        if (ids.size() == 0) {
            return SchoolServer.status("Failure", "Please select a class.");
        }
        for (JsonElement id : ids) {
            JsonObject section = find(data, "TeacherClassSubjects", "TeacherClassId", id.getAsString());
            if (section == null) {
                return SchoolServer.status("Failure", "No such class: " + id.getAsString() + ".");
            }
            JsonObject copy = work.deepCopy();
            copy.addProperty("WorkId", nextId(data, "Works", "WorkId"));
            copy.add("ClassId", section.get("ClassId"));
            copy.add("TeacherClassId", section.get("TeacherClassId"));
            array(data, "Works").add(copy);
        }
        return SchoolServer.status("Success", "Work copied successfully.");
    }

    /**
     * GetNoticeDetails {NoticeId, Entity, EntityId}: the notice under "Notice", with its recipients
     * by name ("EntityFor", "Entities"), its files and its creation date as MM/dd/yyyy.
     */
    private static JsonObject noticeDetails(JsonObject data, JsonObject body) {
        JsonObject notice = find(data, "Notices", "NoticeId", text(body, "NoticeId"));
        if (notice == null) {
            return SchoolServer.status("Failure", "No such notice.");
        }
        JsonObject row = withFiles(notice);
        JsonArray names = new JsonArray();
        String entityFor = "";
        for (JsonElement e : notice.getAsJsonArray("Entities")) {
            JsonObject entity = e.getAsJsonObject();
            entityFor = text(entity, "ForEntity");
            for (String id : text(entity, "ForEntityIds").split(",")) {
                JsonObject cls = entityFor.equalsIgnoreCase("Class") ? find(data, "SchoolClasses", "ClassId", id.trim()) : null;
                if (cls != null || !id.trim().isEmpty()) {
                    JsonObject name = new JsonObject();
                    name.addProperty("Name", cls != null ? text(cls, "ClassName") : entityFor + " " + id.trim());
                    name.addProperty("ImageName", "");
                    names.add(name);
                }
            }
        }
        row.addProperty("EntityFor", entityFor);
        row.add("Entities", names);
        String created = "";
        try {
            created = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(
                    new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).parse(text(notice, "FromDate")));
        } catch (ParseException e) {
            created = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new java.util.Date());
        }
        row.addProperty("NoticeCreationDate", created);
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Notice", row);
        return answer;
    }

    /**
     * A copy of a work or notice whose files (WorkImages, NoticeImages) are as stored ({FilePath,
     * TypeOfFile}, as the app posts them) and also under the names the details screen reads:
     * FileName (the name the upload answered, in the school's folder) and Extension. Every route
     * that answers works or notices answers them so. A work also carries its creation and due
     * dates as WorkFromDateTime and WorkTillDateTime, as the teacher's own list and the details read them.
     */
    static JsonObject withFiles(JsonObject stored) {
        JsonObject copy = stored.deepCopy();
        if (copy.has("WorkId")) {
            copy.addProperty("WorkFromDateTime", text(stored, "WorkCreationDate"));
            copy.addProperty("WorkTillDateTime", text(stored, "WorkDate"));
        }
        for (String key : new String[]{"WorkImages", "NoticeImages"}) {
            if (copy.has(key) && copy.get(key).isJsonArray()) {
                for (JsonElement f : copy.getAsJsonArray(key)) {
                    JsonObject row = f.getAsJsonObject();
                    row.addProperty("FileName", text(row, "FilePath"));
                    row.addProperty("Extension", text(row, "TypeOfFile"));
                }
            }
        }
        return copy;
    }

    /** NoticeSeenList {Id: notice}: each viewer by name with the time they saw it, under "NoticeSeens". */
    private static JsonObject noticeSeenList(JsonObject data, JsonObject body) {
        if (find(data, "Notices", "NoticeId", text(body, "Id")) == null) {
            return SchoolServer.status("Failure", "No such notice.");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(data, "NoticeViews")) {
            JsonObject view = e.getAsJsonObject();
            if (!text(view, "NoticeId").equals(text(body, "Id"))) {
                continue;
            }
            JsonObject who = text(view, "Entity").equalsIgnoreCase("Student")
                    ? Students.record(data, "StudentId", text(view, "EntityId"))
                    : find(data, "Teachers", "Id", text(view, "EntityId"));
            JsonObject row = new JsonObject();
            row.addProperty("Name", who == null ? text(view, "EntityId") : text(who, "Name"));
            row.addProperty("IsSeen", true);
            row.addProperty("SeenDate", text(view, "SeenAt"));
            rows.add(row);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("NoticeSeens", rows);
        return answer;
    }

    /** GetAllComments {CommentOn, DbCon, Id}: the comments on that item, under "Comments". */
    private static JsonObject comments(JsonObject data, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(data, "Comments")) {
            JsonObject c = e.getAsJsonObject();
            if (text(c, "ItemId").equals(text(body, "Id")) && text(c, "CommentOn").equalsIgnoreCase(text(body, "CommentOn"))
                    && text(c, "DbCon").equals(text(body, "DbCon"))) {
                rows.add(c.deepCopy());
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Comments", rows);
        return answer;
    }

    /** AddCommentNew {Comment, CommentOn, DbCon, Id, IsPublic, LoggedInId, UserTypeId}: answers Message "SUCCESS". */
    private static JsonObject addComment(JsonObject data, JsonObject body) {
        if (text(body, "Comment").trim().isEmpty()) {
            return SchoolServer.status("Failure", "Please enter the comment.");
        }
        String userType = text(body, "UserTypeId");
        JsonObject writer = userType.equals("2") ? find(data, "StudentRecords", "ParentId", text(body, "LoggedInId"))
                : find(data, "Teachers", "Id", text(body, "LoggedInId"));
        JsonObject user = new JsonObject();
        user.addProperty("Name", writer == null ? "" : text(writer, userType.equals("2") ? "FatherName" : "Name"));
        user.addProperty("PhotoPath", "");
        JsonObject c = new JsonObject();
        c.addProperty("Id", String.valueOf(nextId(data, "Comments", "Id")));
        c.addProperty("CommentOn", text(body, "CommentOn").toLowerCase(Locale.ENGLISH));
        c.addProperty("ItemId", text(body, "Id"));
        c.addProperty("DbCon", text(body, "DbCon"));
        c.addProperty("UserId", text(body, "LoggedInId"));
        c.addProperty("UserTypeId", userType);
        c.add("UserDetails", user);
        c.addProperty("CommentText", text(body, "Comment"));
        c.addProperty("CommentDate", LocalDateTime.now().format(STAMP));
        c.addProperty("IsPublic", !body.has("IsPublic") || body.get("IsPublic").getAsBoolean());
        c.add("Reply", new JsonArray());
        array(data, "Comments").add(c);
        return SchoolServer.status("Success", "SUCCESS");
    }

    /** DeleteComment {CommentId, CommentOn, DbCon, LoggedInId}: only its writer may delete it. */
    private static JsonObject deleteComment(JsonObject data, JsonObject body) {
        JsonArray all = array(data, "Comments");
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (text(c, "Id").equals(text(body, "CommentId")) && text(c, "DbCon").equals(text(body, "DbCon"))) {
                if (!text(c, "UserId").equals(text(body, "LoggedInId"))) {
                    return SchoolServer.status("Failure", "Only the writer can delete this comment.");
                }
                all.remove(i);
                return SchoolServer.status("Success", "SUCCESS");
            }
        }
        return SchoolServer.status("Failure", "No such comment.");
    }

    /** Stores that item was seen by who (once), with the time. */
    private static JsonObject seen(JsonObject data, String table, String itemKey, String item, String whoKey, String who) {
        if (who.isEmpty()) {
            return SchoolServer.status("Failure", "Who saw it is missing.");
        }
        JsonObject row = new JsonObject();
        row.addProperty(itemKey, Integer.parseInt(item));
        if (who.matches("\\d+")) {
            row.addProperty(whoKey, Integer.parseInt(who));
        } else {
            row.addProperty(whoKey, who);
        }
        row.addProperty("SeenAt", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH).format(new java.util.Date()));
        JsonArray rows = array(data, table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject old = rows.get(i).getAsJsonObject();
            if (text(old, itemKey).equals(item) && text(old, whoKey).equals(who)) {
                rows.remove(i);
            }
        }
        rows.add(row);
        return SchoolServer.status("Success", "");
    }

    private static JsonObject remove(JsonObject data, String table, String key, String id, String message) {
        JsonArray rows = array(data, table);
        for (int i = 0; i < rows.size(); i++) {
            if (text(rows.get(i).getAsJsonObject(), key).equals(id)) {
                rows.remove(i);
                return SchoolServer.status("Success", message);
            }
        }
        return SchoolServer.status("Failure", "Nothing to delete with " + key + " " + id + ".");
    }

    private static int nextId(JsonObject data, String table, String key) {
        int id = 0;
        for (JsonElement e : array(data, table)) {
            id = Math.max(id, Integer.parseInt(text(e.getAsJsonObject(), key)));
        }
        return id + 1;
    }

    private static JsonObject find(JsonObject data, String table, String key, String value) {
        for (JsonElement e : array(data, table)) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject last(JsonObject data, String table) {
        JsonArray rows = array(data, table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonArray array(JsonObject data, String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }
}
