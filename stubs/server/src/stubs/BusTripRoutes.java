package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The bus trip paths: a route's trips and students, and a trip's location log (whole, or newest
 * first for the live map), from the seed's RouteTrips, TripLocations and Vehicles; a route's
 * students are those whose PickVehicleId or DropVehicleId (which hold route ids) is the route.
 */
final class BusTripRoutes {

    private BusTripRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetAllRouteTrips", body -> {
            JsonObject all = new JsonObject();
            all.add("Trips", rowsOf(data, "RouteTrips", "RouteId", body.get("RouteId")));
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("AllBusTrips", all);
            return answer;
        });
        server.route("GetStudentsForRoute", body -> {
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Students", onRoute(data, text(body, "RouteId")));
            return answer;
        });
        server.route("GetAllLocationLogOfRouteTrip", body -> locationLog(data, body.get("TripId"), false));
        server.route("GetLocationLogOfRouteTrip", body -> locationLog(data, body.get("TripId"), true));
    }

    /**
     * The route's students as the trip screens list them: StudentId, AdmNo, StudentName, Mobile,
     * Gender, StationName (their TransportStationId's), Pic, StatusId 0 (not marked) and OutPass
     * (1 when they hold an out-pass, OutPasses, else -1).
     */
    static JsonArray onRoute(JsonObject data, String routeId) {
        JsonArray students = new JsonArray();
        for (JsonObject s : Students.all(data, null, null)) {
            if (!routeId.isEmpty() && (text(s, "PickVehicleId").equals(routeId) || text(s, "DropVehicleId").equals(routeId))) {
                JsonObject row = Students.pick(s, "StudentId", "AdmNo", "StudentName", "Gender", "Pic");
                row.add("Mobile", s.get("ContactNo"));
                JsonObject station = Students.first(data, "TransportStations", "StationId", text(s, "TransportStationId"));
                row.addProperty("StationName", station == null ? "" : text(station, "StationName"));
                row.addProperty("StatusId", 0);
                row.addProperty("OutPass", Students.first(data, "OutPasses", "StudentId", text(s, "StudentId")) == null ? -1 : 1);
                students.add(row);
            }
        }
        return students;
    }

    private static String text(JsonObject row, String key) {
        return Students.text(row, key);
    }

    /** The rows of table whose key equals the value (compared as text; none for a missing value). */
    private static JsonArray rowsOf(JsonObject data, String table, String key, JsonElement value) {
        JsonArray rows = new JsonArray();
        if (value == null || value.isJsonNull()) {
            return rows;
        }
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value.getAsString())) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    /** The trip's positions in the order logged, or newest first, with its bus's RegNo. */
    private static JsonObject locationLog(JsonObject data, JsonElement tripId, boolean newestFirst) {
        JsonArray trips = rowsOf(data, "RouteTrips", "TripId", tripId);
        if (trips.size() == 0) {
            return SchoolServer.status("Failure", "No such trip.");
        }
        List<JsonElement> points = rowsOf(data, "TripLocations", "TripId", tripId).asList();
        if (newestFirst) {
            Collections.reverse(points);
        }
        JsonArray log = new JsonArray();
        points.forEach(log::add);
        JsonArray vehicles = rowsOf(data, "Vehicles", "VehicleId", trips.get(0).getAsJsonObject().get("VehicleId"));
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("LocationLog", log);
        answer.add("VehicleData", vehicles.size() > 0 ? vehicles.get(0) : new JsonObject());
        answer.addProperty("TimeStamp", new SimpleDateFormat("MMM dd yyyy  h:mma", Locale.ENGLISH).format(new Date()));
        return answer;
    }
}
