package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The dashboard's session calls. GetTripStatus {PickRouteId, DropRouteId}: the running trip
 * (RouteTrips, Status "Running", of that TripType) of a vehicle that serves each route
 * (VehicleRoutes), as PickTripId / DropTripId, 0 when none runs.
 */
final class DashboardRoutes {

    private DashboardRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetTripStatus", body -> {
            JsonObject answer = SchoolServer.status("Success", "");
            answer.addProperty("PickTripId", runningTrip(data, text(body, "PickRouteId"), "Pick"));
            answer.addProperty("DropTripId", runningTrip(data, text(body, "DropRouteId"), "Drop"));
            return answer;
        });
    }

    /** The TripId of the running trip of that type on a vehicle that serves the route; 0 when none. */
    private static int runningTrip(JsonObject data, String routeId, String tripType) {
        for (JsonElement r : array(data, "VehicleRoutes")) {
            JsonObject vehicleRoute = r.getAsJsonObject();
            if (!text(vehicleRoute, "RouteId").equals(routeId)) {
                continue;
            }
            for (JsonElement t : array(data, "RouteTrips")) {
                JsonObject trip = t.getAsJsonObject();
                if (text(trip, "VehicleId").equals(text(vehicleRoute, "VehicleId"))
                        && text(trip, "TripType").equalsIgnoreCase(tripType)
                        && text(trip, "Status").equals("Running")) {
                    return trip.get("TripId").getAsInt();
                }
            }
        }
        return 0;
    }

    /** The data's list under key, made empty when the data has none. */
    private static JsonArray array(JsonObject data, String key) {
        if (!data.has(key)) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** A value as text; "" when missing or null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
