package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A class's planner (diary) entries, listed by class (parents) or by teacher class (teachers),
 * and writing one. Data: DiaryEntries.
 */
class DiaryRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetDairyEnteriesForClass {ClassId}: the class's entries.
        server.route("GetDairyEnteriesForClass", body -> list(data, "ClassId", body.get("ClassId").getAsInt()));
        // GetDairyEnteries {TeacherClassId}: the entries of that teacher's class.
        server.route("GetDairyEnteries", body -> list(data, "TeacherClassId", body.get("TeacherClassId").getAsInt()));
        // CreateDairyEntry {DiaryId ("0": new), TeacherClassId, ClassId, SubjectId, Text}: the entry
        // is stored with its new text and today's date, and sent back.
        server.route("CreateDairyEntry", body -> {
            JsonArray entries = data.getAsJsonArray("DiaryEntries");
            String now = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).format(new Date());
            JsonObject entry = null;
            for (JsonElement e : entries) {
                if (e.getAsJsonObject().get("DiaryId").getAsString().equals(body.get("DiaryId").getAsString())) {
                    entry = e.getAsJsonObject();
                }
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("DiaryId", String.valueOf(entries.size() + 1));
                entry.addProperty("ClassId", body.get("ClassId").getAsInt());
                entry.addProperty("TeacherClassId", body.get("TeacherClassId").getAsInt());
                entry.addProperty("FileUrl", "");
                entry.addProperty("CreationDate", now);
                entry.add("Syllabus", new JsonArray());
                entries.add(entry);
            }
            entry.addProperty("Text", body.get("Text").getAsString());
            entry.addProperty("ModifiedDate", now);
            JsonObject answer = SchoolServer.status("Success", "Planner saved.");
            answer.add("DairyEntry", entry.deepCopy());
            return answer;
        });
    }

    private static JsonObject list(JsonObject data, String key, int id) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("DiaryEntries")) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                rows.add(e.deepCopy());
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("DairyEnteries", rows);
        return answer;
    }
}
