package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The paths of the sectioned dashboard (DashboardActivityUna):
 * GetRouteTripStatus {PickRouteId, DropRouteId}: the running BusTrips (no EndTime) of the two
 * routes as PickTripId / DropTripId (0 when none runs) and the route's live page RouteUrl ("": the
 * app then tracks by trip id);
 * ProcessDeviceQR {DbCon, QRCode, UserId, UserTypeId}: signs the user in on the web portal that
 * shows the code, stored in DeviceLogins; an empty code fails;
 * UpdateFCMToken {DbCons, Id, UserTypeId, NewFCMToken, OldFCMToken}: stores the device's token for
 * each school in DeviceTokens, in place of the old one.
 */
final class UnaDashboardRoutes {

    private UnaDashboardRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetRouteTripStatus", body -> {
            JsonObject answer = SchoolServer.status("Success", "");
            answer.addProperty("PickTripId", runningTrip(data, text(body, "PickRouteId")));
            answer.addProperty("DropTripId", runningTrip(data, text(body, "DropRouteId")));
            answer.addProperty("RouteUrl", "");
            return answer;
        });
        server.route("ProcessDeviceQR", body -> {
            String code = text(body, "QRCode");
            if (code.isEmpty()) {
                return SchoolServer.status("Failure", "No QR code.");
            }
            JsonObject login = new JsonObject();
            login.addProperty("QRCode", code);
            login.addProperty("DbCon", text(body, "DbCon"));
            login.addProperty("UserId", text(body, "UserId"));
            login.addProperty("UserTypeId", text(body, "UserTypeId"));
            array(data, "DeviceLogins").add(login);
            return SchoolServer.status("Success", "QR code scanned successfully.");
        });
        server.route("UpdateFCMToken", body -> {
            String token = text(body, "NewFCMToken");
            if (token.isEmpty()) {
                return SchoolServer.status("Failure", "No token.");
            }
            JsonArray tokens = array(data, "DeviceTokens");
            String old = text(body, "OldFCMToken");
            for (int i = tokens.size() - 1; i >= 0; i--) {
                String stored = tokens.get(i).getAsJsonObject().get("FCMToken").getAsString();
                if (stored.equals(token) || (!old.isEmpty() && stored.equals(old))) {
                    tokens.remove(i);
                }
            }
            JsonArray dbCons = body.has("DbCons") ? body.getAsJsonArray("DbCons") : new JsonArray();
            for (JsonElement dbCon : dbCons) {
                JsonObject row = new JsonObject();
                row.addProperty("DbCon", text(dbCon.getAsJsonObject(), "DbCon"));
                row.addProperty("Id", text(body, "Id"));
                row.addProperty("UserTypeId", text(body, "UserTypeId"));
                row.addProperty("FCMToken", token);
                tokens.add(row);
            }
            return SchoolServer.status("Success", "Token updated.");
        });
    }

    /** The running trip (no EndTime) of the route, 0 when none runs or no route is named. */
    private static int runningTrip(JsonObject data, String routeId) {
        if (routeId.isEmpty()) {
            return 0;
        }
        for (JsonElement t : data.getAsJsonArray("BusTrips")) {
            JsonObject trip = t.getAsJsonObject();
            if (trip.get("RouteId").getAsString().equals(routeId) && trip.get("EndTime").getAsString().isEmpty()) {
                return trip.get("TripId").getAsInt();
            }
        }
        return 0;
    }

    private static JsonArray array(JsonObject data, String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
