package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/** The school's directory of people ("Directory": students, parents and staff, with Entity). */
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
            JsonArray rows = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("Directory")) {
                JsonObject person = e.getAsJsonObject();
                if (person.get("DbCon").getAsString().equals(body.get("DbCon").getAsString())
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
