package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Queries and help requests (ReportIssue), kept in Issues with a reference number: from the login
 * screen {Name, ContactNo, SchoolCode, Issue}, or from a logged-in user {DbCon, SchoolCode, UserId,
 * UserTypeId, Issue}.
 */
final class IssueRoutes {

    private IssueRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("ReportIssue", body -> {
            if (text(body, "Issue").trim().isEmpty()) {
                return SchoolServer.status("Failure", "Please describe the issue.");
            }
            if (text(body, "UserId").isEmpty() && text(body, "ContactNo").isEmpty()) {
                return SchoolServer.status("Failure", "Please give a number to reach you.");
            }
            JsonObject issue = body.deepCopy();
            int id = data.getAsJsonArray("Issues").size() + 1;
            issue.addProperty("IssueId", id);
            data.getAsJsonArray("Issues").add(issue);
            return SchoolServer.status("Success", "Your query has been submitted. Reference no. " + id + ".");
        });
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
