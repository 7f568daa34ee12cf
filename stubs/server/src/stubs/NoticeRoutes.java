package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Writing a notice: the pictures and PDF go up first (NoticeUploadMultiple.php, multipart), an
 * audio message goes to an upload address that GetUploadUrl hands out (a PUT of its bytes; GetFileUrl
 * answers where it is served), and the notice then names what went up (CreateCombinedNoticeV2 with its Entities, or CreateNoticeV2 with
 * one ForEntity). The recipients come from the lists that the recipient picker asks for
 * (GetAllStudentsOfClass, GetBoarderStudents; drivers are DriverRoutes'; teachers and classes are the office's
 * and the student record's paths). Data: "Notices", "UploadedFiles", "TeacherClassSubjects", the
 * students (Students; the boarders are those with IsBoarder), "Drivers", "Staff", "SchoolClasses".
 */
final class NoticeRoutes {

    private NoticeRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.rawRoute("NoticeUploadMultiple.php", body -> upload(server, body));
        server.route("GetUploadUrl", body -> uploadUrl(server, body));
        server.route("GetFileUrl", body -> fileUrl(server, body));
        server.route("CreateCombinedNoticeV2", body -> create(data, body, body.get("Entities")));
        server.route("CreateNoticeV2", body -> {
            JsonObject entity = new JsonObject();
            entity.add("ForEntity", body.get("ForEntity"));
            entity.add("ForEntityIds", body.get("ForEntityIds"));
            JsonArray entities = new JsonArray();
            entities.add(entity);
            return create(data, body, entities);
        });
        server.route("GetBoarderStudents", body -> {
            JsonArray boarders = new JsonArray();
            for (JsonObject s : Students.all(data, "IsBoarder", "true")) {
                boarders.add(Students.pick(s, "StudentId", "Name"));
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Students", boarders);
            return answer;
        });
    }

    /**
     * Stores each "files[]" part under NoticeImages/<SchoolCode>/<file name>, where the notice's
     * screen loads it from, and answers the file names, joined by commas; an upload without
     * SchoolCode or files answers "".
     */
    private static String upload(SchoolServer server, byte[] body) {
        AddAchievementRoutes.Multipart form = AddAchievementRoutes.Multipart.parse(server.header("Content-Type"), body);
        String school = form.fields.get("SchoolCode");
        if (school == null || school.isEmpty() || form.files.isEmpty()) {
            return "";
        }
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, Integer> file : form.files.entrySet()) {
            String path = "NoticeImages/" + school + "/" + file.getKey();
            stored(server.data(), path, file.getValue(), form.fields.get("UserToken"));
            server.storeFile(path, form.contents.get(file.getKey()));
            paths.add(file.getKey());
        }
        return String.join(",", paths);
    }

    /**
     * GetUploadUrl {FileName, SchoolCode}: the address (in Message) that takes the file's bytes by
     * PUT and stores (and serves) them as Audio/<SchoolCode>/<FileName>.
     */
    private static JsonObject uploadUrl(SchoolServer server, JsonObject body) {
        String name = text(body, "FileName");
        String school = text(body, "SchoolCode");
        if (name.isEmpty() || school.isEmpty() || name.contains("/")) {
            return SchoolServer.status("Failure", "FileName and SchoolCode are required.");
        }
        String path = "Audio/" + school + "/" + name;
        server.rawRoute(path, bytes -> {
            stored(server.data(), path, bytes.length, null);
            server.storeFile(path, bytes);
            return "";
        });
        return SchoolServer.status("Success", server.baseUrl() + path);
    }

    /** GetFileUrl {FileName, SchoolCode}: the address (in Message) of a stored audio file. */
    private static JsonObject fileUrl(SchoolServer server, JsonObject body) {
        String path = "Audio/" + text(body, "SchoolCode") + "/" + text(body, "FileName");
        return server.storedFile(path) == null ? SchoolServer.status("Failure", "No such file.")
                : SchoolServer.status("Success", server.baseUrl() + path);
    }

    private static void stored(JsonObject data, String path, int size, String userId) {
        JsonObject row = new JsonObject();
        row.addProperty("Path", path);
        row.addProperty("Size", size);
        row.addProperty("UserId", userId);
        array(data, "UploadedFiles").add(row);
    }

    /**
     * Adds a notice for the given entities. The title and description must not be empty; each
     * entity must be a School, Class, Teacher, Student, Driver or Boarder one, and but for School
     * name ids of that kind; each attachment must have been uploaded (by its file name, under the
     * school's NoticeImages or, for an audio message, Audio folder).
     */
    private static JsonObject create(JsonObject data, JsonObject body, JsonElement entitiesElement) {
        if (text(body, "Title").trim().isEmpty()) {
            return SchoolServer.status("Failure", "Please enter the title.");
        }
        if (text(body, "Description").trim().isEmpty()) {
            return SchoolServer.status("Failure", "Please enter the description.");
        }
        JsonArray entities = entitiesElement != null && entitiesElement.isJsonArray() ? entitiesElement.getAsJsonArray() : new JsonArray();
        if (entities.size() == 0) {
            return SchoolServer.status("Failure", "Please select at least one entity for send notice.");
        }
        for (JsonElement e : entities) {
            JsonObject entity = e.getAsJsonObject();
            String kind = text(entity, "ForEntity").toLowerCase(Locale.ENGLISH);
            if (kind.equals("school")) {
                continue;
            }
            Set<String> known = ids(data, kind);
            if (known == null) {
                return SchoolServer.status("Failure", "No such recipient kind: " + text(entity, "ForEntity") + ".");
            }
            String ids = text(entity, "ForEntityIds");
            if (ids.isEmpty()) {
                return SchoolServer.status("Failure", "Please select " + kind + "(s) to create notice.");
            }
            for (String id : ids.split(",")) {
                if (!known.contains(id.trim())) {
                    return SchoolServer.status("Failure", "No such " + kind + ": " + id + ".");
                }
            }
        }
        JsonArray images = body.has("NoticeImages") && body.get("NoticeImages").isJsonArray()
                ? body.getAsJsonArray("NoticeImages") : new JsonArray();
        for (JsonElement i : images) {
            String path = text(i.getAsJsonObject(), "FilePath");
            boolean uploaded = false;
            for (JsonElement file : array(data, "UploadedFiles")) {
                String stored = text(file.getAsJsonObject(), "Path");
                uploaded |= stored.equals("NoticeImages/" + text(body, "SchoolCode") + "/" + path)
                        || stored.equals("Audio/" + text(body, "SchoolCode") + "/" + path);
            }
            if (!uploaded) {
                return SchoolServer.status("Failure", "No uploaded file " + path + ".");
            }
        }
        JsonArray notices = array(data, "Notices");
        int id = 0;
        for (JsonElement n : notices) {
            id = Math.max(id, n.getAsJsonObject().get("NoticeId").getAsInt());
        }
        JsonObject row = new JsonObject();
        row.addProperty("NoticeId", id + 1);
        for (String key : new String[]{"Title", "Description", "CreatedById", "UserTypeId", "FromDate", "NoticeDateTime",
                "NotifyNow", "IsComment", "IsOptional", "IsSmS", "SMSText", "SubjectId", "SchoolCode", "DbCon"}) {
            if (body.has(key)) {
                row.add(key, body.get(key));
            }
        }
        row.add("Entities", entities.deepCopy());
        row.add("NoticeImages", images.deepCopy());
        notices.add(row);
        JsonObject answer = SchoolServer.status("Success", "Notice created successfully.");
        answer.addProperty("NoticeId", id + 1);
        return answer;
    }

    /** The ids of one kind of recipient, as text; null for an unknown kind. */
    private static Set<String> ids(JsonObject data, String kind) {
        String table;
        String key;
        switch (kind) {
            case "class":
                table = "SchoolClasses";
                key = "ClassId";
                break;
            case "teacher":
                table = "Staff";
                key = "TeacherId";
                break;
            case "student":
                table = "StudentRecords";
                key = "StudentId";
                break;
            case "driver":
                table = "Drivers";
                key = "DriverId";
                break;
            case "boarder":
                table = "StudentRecords";
                key = "StudentId";
                break;
            default:
                return null;
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement row : array(data, table)) {
            if (!kind.equals("boarder") || text(row.getAsJsonObject(), "IsBoarder").equals("true")) {
                ids.add(text(row.getAsJsonObject(), key));
            }
        }
        return ids;
    }

    /** GetAllStudentsOfClass {DbCon, TeacherClassId}: the students of that teacher's class, under "Students". */
    static JsonObject studentsOfClass(JsonObject data, JsonObject body) {
        String classId = null;
        for (JsonElement t : array(data, "TeacherClassSubjects")) {
            if (text(t.getAsJsonObject(), "TeacherClassId").equals(text(body, "TeacherClassId"))) {
                classId = text(t.getAsJsonObject(), "ClassId");
            }
        }
        if (classId == null) {
            return SchoolServer.status("Failure", "No such class.");
        }
        JsonArray students = new JsonArray();
        for (JsonObject s : Students.all(data, "ClassId", classId)) {
            students.add(Students.pick(s, "StudentId", "Name"));
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Students", students);
        return answer;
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
