package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * ScrollerImageUpload.php (UserToken, SchoolCode, PicName, file): stores the dashboard slider's
 * picture PicName (<n>.jpg, n from 1) in UploadedFiles as ScrollerImages/<SchoolCode>/<PicName>,
 * in place of the one stored there before, and serves it there; answers "Success.<PicName>", else
 * "Failure.".
 */
final class ScrollerImageRoutes {

    private ScrollerImageRoutes() {
    }

    static void register(SchoolServer server) {
        server.rawRoute("ScrollerImageUpload.php", body -> {
            AddAchievementRoutes.Multipart form = AddAchievementRoutes.Multipart.parse(server.header("Content-Type"), body);
            String school = form.fields.getOrDefault("SchoolCode", "");
            String picName = form.fields.getOrDefault("PicName", "");
            if (school.isEmpty() || !picName.matches("[1-9]\\d*\\.jpg") || form.files.size() != 1) {
                return "Failure.";
            }
            String path = "ScrollerImages/" + school + "/" + picName;
            JsonArray uploads = server.data().getAsJsonArray("UploadedFiles");
            for (int i = uploads.size() - 1; i >= 0; i--) {
                if (uploads.get(i).getAsJsonObject().get("Path").getAsString().equals(path)) {
                    uploads.remove(i);
                }
            }
            Map.Entry<String, Integer> file = form.files.entrySet().iterator().next();
            JsonObject row = new JsonObject();
            row.addProperty("Path", path);
            row.addProperty("Size", file.getValue());
            row.addProperty("UserId", form.fields.get("UserToken"));
            uploads.add(row);
            server.storeFile(path, form.contents.get(file.getKey()));
            return "Success." + picName;
        });
    }
}
