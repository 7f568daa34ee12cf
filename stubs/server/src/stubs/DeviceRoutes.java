package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The paths a signed-in device calls besides its screens' lists:
 * ChangePassword {UserId, OldPassword, NewPassword}: checks the old password against the
 * account's (Accounts) and stores the new one.
 * UpdateFCMToken {DbCons [{DbCon}], Id, UserTypeId, DeviceTypeId, OldFCMToken, NewFCMToken}: the
 * device's push token, per database, in "DeviceTokens" (made at the first token).
 * SendLocations {TripId, Locations [{Location "lat:lon", LocTime}]}: a driver's location fixes,
 * added to the trip's TripLocations as "lat,lon".
 */
final class DeviceRoutes {

    private DeviceRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("ChangePassword", body -> {
            for (JsonElement a : data.getAsJsonArray("Accounts")) {
                JsonObject account = a.getAsJsonObject();
                if (text(account, "UserId").equals(text(body, "UserId"))) {
                    if (!text(account, "Password").equals(text(body, "OldPassword"))) {
                        return SchoolServer.status("Failure", "The current password is not correct.");
                    }
                    account.addProperty("Password", text(body, "NewPassword"));
                    return SchoolServer.status("Success", "SUCCESS");
                }
            }
            return SchoolServer.status("Failure", "No such user.");
        });
        server.route("UpdateFCMToken", body -> {
            if (!data.has("DeviceTokens")) {
                data.add("DeviceTokens", new JsonArray());
            }
            JsonArray tokens = data.getAsJsonArray("DeviceTokens");
            JsonArray dbCons = body.has("DbCons") ? body.getAsJsonArray("DbCons") : new JsonArray();
            for (JsonElement d : dbCons) {
                String dbCon = text(d.getAsJsonObject(), "DbCon");
                for (int i = tokens.size() - 1; i >= 0; i--) {
                    JsonObject row = tokens.get(i).getAsJsonObject();
                    if (text(row, "DbCon").equals(dbCon) && (text(row, "FCMToken").equals(text(body, "OldFCMToken"))
                            || text(row, "FCMToken").equals(text(body, "NewFCMToken")))) {
                        tokens.remove(i);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("DbCon", dbCon);
                row.addProperty("Id", text(body, "Id"));
                row.addProperty("UserTypeId", text(body, "UserTypeId"));
                row.addProperty("DeviceTypeId", text(body, "DeviceTypeId"));
                row.addProperty("FCMToken", text(body, "NewFCMToken"));
                tokens.add(row);
            }
            return SchoolServer.status("Success", "");
        });
        server.route("SendLocations", body -> {
            JsonElement tripId = null;
            for (JsonElement t : data.getAsJsonArray("RouteTrips")) {
                if (text(t.getAsJsonObject(), "TripId").equals(text(body, "TripId"))) {
                    tripId = t.getAsJsonObject().get("TripId");
                }
            }
            if (tripId == null) {
                return SchoolServer.status("Failure", "No such trip.");
            }
            JsonArray locations = body.has("Locations") ? body.getAsJsonArray("Locations") : new JsonArray();
            for (JsonElement l : locations) {
                JsonObject row = new JsonObject();
                row.add("TripId", tripId);
                row.addProperty("Location", text(l.getAsJsonObject(), "Location").replace(':', ','));
                row.addProperty("DateTimeAtDt", text(l.getAsJsonObject(), "LocTime"));
                data.getAsJsonArray("TripLocations").add(row);
            }
            return SchoolServer.status("Success", locations.size() + " locations saved.");
        });
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
