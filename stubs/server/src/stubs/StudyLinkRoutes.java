package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A class subject's study links (StudyLinksActivity): GetStudyLinks lists the "StudyLinks" rows
 * of the request's ClassId and SubjectId (Id, Title, Link); DeleteStudyLinks removes one by Id.
 */
final class StudyLinkRoutes {

    private StudyLinkRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetStudyLinks", body -> links(data, body));
        server.route("DeleteStudyLinks", body -> delete(data, body));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject links(JsonObject data, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("StudyLinks")) {
            JsonObject link = e.getAsJsonObject();
            if (text(link, "ClassId").equals(text(body, "ClassId")) && text(link, "SubjectId").equals(text(body, "SubjectId"))) {
                JsonObject row = new JsonObject();
                row.add("Id", link.get("Id"));
                row.add("Title", link.get("Title"));
                row.add("Link", link.get("Link"));
                rows.add(row);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("StudyLinks", rows);
        return answer;
    }

    private static JsonObject delete(JsonObject data, JsonObject body) {
        JsonArray links = data.getAsJsonArray("StudyLinks");
        for (int i = 0; i < links.size(); i++) {
            if (text(links.get(i).getAsJsonObject(), "Id").equals(text(body, "Id"))) {
                links.remove(i);
                return SchoolServer.status("Success", "Link deleted.");
            }
        }
        return SchoolServer.status("Failure", "No such link.");
    }
}
