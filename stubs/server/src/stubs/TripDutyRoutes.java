package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A driver's duties on a trip: the trip's students with their attendance (GetTripAttendance,
 * MarkTripAttendance) and alarms (GetAlarmReason, GetStations, RaiseAlarms3). A trip's route comes
 * from RouteTrips (its vehicle, through VehicleRoutes); the route's students are
 * BusTripRoutes.onRoute's, its stations the Stations rows. Marks are kept in TripAttendance,
 * alarms in Alarms.
 */
final class TripDutyRoutes {

    private TripDutyRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetTripAttendance {Id: trip}: the route's students, each with the trip's mark if any.
        server.route("GetTripAttendance", body -> {
            String route = routeOf(data, text(body, "Id"));
            if (route == null) {
                return SchoolServer.status("Failure", "No such trip.");
            }
            JsonArray students = new JsonArray();
            for (JsonElement s : BusTripRoutes.onRoute(data, route)) {
                JsonObject student = s.getAsJsonObject();
                JsonObject mark = markOf(data, text(body, "Id"), text(student, "StudentId"));
                if (mark != null) {
                    student.add("StatusId", mark.get("StatusId"));
                }
                students.add(student);
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Students", students);
            return answer;
        });
        // MarkTripAttendance {TripId, AttendanceDateTime, AttendanceDetails [{StudentId, StatusId}]}
        server.route("MarkTripAttendance", body -> {
            String trip = text(body, "TripId");
            if (routeOf(data, trip) == null) {
                return SchoolServer.status("Failure", "No such trip.");
            }
            for (JsonElement d : body.getAsJsonArray("AttendanceDetails")) {
                JsonObject detail = d.getAsJsonObject();
                JsonObject mark = markOf(data, trip, text(detail, "StudentId"));
                if (mark == null) {
                    mark = new JsonObject();
                    mark.addProperty("TripId", trip);
                    mark.addProperty("StudentId", text(detail, "StudentId"));
                    data.getAsJsonArray("TripAttendance").add(mark);
                }
                mark.add("StatusId", detail.get("StatusId"));
                mark.add("AttendanceDateTime", body.get("AttendanceDateTime"));
            }
            return SchoolServer.status("Success", "Attendance marked.");
        });
        server.route("GetAlarmReason", body -> {
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("ListOfAlarmReason", data.getAsJsonArray("AlarmReasons").deepCopy());
            return answer;
        });
        // GetStations {TripId}: the stations of the trip's route.
        server.route("GetStations", body -> {
            String route = routeOf(data, text(body, "TripId"));
            JsonArray stations = new JsonArray();
            for (JsonElement s : data.getAsJsonArray("Stations")) {
                if (text(s.getAsJsonObject(), "RouteId").equals(route)) {
                    stations.add(s.deepCopy());
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Stations", stations);
            return answer;
        });
        // RaiseAlarms3 {BusID, DriverId, Reasons, TripId, Stations [{Station}]}: a running trip's alarm.
        server.route("RaiseAlarms3", body -> {
            if (text(body, "Reasons").isEmpty()) {
                return SchoolServer.status("Failure", "Please give a reason.");
            }
            if (routeOf(data, text(body, "TripId")) == null) {
                return SchoolServer.status("Failure", "No such trip.");
            }
            JsonObject alarm = new JsonObject();
            for (String key : new String[]{"TripId", "BusID", "DriverId", "Reasons"}) {
                alarm.addProperty(key, text(body, key));
            }
            JsonArray stations = new JsonArray();
            for (JsonElement s : body.getAsJsonArray("Stations")) {
                stations.add(text(s.getAsJsonObject(), "Station"));
            }
            alarm.add("Stations", stations);
            data.getAsJsonArray("Alarms").add(alarm);
            return SchoolServer.status("Success", "Alarm raised.");
        });
    }

    /** The route of a trip (as text), or null for an unknown trip. */
    private static String routeOf(JsonObject data, String trip) {
        for (JsonElement t : data.getAsJsonArray("RouteTrips")) {
            if (text(t.getAsJsonObject(), "TripId").equals(trip)) {
                String vehicle = text(t.getAsJsonObject(), "VehicleId");
                for (JsonElement v : data.getAsJsonArray("VehicleRoutes")) {
                    if (text(v.getAsJsonObject(), "VehicleId").equals(vehicle)) {
                        return text(v.getAsJsonObject(), "RouteId");
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject markOf(JsonObject data, String trip, String student) {
        for (JsonElement m : data.getAsJsonArray("TripAttendance")) {
            JsonObject mark = m.getAsJsonObject();
            if (text(mark, "TripId").equals(trip) && text(mark, "StudentId").equals(student)) {
                return mark;
            }
        }
        return null;
    }

    /** A value as text; "" when missing or null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
