package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** GetCtetTrainingVideos {DbCon}: the teachers' CTET training videos (CtetVideos), none deletable. */
final class TrainingVideoRoutes {

    private TrainingVideoRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetCtetTrainingVideos", body -> {
            JsonArray videos = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("CtetVideos")) {
                JsonObject video = e.getAsJsonObject().deepCopy();
                video.addProperty("IsDeletable", false);
                videos.add(video);
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Videos", videos);
            return answer;
        });
    }
}
