package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The school calendar's entries (CalendarEntries: holidays and events, with their colour). */
class CalendarRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetCalendarEnteries {DbCon}: that school's entries.
        server.route("GetCalendarEnteries", body -> {
            JsonArray entries = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("CalendarEntries")) {
                if (e.getAsJsonObject().get("DbCon").getAsString().equals(body.has("DbCon") ? body.get("DbCon").getAsString() : "")) {
                    entries.add(e);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("CalendarEntries", entries);
            return answer;
        });
    }
}
