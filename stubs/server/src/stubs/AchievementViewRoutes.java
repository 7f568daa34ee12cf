package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One achievement's screen (AchievmentNextScreenActivity): its pictures, served from "ServerFiles"
 * under achievement/<SchoolCode>/<ImageName>; DeleteAchievements removes a record of
 * "Achievements", DeleteAchievementImage one of its pictures (by the picture's Id) and its file.
 */
final class AchievementViewRoutes {

    private AchievementViewRoutes() {
    }

    static void register(SchoolServer server) {
        server.route("DeleteAchievements", request -> deleteAchievement(server.data(), request));
        server.route("DeleteAchievementImage", request -> deleteImage(server.data(), request));
    }

    /** DeleteAchievements {AchievementID, DbCon}. */
    private static JsonObject deleteAchievement(JsonObject data, JsonObject request) {
        String id = request.has("AchievementID") ? request.get("AchievementID").getAsString() : "";
        JsonArray achievements = data.getAsJsonArray("Achievements");
        for (int i = 0; i < achievements.size(); i++) {
            if (achievements.get(i).getAsJsonObject().get("AchievementID").getAsString().equals(id)) {
                achievements.remove(i);
                return SchoolServer.status("Success", "Achievement deleted.");
            }
        }
        return SchoolServer.status("Failure", "No such achievement.");
    }

    /** DeleteAchievementImage {Id, DbCon}. */
    private static JsonObject deleteImage(JsonObject data, JsonObject request) {
        String id = request.has("Id") ? request.get("Id").getAsString() : "";
        for (JsonElement a : data.getAsJsonArray("Achievements")) {
            JsonArray images = a.getAsJsonObject().getAsJsonArray("AchievementImages");
            for (int i = 0; images != null && i < images.size(); i++) {
                JsonObject image = images.get(i).getAsJsonObject();
                if (image.has("Id") && image.get("Id").getAsString().equals(id)) {
                    images.remove(i);
                    removeFile(data, image.get("FilePath").getAsString());
                    return SchoolServer.status("Success", "Image deleted.");
                }
            }
        }
        return SchoolServer.status("Failure", "No such image.");
    }

    private static void removeFile(JsonObject data, String path) {
        JsonArray files = data.getAsJsonArray("ServerFiles");
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getAsJsonObject().get("Path").getAsString().equalsIgnoreCase(path)) {
                files.remove(i);
                return;
            }
        }
    }
}
