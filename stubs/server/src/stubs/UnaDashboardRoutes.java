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
 * shows the code, stored in DeviceLogins; an empty code fails.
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
