package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

/**
 * The documents parents hand in for their children: the uploaded files ("ParentDocumentFiles",
 * name and size) and the documents that name them ("ParentDocuments": Id, Title, FileName, with the
 * DbCon, StudentId and ParentId they belong to).
 */
final class ParentDocumentRoutes {

    private ParentDocumentRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetDocumentByParent", body -> documents(data, body));
        server.rawRoute("UploadParentDocument.php", body -> upload(server, body));
        server.route("UploadDocumentByParent", body -> add(data, body));
        server.route("DeleteDocumentByParent", body -> delete(data, body));
    }

    /** GetDocumentByParent {DbCon, StudentId, ParentId}: that child's documents from that parent. */
    private static JsonObject documents(JsonObject data, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ParentDocuments")) {
            if (owned(e.getAsJsonObject(), body) && text(e.getAsJsonObject(), "StudentId").equals(text(body, "StudentId"))) {
                rows.add(e);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Documents", rows);
        return answer;
    }

    /**
     * UploadParentDocument.php (multipart UserToken, SchoolCode, one file): keeps the file's name and
     * size, serves it under ParentDocuments/<school>/, and answers the name it is stored under, or
     * "Failure." without a school or a file.
     */
    private static String upload(SchoolServer server, byte[] body) {
        AddAchievementRoutes.Multipart form = AddAchievementRoutes.Multipart.parse(server.header("Content-Type"), body);
        String school = form.fields.getOrDefault("SchoolCode", "");
        if (school.isEmpty() || form.files.size() != 1) {
            return "Failure.";
        }
        Map.Entry<String, Integer> file = form.files.entrySet().iterator().next();
        JsonArray files = server.data().getAsJsonArray("ParentDocumentFiles");
        JsonObject stored = new JsonObject();
        stored.addProperty("FileName", school + "_" + (files.size() + 1) + "_" + file.getKey());
        stored.addProperty("Size", file.getValue());
        files.add(stored);
        server.storeFile("ParentDocuments/" + school + "/" + stored.get("FileName").getAsString(), form.contents.get(file.getKey()));
        return stored.get("FileName").getAsString();
    }

    /** UploadDocumentByParent {DbCon, StudentId, ParentId, Title, FileName}: records an uploaded file. */
    private static JsonObject add(JsonObject data, JsonObject body) {
        if (text(body, "Title").trim().isEmpty()) {
            return SchoolServer.status("Failure", "A document needs a name.");
        }
        boolean uploaded = false;
        for (JsonElement f : data.getAsJsonArray("ParentDocumentFiles")) {
            uploaded |= text(f.getAsJsonObject(), "FileName").equals(text(body, "FileName"));
        }
        if (!uploaded) {
            return SchoolServer.status("Failure", "No uploaded file " + text(body, "FileName") + ".");
        }
        JsonArray documents = data.getAsJsonArray("ParentDocuments");
        int id = 0;
        for (JsonElement e : documents) {
            id = Math.max(id, e.getAsJsonObject().get("Id").getAsInt());
        }
        JsonObject document = new JsonObject();
        document.addProperty("Id", String.valueOf(id + 1));
        for (String key : new String[]{"DbCon", "StudentId", "ParentId", "Title", "FileName"}) {
            document.addProperty(key, text(body, key).trim());
        }
        documents.add(document);
        return SchoolServer.status("Success", "Document uploaded.");
    }

    /** DeleteDocumentByParent {DbCon, ParentId, Id}: removes one of the parent's documents. */
    private static JsonObject delete(JsonObject data, JsonObject body) {
        for (Iterator<JsonElement> it = data.getAsJsonArray("ParentDocuments").iterator(); it.hasNext(); ) {
            JsonObject document = it.next().getAsJsonObject();
            if (owned(document, body) && text(document, "Id").equals(text(body, "Id"))) {
                it.remove();
                return SchoolServer.status("Success", "Document deleted.");
            }
        }
        return SchoolServer.status("Failure", "No such document.");
    }

    private static boolean owned(JsonObject document, JsonObject body) {
        return text(document, "DbCon").equals(text(body, "DbCon")) && text(document, "ParentId").equals(text(body, "ParentId"));
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
