package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A class's syllabus topics for one subject (SyllabusTopics). */
final class SyllabusTopicRoutes {

    private SyllabusTopicRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetClassSubjectSyllabusV2 {DbCon, ClassId, SubjectId}: the class's topics of that subject
        server.route("GetClassSubjectSyllabusV2", body -> {
            JsonArray topics = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("SyllabusTopics")) {
                JsonObject topic = t.getAsJsonObject();
                if (topic.get("ClassId").getAsInt() == body.get("ClassId").getAsInt()
                        && topic.get("SubjectId").getAsInt() == body.get("SubjectId").getAsInt()) {
                    topics.add(topic.deepCopy());
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("ClassSyllabus", topics);
            return answer;
        });
    }
}
