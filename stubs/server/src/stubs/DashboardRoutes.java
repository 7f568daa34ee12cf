package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The dashboard's session calls. GetTripStatus {PickRouteId, DropRouteId}: the running trip
 * (RouteTrips, Status "Running", of that TripType) of a vehicle that serves each route
 * (VehicleRoutes), as PickTripId / DropTripId, 0 when none runs. GetStartupData6 (the device's
 * registration at each dashboard start: DbCon, Entity, EntityId, UserId, Username, Ver) stores the
 * device in RegisteredDevices and answers ID (-1 and a message when Ver is below MinAppVersion,
 * else 1), the DbCon's SchoolInfo rows as SchoolInfoObj and its StartupInfo row. LogOut1 {DbCons,
 * UserId, ...} removes the user's registrations of those schools. UpdateFCMToken {Id, UserTypeId,
 * NewFCMToken, OldFCMToken} keeps the user's token in FcmTokens.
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
        server.route("GetStartupData6", body -> {
            JsonArray devices = array(data, "RegisteredDevices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                JsonObject device = devices.get(i).getAsJsonObject();
                if (text(device, "UserId").equals(text(body, "UserId")) && text(device, "DbCon").equals(text(body, "DbCon"))) {
                    devices.remove(i);
                }
            }
            JsonObject device = new JsonObject();
            for (String key : new String[]{"DbCon", "Entity", "EntityId", "UserId", "Username", "Ver"}) {
                device.addProperty(key, text(body, key));
            }
            devices.add(device);

            int minVersion = data.has("MinAppVersion") ? data.get("MinAppVersion").getAsInt() : 0;
            boolean outdated = body.has("Ver") && body.get("Ver").getAsInt() < minVersion;
            JsonObject answer = SchoolServer.status("Success", outdated ? "A new version of the app is out. Please update it to go on." : "");
            answer.addProperty("ID", outdated ? -1 : 1);
            JsonArray schools = new JsonArray();
            for (JsonElement s : array(data, "SchoolInfo")) {
                if (text(s.getAsJsonObject(), "DbCon").equalsIgnoreCase(text(body, "DbCon"))) {
                    schools.add(s.deepCopy());
                }
            }
            answer.add("SchoolInfoObj", schools);
            JsonObject startup = new JsonObject();
            for (JsonElement s : array(data, "StartupInfo")) {
                if (text(s.getAsJsonObject(), "DbCon").equalsIgnoreCase(text(body, "DbCon"))) {
                    startup = s.getAsJsonObject().deepCopy();
                    startup.remove("DbCon");
                }
            }
            answer.add("StartupInfo", startup);
            return answer;
        });
        server.route("LogOut1", body -> {
            if (text(body, "UserId").isEmpty()) {
                return SchoolServer.status("Failure", "No user to log out.");
            }
            Set<String> dbCons = new HashSet<>();
            if (body.has("DbCons") && body.get("DbCons").isJsonArray()) {
                for (JsonElement d : body.getAsJsonArray("DbCons")) {
                    dbCons.add(text(d.getAsJsonObject(), "DbCon"));
                }
            }
            JsonArray devices = array(data, "RegisteredDevices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                JsonObject device = devices.get(i).getAsJsonObject();
                if (text(device, "UserId").equals(text(body, "UserId")) && (dbCons.isEmpty() || dbCons.contains(text(device, "DbCon")))) {
                    devices.remove(i);
                }
            }
            return SchoolServer.status("Success", "Logged out.");
        });
        server.route("UpdateFCMToken", body -> {
            if (text(body, "NewFCMToken").isEmpty()) {
                return SchoolServer.status("Failure", "No token given.");
            }
            JsonArray tokens = array(data, "FcmTokens");
            JsonObject row = null;
            for (JsonElement t : tokens) {
                JsonObject token = t.getAsJsonObject();
                if (text(token, "Id").equals(text(body, "Id")) && text(token, "UserTypeId").equals(text(body, "UserTypeId"))) {
                    row = token;
                }
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("Id", text(body, "Id"));
                row.addProperty("UserTypeId", text(body, "UserTypeId"));
                tokens.add(row);
            }
            row.addProperty("FCMToken", text(body, "NewFCMToken"));
            return SchoolServer.status("Success", "Token updated.");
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
