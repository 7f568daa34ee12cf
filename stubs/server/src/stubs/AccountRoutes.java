package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The second step of a login that chooses a school or a child. The login's token is checked
 * against the account (Accounts: UserId, Token, the Schools it works in, a parent's Kids).
 * ValidateWithToken3 {Token, UserId, SchoolCode}: the user's token, role and database in that
 * school. ValidateWithTokenParent3 {Token, UserId}: the parent's token and children, each with
 * this server's address for its photo.
 */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("ValidateWithToken3", body -> {
            JsonObject account = account(data, body);
            if (account == null) {
                return SchoolServer.status("Failure", "Your login has expired. Please log in again.");
            }
            for (JsonElement s : list(account, "Schools")) {
                JsonObject school = s.getAsJsonObject();
                if (text(school, "SchoolCode").equals(text(body, "SchoolCode"))) {
                    JsonObject info = new JsonObject();
                    info.add("UserId", account.get("UserId"));
                    info.add("UserTypeId", school.get("UserTypeId"));
                    info.add("DbCon", school.get("DbCon"));
                    JsonObject answer = SchoolServer.status("Success", "");
                    answer.addProperty("UserToken", "UT-" + text(account, "UserId") + "-" + text(school, "SchoolCode"));
                    answer.add("userinfo", info);
                    return answer;
                }
            }
            return SchoolServer.status("Failure", "You are not registered with this school.");
        });
        server.route("ValidateWithTokenParent3", body -> {
            JsonObject account = account(data, body);
            if (account == null) {
                return SchoolServer.status("Failure", "Your login has expired. Please log in again.");
            }
            JsonArray kids = new JsonArray();
            for (JsonElement k : list(account, "Kids")) {
                JsonObject kid = k.getAsJsonObject().deepCopy();
                kid.addProperty("BaseUrl", server.baseUrl());
                kids.add(kid);
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.addProperty("UserToken", "UT-" + text(account, "UserId"));
            answer.add("StudentsInfo", kids);
            return answer;
        });
    }

    /** The account of the request's UserId, when the request's Token is its token. */
    private static JsonObject account(JsonObject data, JsonObject body) {
        for (JsonElement a : data.getAsJsonArray("Accounts")) {
            JsonObject account = a.getAsJsonObject();
            if (text(account, "UserId").equals(text(body, "UserId")) && text(account, "Token").equals(text(body, "Token"))) {
                return account;
            }
        }
        return null;
    }

    private static JsonArray list(JsonObject row, String key) {
        return row.has(key) ? row.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
