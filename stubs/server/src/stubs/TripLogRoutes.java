package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The routes a vehicle runs (BusRoutes rows), which the trip log screen shows as tabs. */
final class TripLogRoutes {

    private TripLogRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // AllRoutesOfVehicle {DbCon, VehicleId}: RouteId and RouteNo of that vehicle's routes.
        server.route("AllRoutesOfVehicle", body -> {
            JsonElement vehicle = body.get("VehicleId");
            JsonArray routes = new JsonArray();
            for (JsonElement r : data.getAsJsonArray("BusRoutes")) {
                JsonObject route = r.getAsJsonObject();
                if (vehicle != null && !vehicle.isJsonNull()
                        && route.get("VehicleId").getAsString().equals(vehicle.getAsString())) {
                    JsonObject row = new JsonObject();
                    row.add("RouteId", route.get("RouteId"));
                    row.add("RouteNo", route.get("RouteNo"));
                    routes.add(row);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Routes", routes);
            return answer;
        });
    }
}
