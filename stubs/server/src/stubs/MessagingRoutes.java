package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The parents' notes ("ParentNotes") as the list of chats: newest first, in pages, with the
 * student's name, the father as sender and the class (from the student, Students). An archived note
 * (Archived true) leaves the list.
 */
final class MessagingRoutes {

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", Locale.ENGLISH);

    private MessagingRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetAllParentNotes {DbCon, PageNo, PageSize}: every parent's notes.
        server.route("GetAllParentNotes", body -> notes(data, body, null));
        // GetMyNotes1 {ParentId, DbCon, PageNo, PageSize}: one parent's own notes.
        server.route("GetMyNotes1", body -> notes(data, body, text(body, "ParentId")));
        // ArchiveConversation {DbCon, Id}: takes the note off the list.
        server.route("ArchiveConversation", body -> {
            for (JsonElement n : data.getAsJsonArray("ParentNotes")) {
                JsonObject note = n.getAsJsonObject();
                if (text(note, "NoteId").equals(text(body, "Id")) && text(note, "DbCon").equals(text(body, "DbCon"))) {
                    if (note.has("Archived") && note.get("Archived").getAsBoolean()) {
                        return SchoolServer.status("Failure", "This chat is already archived.");
                    }
                    note.addProperty("Archived", true);
                    return SchoolServer.status("Success", "Chat archived.");
                }
            }
            return SchoolServer.status("Failure", "No such chat.");
        });
    }

    private static JsonObject notes(JsonObject data, JsonObject body, String parentId) {
        List<JsonObject> notes = new ArrayList<>();
        for (JsonElement n : data.getAsJsonArray("ParentNotes")) {
            JsonObject note = n.getAsJsonObject();
            if (text(note, "DbCon").equals(text(body, "DbCon")) && !(note.has("Archived") && note.get("Archived").getAsBoolean())
                    && (parentId == null || text(note, "ParentId").equals(parentId))) {
                notes.add(note);
            }
        }
        notes.sort((a, b) -> text(b, "Date").compareTo(text(a, "Date")));
        int size = body.has("PageSize") ? body.get("PageSize").getAsInt() : 20;
        int page = body.has("PageNo") ? body.get("PageNo").getAsInt() : 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < notes.size() && i < page * size; i++) {
            JsonObject note = notes.get(i);
            JsonObject student = profile(data, text(note, "StudentId"));
            JsonObject row = new JsonObject();
            row.addProperty("Id", text(note, "NoteId"));
            row.addProperty("StudentId", text(note, "StudentId"));
            row.addProperty("ParentId", text(note, "ParentId"));
            row.addProperty("Name", text(student, "Name"));
            row.addProperty("Title", text(note, "Title"));
            row.addProperty("Desc", text(note, "Desc"));
            row.addProperty("Message", text(note, "Desc"));
            row.addProperty("SenderName", text(student, "FatherName").isEmpty() ? "Parent" : text(student, "FatherName"));
            row.addProperty("SenderInfo", text(student, "ClassName"));
            row.addProperty("ClassName", text(student, "ClassName"));
            String stamp = LocalDate.parse(text(note, "Date")).atStartOfDay().format(STAMP);
            row.addProperty("DateTime", stamp);
            row.addProperty("DateCreated", stamp);
            row.addProperty("ImgName", text(note, "ImgName"));
            row.addProperty("Image", text(student, "Pic"));
            row.addProperty("IsRead", note.has("Read") && note.get("Read").getAsBoolean());
            rows.add(row);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("ParentNotes", rows);
        return answer;
    }

    /** The student, as Students answers it, or an empty object. */
    private static JsonObject profile(JsonObject data, String studentId) {
        JsonObject student = Students.find(data, "StudentId", studentId);
        return student == null ? new JsonObject() : student;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
