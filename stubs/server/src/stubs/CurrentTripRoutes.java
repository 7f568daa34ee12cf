package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/**
 * The running trip of a vehicle (GetCurrentRouteTripV2 {VehicleId}): its RouteTrips row with
 * Status "Running" as TripInfo {TripId, TripType}, or a null TripInfo when none runs.
 */
final class CurrentTripRoutes {

    private CurrentTripRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetCurrentRouteTripV2", body -> {
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("TripInfo", tripInfo(data, body.get("VehicleId").getAsString()));
            return answer;
        });
    }

    /** The vehicle's running trip as TripInfo {TripId, TripType}; JSON null when none runs. */
    static JsonElement tripInfo(JsonObject data, String vehicleId) {
        JsonObject info = null;
        for (JsonElement t : data.getAsJsonArray("RouteTrips")) {
            JsonObject trip = t.getAsJsonObject();
            if (trip.get("VehicleId").getAsString().equals(vehicleId)
                    && trip.get("Status").getAsString().equals("Running")) {
                info = new JsonObject();
                info.add("TripId", trip.get("TripId"));
                info.add("TripType", trip.get("TripType"));
            }
        }
        return info == null ? JsonNull.INSTANCE : info;
    }
}
