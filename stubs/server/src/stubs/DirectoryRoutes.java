package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * The school's directory of people: its students (Students, as Entity "Student") and the parents
 * and staff of "Directory" (DbCon, Entity, EntityId, Name, ClassName, AdmNo, ContactNo,
 * FatherName, MotherName).
 */
final class DirectoryRoutes {

    private DirectoryRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // UserDirectory {DbCon, SearchText}: that school's people whose name holds the text, any case.
        server.route("UserDirectory", body -> {
            String search = body.has("SearchText") ? body.get("SearchText").getAsString().trim().toLowerCase(Locale.ROOT) : "";
            if (search.isEmpty()) {
                return SchoolServer.status("Failure", "Type a name to search.");
            }
            JsonArray people = new JsonArray();
            for (JsonObject s : Students.all(data, null, null)) {
                JsonObject student = Students.pick(s, "DbCon", "Name", "ClassName", "AdmNo", "ContactNo", "FatherName", "MotherName");
                student.addProperty("Entity", "Student");
                student.add("EntityId", s.get("StudentId"));
                people.add(student);
            }
            people.addAll(data.getAsJsonArray("Directory"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : people) {
                JsonObject person = e.getAsJsonObject();
                if (Students.text(person, "DbCon").equals(body.get("DbCon").getAsString())
                        && person.get("Name").getAsString().toLowerCase(Locale.ROOT).contains(search)) {
                    rows.add(person);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Users", rows);
            return answer;
        });
    }
}
