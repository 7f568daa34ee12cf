package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A class's planner (diary) entries, "DiaryEntries" rows with the keys of app.model.DiaryEntry and
 * the class (TeacherClassId, ClassId, SubjectId) they belong to.
 */
final class PlannerRoutes {

    private PlannerRoutes() {
    }

    static void register(SchoolServer server) {
        // CreateDairyEntry {DbCon, DiaryId, TeacherClassId, ClassId, SubjectId, Text}: DiaryId "0"
        // adds an entry, another id rewrites that entry's text; the answer holds the saved entry.
        server.route("CreateDairyEntry", body -> {
            String text = body.has("Text") ? body.get("Text").getAsString().trim() : "";
            if (text.isEmpty()) {
                return SchoolServer.status("Failure", "The entry has no text.");
            }
            String now = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(new Date());
            JsonArray entries = server.data().getAsJsonArray("DiaryEntries");
            String id = body.has("DiaryId") ? body.get("DiaryId").getAsString() : "0";
            JsonObject entry = null;
            for (JsonElement e : entries) {
                if (e.getAsJsonObject().get("DiaryId").getAsString().equals(id)) {
                    entry = e.getAsJsonObject();
                }
            }
            if (entry == null && !id.equals("0")) {
                return SchoolServer.status("Failure", "No such entry.");
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("DiaryId", String.valueOf(entries.size() + 1));
                entry.add("TeacherClassId", body.get("TeacherClassId"));
                entry.add("ClassId", body.get("ClassId"));
                entry.add("SubjectId", body.get("SubjectId"));
                entry.addProperty("CreationDate", now);
                entries.add(entry);
            }
            entry.addProperty("Text", text);
            entry.addProperty("ModifiedDate", now);
            JsonObject answer = SchoolServer.status("Success", id.equals("0") ? "Entry saved." : "Entry updated.");
            answer.add("DairyEntry", entry.deepCopy());
            return answer;
        });
    }
}
