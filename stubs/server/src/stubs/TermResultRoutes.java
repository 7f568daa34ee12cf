package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Each class's state in a test term (ClassTerms): marks uploaded, report cards prepared, result
 * declared.
 */
class TermResultRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // ListClassTermDone {DbCon}: that school's class terms.
        server.route("ListClassTermDone", body -> {
            JsonArray terms = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("ClassTerms")) {
                if (t.getAsJsonObject().get("DbCon").getAsString().equals(text(body, "DbCon"))) {
                    terms.add(t);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("ListClassTermDone", terms);
            return answer;
        });
        server.route("GetTermReportCard2", body -> prepareReportCards(data, body));
        server.route("MarkClassTermResultDeclared", body -> declareResult(data, body));
    }

    /** GetTermReportCard2 {DbCon, TermId, ClassName}: prepares the class's report cards once its marks are in. */
    private static JsonObject prepareReportCards(JsonObject data, JsonObject body) {
        JsonObject term = find(data, body);
        if (term == null) {
            return SchoolServer.status("Failure", "No such class term.");
        }
        if (!term.get("IsUploaded").getAsBoolean()) {
            return SchoolServer.status("Failure", "The marks of " + text(body, "ClassName") + " are not uploaded yet.");
        }
        term.addProperty("ReportCardsPrepared", true);
        return SchoolServer.status("Success", "Report cards of " + text(body, "ClassName") + " are prepared.");
    }

    /** MarkClassTermResultDeclared {DbCon, TermId, ClassName}: declares the result once the marks are in. */
    private static JsonObject declareResult(JsonObject data, JsonObject body) {
        JsonObject term = find(data, body);
        if (term == null) {
            return SchoolServer.status("Failure", "No such class term.");
        }
        if (!term.get("IsUploaded").getAsBoolean()) {
            return SchoolServer.status("Failure", "The marks of " + text(body, "ClassName") + " are not uploaded yet.");
        }
        term.addProperty("IsResultDeclared", true);
        return SchoolServer.status("Success", "The result of " + text(body, "ClassName") + " is declared.");
    }

    private static JsonObject find(JsonObject data, JsonObject body) {
        for (JsonElement t : data.getAsJsonArray("ClassTerms")) {
            JsonObject term = t.getAsJsonObject();
            if (term.get("DbCon").getAsString().equals(text(body, "DbCon"))
                    && term.get("TermId").getAsString().equals(text(body, "TermId"))
                    && term.get("ClassName").getAsString().equalsIgnoreCase(text(body, "ClassName"))) {
                return term;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
