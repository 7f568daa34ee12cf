package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The school's drivers ("Drivers": Id, Name, ContactNo, LicenseNumber, Image, RouteIds), each with
 * the routes it drives from "BusRoutes".
 */
final class DriverRoutes {

    private DriverRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetAllDrivers: every driver, with its routes under "Routes", under "Drivers".
        server.route("GetAllDrivers", request -> {
            JsonArray drivers = new JsonArray();
            for (JsonElement d : data.getAsJsonArray("Drivers")) {
                JsonObject driver = d.getAsJsonObject().deepCopy();
                JsonArray routes = new JsonArray();
                for (JsonElement id : driver.getAsJsonArray("RouteIds")) {
                    for (JsonElement r : data.getAsJsonArray("BusRoutes")) {
                        if (r.getAsJsonObject().get("RouteId").getAsInt() == id.getAsInt()) {
                            routes.add(r);
                        }
                    }
                }
                driver.remove("RouteIds");
                driver.add("Routes", routes);
                drivers.add(driver);
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Drivers", drivers);
            return answer;
        });
    }
}
