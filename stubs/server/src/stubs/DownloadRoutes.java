package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A class's shared files (DownloadsActivity): GetAllDownloads lists the class's rows of
 * "ClassFiles"; the files themselves are served from "ServerFiles" (path and Base64 bytes) under
 * UploadedPdf/ and, for a test's paper, TestImages/<SchoolCode>/.
 */
final class DownloadRoutes {

    private DownloadRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("GetAllDownloads", request -> downloads(server.data(), request));
    }

    /** GetAllDownloads {DbCon, ClassId, Entity, EntityId}: the files of that class. */
    private static JsonObject downloads(JsonObject data, JsonObject request) {
        String classId = request.has("ClassId") ? request.get("ClassId").getAsString() : "";
        if (classId.isEmpty() || classId.equals("0")) {
            return SchoolServer.status("Failure", "No class given.");
        }
        JsonArray files = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ClassFiles")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("ClassId").getAsString().equals(classId)) {
                JsonObject file = new JsonObject();
                file.add("FileName", row.get("FileName"));
                file.add("Type", row.get("Type"));
                files.add(file);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("FileDownloads", files);
        return answer;
    }
}
