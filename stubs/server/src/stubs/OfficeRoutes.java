package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The office's paths: the staff lists, the fee report lists, today's summary and the notes that
 * parents send to the school (with their photo upload).
 */
class OfficeRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MMM dd yyyy hh:mma", Locale.ENGLISH);

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetAllTeachers", body -> staff(data, true));
        server.route("GetAllNonTeaching", body -> staff(data, false));
        for (String path : new String[]{"GetClassWiseFeesStatus", "GetClassFeePaymentRpt", "GetFeeDefaultersRptForClass"}) {
            server.route(path, body -> reports(data, path));
        }
        server.route("GetDaySummary", body -> daySummary(data, body));
        server.rawRoute("ParentNoteUpload.php", body -> uploadNotePhoto(server, body));
        server.route("CreateParentNote", body -> createNote(data, body));
    }

    /** GetAllTeachers / GetAllNonTeaching: the staff rows of that kind, under "Staff" (teachers also under "Teachers"). */
    private static JsonObject staff(JsonObject data, boolean teaching) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : data.getAsJsonArray("Staff")) {
            if (row.getAsJsonObject().get("Teaching").getAsBoolean() == teaching) {
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Staff", rows);
        if (teaching) {
            // The contact numbers screen reads the same teachers under "Teachers".
            answer.add("Teachers", rows);
        }
        return answer;
    }

    /** A fee report path: the report PDFs made for it (Title, FileName), under "Reports". */
    private static JsonObject reports(JsonObject data, String path) {
        JsonArray rows = new JsonArray();
        for (JsonElement r : data.getAsJsonArray("FeeReports")) {
            JsonObject report = r.getAsJsonObject();
            if (report.get("Key").getAsString().equals(path)) {
                JsonObject row = new JsonObject();
                row.add("Title", report.get("Title"));
                row.add("FileName", report.get("FileName"));
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Reports", rows);
        return answer;
    }

    /** GetDaySummary {Day "MMM dd yyyy hh:mma"}: staff on roll and the parent notes of that day. */
    private static JsonObject daySummary(JsonObject data, JsonObject body) {
        LocalDate day;
        try {
            day = LocalDate.parse(body.get("Day").getAsString(), DAY);
        } catch (RuntimeException e) {
            return SchoolServer.status("Failure", "Day must be given as MMM dd yyyy hh:mma.");
        }
        int teachers = staff(data, true).getAsJsonArray("Staff").size();
        int others = staff(data, false).getAsJsonArray("Staff").size();
        int notes = 0;
        for (JsonElement note : data.getAsJsonArray("ParentNotes")) {
            notes += note.getAsJsonObject().get("Date").getAsString().equals(day.toString()) ? 1 : 0;
        }
        JsonArray summaries = new JsonArray();
        summaries.add(summary("Teachers on roll: " + teachers));
        summaries.add(summary("Non-teaching staff on roll: " + others));
        summaries.add(summary("Parent notes received today: " + notes));
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Summaries", summaries);
        return answer;
    }

    private static JsonObject summary(String text) {
        JsonObject row = new JsonObject();
        row.addProperty("SummaryText", text);
        return row;
    }

    /**
     * ParentNoteUpload.php (multipart UserToken, SchoolCode, file): stores the photo's name and size,
     * serves it under ParentNoteImages/<school>/, and answers the stored file name,
     * "<school>_<n>_<file name>".
     */
    private static String uploadNotePhoto(SchoolServer server, byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher file = Pattern.compile("filename=\"([^\"]*)\"\r\n(?:[^\r\n]+\r\n)*\r\n").matcher(text);
        Matcher school = Pattern.compile("name=\"SchoolCode\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n").matcher(text);
        if (!file.find() || !school.find()) {
            return "";
        }
        int end = text.indexOf("\r\n--", file.end());
        JsonArray files = server.data().getAsJsonArray("ParentNoteFiles");
        JsonObject stored = new JsonObject();
        stored.addProperty("FileName", school.group(1) + "_" + (files.size() + 1) + "_" + file.group(1));
        stored.addProperty("Size", (end < 0 ? text.length() : end) - file.end());
        files.add(stored);
        server.storeFile("ParentNoteImages/" + school.group(1) + "/" + stored.get("FileName").getAsString(),
                text.substring(file.end(), end < 0 ? text.length() : end).getBytes(StandardCharsets.ISO_8859_1));
        return stored.get("FileName").getAsString();
    }

    /** CreateParentNote {Title, Desc, ImgName, ParentId, StudentId, DbCon}: stores the note, dated today. */
    private static JsonObject createNote(JsonObject data, JsonObject body) {
        String title = body.has("Title") ? body.get("Title").getAsString().trim() : "";
        String desc = body.has("Desc") ? body.get("Desc").getAsString().trim() : "";
        if (title.isEmpty() || desc.isEmpty()) {
            return SchoolServer.status("Failure", "A note needs a title and a description.");
        }
        JsonArray notes = data.getAsJsonArray("ParentNotes");
        JsonObject note = body.deepCopy();
        note.addProperty("NoteId", notes.size() + 1);
        note.addProperty("Date", LocalDate.now().toString());
        notes.add(note);
        return SchoolServer.status("Success", "Note added.");
    }
}
