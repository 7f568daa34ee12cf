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
            answer.add("TripInfo", JsonNull.INSTANCE);
            for (JsonElement t : data.getAsJsonArray("RouteTrips")) {
                JsonObject trip = t.getAsJsonObject();
                if (trip.get("VehicleId").getAsString().equals(body.get("VehicleId").getAsString())
                        && trip.get("Status").getAsString().equals("Running")) {
                    JsonObject info = new JsonObject();
                    info.add("TripId", trip.get("TripId"));
                    info.add("TripType", trip.get("TripType"));
                    answer.add("TripInfo", info);
                }
            }
            return answer;
        });
    }
}
