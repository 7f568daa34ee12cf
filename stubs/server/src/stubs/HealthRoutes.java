package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The school doctor's records: each student's health checkups (HealthCards) and the doctor room's
 * visit log (DoctorVisits), dated "MM/dd/yyyy HH:mm:ss".
 */
class HealthRoutes {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetstudentHealthCard", body -> checkups(data, body));
        server.route("GetstudentHealthCardDetails", body -> checkup(data, body));
        server.route("DrLogVisitLogDatewise", body -> visitsOfDay(data, body));
    }

    /** GetstudentHealthCard {StudentId}: that student's checkups, newest first: date, height, weight. */
    private static JsonObject checkups(JsonObject data, JsonObject body) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("HealthCards")) {
            JsonObject card = c.getAsJsonObject();
            if (card.get("StudentId").getAsString().equals(text(body, "StudentId"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"HealthCardId", "DateOfVisit", "Gen_Height", "Gen_Weight"}) {
                    row.add(key, card.get(key));
                }
                cards.add(row);
            }
        }
        cards.sort(Comparator.comparing((JsonObject card) -> when(card)).reversed());
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("HealthCards", array(cards));
        return answer;
    }

    /** GetstudentHealthCardDetails {HealthCardId}: the whole checkup, with its findings. */
    private static JsonObject checkup(JsonObject data, JsonObject body) {
        for (JsonElement c : data.getAsJsonArray("HealthCards")) {
            if (c.getAsJsonObject().get("HealthCardId").getAsString().equals(text(body, "HealthCardId"))) {
                JsonObject answer = SchoolServer.status("Success", "");
                answer.add("HealthCardDetails", c.deepCopy());
                return answer;
            }
        }
        return SchoolServer.status("Failure", "No such health card.");
    }

    /** DrLogVisitLogDatewise {DbCon, Date "MM/dd/yyyy"}: that school's doctor room visits of the day, in time order. */
    private static JsonObject visitsOfDay(JsonObject data, JsonObject body) {
        List<JsonObject> visits = new ArrayList<>();
        for (JsonElement v : data.getAsJsonArray("DoctorVisits")) {
            JsonObject visit = v.getAsJsonObject();
            if (visit.get("DbCon").getAsString().equals(text(body, "DbCon"))
                    && visit.get("DateOfVisit").getAsString().startsWith(text(body, "Date") + " ")) {
                visits.add(visit);
            }
        }
        visits.sort(Comparator.comparing(HealthRoutes::when));
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("DrVisitLog", array(visits));
        return answer;
    }

    private static LocalDateTime when(JsonObject row) {
        return LocalDateTime.parse(row.get("DateOfVisit").getAsString(), DATE_TIME);
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
