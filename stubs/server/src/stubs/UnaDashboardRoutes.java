package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The paths of the sectioned dashboard (DashboardActivityUna):
 * GetRouteTripStatus {PickRouteId, DropRouteId}: the running RouteTrips (Status "Running") of the
 * two routes as PickTripId / DropTripId (0 when none runs) and the live page RouteUrl of the pick
 * route, else of the drop route (BusRoutes; "" when neither has one: the app then tracks by trip id);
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
            answer.addProperty("RouteUrl", routeUrl(data, text(body, "PickRouteId"), text(body, "DropRouteId")));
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

    /** The running trip (Status "Running") of the route, 0 when none runs or no route is named. */
    private static int runningTrip(JsonObject data, String routeId) {
        if (routeId.isEmpty()) {
            return 0;
        }
        for (JsonElement t : data.getAsJsonArray("RouteTrips")) {
            JsonObject trip = t.getAsJsonObject();
            if (trip.get("RouteId").getAsString().equals(routeId) && trip.get("Status").getAsString().equals("Running")) {
                return trip.get("TripId").getAsInt();
            }
        }
        return 0;
    }

    /** The first non-empty RouteUrl of the routes (BusRoutes rows), "" when none has one. */
    private static String routeUrl(JsonObject data, String... routeIds) {
        for (String routeId : routeIds) {
            for (JsonElement r : data.getAsJsonArray("BusRoutes")) {
                JsonObject route = r.getAsJsonObject();
                if (text(route, "RouteId").equals(routeId) && !text(route, "RouteUrl").isEmpty()) {
                    return text(route, "RouteUrl");
                }
            }
        }
        return "";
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
