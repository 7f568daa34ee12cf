package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A driver's route trips: one running trip per vehicle, started and stopped. Data: RouteTrips. */
class TripRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // StartRouteTrip {VehicleId, DriverId, TripType}: a new running trip and its TripId.
        server.route("StartRouteTrip", body -> {
            int last = 0;
            for (JsonElement t : data.getAsJsonArray("RouteTrips")) {
                JsonObject trip = t.getAsJsonObject();
                last = Math.max(last, trip.get("TripId").getAsInt());
                if (trip.get("VehicleId").getAsString().equals(body.get("VehicleId").getAsString())
                        && trip.get("Status").getAsString().equals("Running")) {
                    return SchoolServer.status("Failure", "A trip of this vehicle is already running.");
                }
            }
            JsonObject trip = new JsonObject();
            trip.addProperty("TripId", last + 1);
            for (String key : new String[]{"VehicleId", "DriverId", "TripType"}) {
                trip.add(key, body.get(key));
            }
            trip.addProperty("Status", "Running");
            data.getAsJsonArray("RouteTrips").add(trip);
            JsonObject answer = SchoolServer.status("Success", "Trip started.");
            answer.addProperty("TripId", last + 1);
            return answer;
        });
        // StopRouteTrip {TripId}
        server.route("StopRouteTrip", body -> {
            for (JsonElement t : data.getAsJsonArray("RouteTrips")) {
                JsonObject trip = t.getAsJsonObject();
                if (trip.get("TripId").getAsString().equals(body.get("TripId").getAsString())
                        && trip.get("Status").getAsString().equals("Running")) {
                    trip.addProperty("Status", "Stopped");
                    return SchoolServer.status("Success", "Trip stopped.");
                }
            }
            return SchoolServer.status("Failure", "No such running trip.");
        });
    }
}
