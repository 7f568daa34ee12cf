package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** BdayList {DbCon, Date: MM/dd/yyyy}: the students (Students) and staff (BirthDates) born on that day of the year. */
final class BirthdayRoutes {

    private BirthdayRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("BdayList", body -> {
            String date = body.has("Date") ? body.get("Date").getAsString() : "";
            if (!date.matches("\\d{2}/\\d{2}/\\d{4}")) {
                return SchoolServer.status("Failure", "Invalid date.");
            }
            JsonArray people = new JsonArray();
            Students.all(data, null, null).forEach(people::add);
            people.addAll(data.getAsJsonArray("BirthDates"));
            JsonArray birthdays = new JsonArray();
            for (JsonElement e : people) {
                JsonObject person = e.getAsJsonObject();
                if (person.get("DOB").getAsString().startsWith(date.substring(0, 6))) {
                    JsonObject row = new JsonObject();
                    row.add("Name", person.get("Name"));
                    row.add("ClassName", person.get("ClassName"));
                    birthdays.add(row);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Birthdays", birthdays);
            return answer;
        });
    }
}
