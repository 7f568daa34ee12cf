package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The subject videos: the school's own and the general ones of a class's subject, who watched
 * them, and their deletion. Data: SubjectVideos, VideoViews, the students (Students).
 */
class VideoRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetSchoolVideos", body -> videos(data, body, true));
        server.route("GetStandardVideos", body -> videos(data, body, false));
        server.route("DeleteVideos", body -> {
            JsonArray videos = data.getAsJsonArray("SubjectVideos");
            for (int i = 0; i < videos.size(); i++) {
                if (videos.get(i).getAsJsonObject().get("Id").getAsInt() == body.get("Id").getAsInt()) {
                    videos.remove(i);
                    return SchoolServer.status("Success", "Video deleted.");
                }
            }
            return SchoolServer.status("Failure", "No such video.");
        });
        // MarkVideoSeen {VideoId, StudentId}: a student's view, stored once.
        server.route("MarkVideoSeen", body -> {
            for (JsonElement v : data.getAsJsonArray("VideoViews")) {
                JsonObject view = v.getAsJsonObject();
                if (view.get("VideoId").getAsInt() == body.get("VideoId").getAsInt()
                        && view.get("StudentId").getAsString().equals(body.get("StudentId").getAsString())) {
                    return SchoolServer.status("Success", "Already seen.");
                }
            }
            JsonObject view = new JsonObject();
            view.addProperty("VideoId", body.get("VideoId").getAsInt());
            view.addProperty("StudentId", body.get("StudentId").getAsString());
            data.getAsJsonArray("VideoViews").add(view);
            return SchoolServer.status("Success", "Marked as seen.");
        });
        // VideoSeenList {VideoId}: the names of the students who watched it.
        server.route("VideoSeenList", body -> {
            JsonArray seenBy = new JsonArray();
            for (JsonElement v : data.getAsJsonArray("VideoViews")) {
                JsonObject view = v.getAsJsonObject();
                if (view.get("VideoId").getAsInt() != body.get("VideoId").getAsInt()) {
                    continue;
                }
                JsonObject pupil = Students.find(data, "StudentId", view.get("StudentId").getAsString());
                if (pupil != null) {
                    seenBy.add(Students.pick(pupil, "Name"));
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("SeenBy", seenBy);
            return answer;
        });
    }

    /** Get(School|Standard)Videos {ClassId, SubjectId}: that subject's videos of the one kind. */
    private static JsonObject videos(JsonObject data, JsonObject body, boolean school) {
        JsonArray list = new JsonArray();
        for (JsonElement v : data.getAsJsonArray("SubjectVideos")) {
            JsonObject video = v.getAsJsonObject();
            if (video.get("School").getAsBoolean() == school
                    && video.get("ClassId").getAsString().equals(body.get("ClassId").getAsString())
                    && video.get("SubjectId").getAsString().equals(body.get("SubjectId").getAsString())) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"Id", "Title", "VideoLink", "IsDeletable"}) {
                    row.add(key, video.get(key));
                }
                list.add(row);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Videos", list);
        return answer;
    }
}
