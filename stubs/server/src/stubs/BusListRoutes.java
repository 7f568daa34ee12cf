package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The school's bus list: each vehicle (Vehicles) as a bus, moving while one of its RouteTrips has
 * Status "Running", with its routes (BusRoutes); a route is on trip when the running trip is on it.
 */
final class BusListRoutes {

    private BusListRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // getallBuses3 {DbCon}
        server.route("getallBuses3", body -> buses(data));
    }

    private static JsonObject buses(JsonObject data) {
        JsonArray buses = new JsonArray();
        for (JsonElement v : data.getAsJsonArray("Vehicles")) {
            JsonObject vehicle = v.getAsJsonObject();
            String vehicleId = vehicle.get("VehicleId").getAsString();
            JsonObject running = null;
            for (JsonElement t : data.getAsJsonArray("RouteTrips")) {
                JsonObject trip = t.getAsJsonObject();
                if (trip.get("VehicleId").getAsString().equals(vehicleId) && trip.get("Status").getAsString().equals("Running")) {
                    running = trip;
                }
            }
            JsonObject bus = new JsonObject();
            bus.addProperty("BusId", vehicle.get("VehicleId").getAsInt());
            bus.addProperty("BusNo", vehicle.get("RegNo").getAsString());
            bus.addProperty("TripId", running == null ? 0 : running.get("TripId").getAsInt());
            bus.addProperty("IsOnTrip", running != null);
            bus.addProperty("Info", running == null ? "" : "On trip since " + running.get("StartTime").getAsString());
            JsonArray routes = new JsonArray();
            for (JsonElement r : data.getAsJsonArray("BusRoutes")) {
                JsonObject route = r.getAsJsonObject();
                if (route.get("VehicleId").getAsString().equals(vehicleId)) {
                    JsonObject row = route.deepCopy();
                    row.remove("VehicleId");
                    row.addProperty("IsOnTrip", running != null && running.get("RouteId").getAsInt() == route.get("RouteId").getAsInt());
                    routes.add(row);
                }
            }
            bus.add("Routes", routes);
            buses.add(bus);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Buses", buses);
        return answer;
    }
}
