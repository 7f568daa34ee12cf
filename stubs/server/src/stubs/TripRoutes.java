package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A driver's route trips: one running trip per vehicle, started and stopped, on the vehicle's route
 * (VehicleRoutes). Data: RouteTrips, the one trip table that the trip log and tracking read; a
 * running trip has no Remarks, a stopped one has some (the trip log opens those as stopped).
 */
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
            trip.addProperty("RouteId", 0);
            for (JsonElement r : data.getAsJsonArray("VehicleRoutes")) {
                if (r.getAsJsonObject().get("VehicleId").getAsString().equals(body.get("VehicleId").getAsString())) {
                    trip.add("RouteId", r.getAsJsonObject().get("RouteId"));
                }
            }
            trip.addProperty("Status", "Running");
            trip.addProperty("StartTime", now());
            trip.addProperty("EndTime", "");
            trip.addProperty("Remarks", "");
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
                    trip.addProperty("EndTime", now());
                    if (!trip.has("Remarks") || trip.get("Remarks").getAsString().trim().isEmpty()) {
                        trip.addProperty("Remarks", "Stopped");
                    }
                    return SchoolServer.status("Success", "Trip stopped.");
                }
            }
            return SchoolServer.status("Failure", "No such running trip.");
        });
    }

    /** The time as the trips are logged, e.g. "Mar 05 2024  7:30AM". */
    private static String now() {
        return new SimpleDateFormat("MMM dd yyyy  h:mma", Locale.ENGLISH).format(new Date());
    }
}
