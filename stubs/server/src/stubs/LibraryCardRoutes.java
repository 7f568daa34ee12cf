package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The students' library cards: each issue of a book to a student ("BookIssues", by StudentId), with
 * the book's name from "LibraryBooks" and the student's name (Students).
 */
final class LibraryCardRoutes {

    private LibraryCardRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // StudentBookListV2 {StudentId optional}: the issues to that student, or to every student.
        server.route("StudentBookListV2", request -> {
            JsonArray cards = new JsonArray();
            for (JsonElement i : data.getAsJsonArray("BookIssues")) {
                JsonObject issue = i.getAsJsonObject();
                JsonObject card = Students.with(data, issue.deepCopy(), "StudentName", "Name");
                card.addProperty("TeacherId", -1);
                for (JsonElement b : data.getAsJsonArray("LibraryBooks")) {
                    if (b.getAsJsonObject().get("BookCode").equals(issue.get("BookCode"))) {
                        card.add("BookName", b.getAsJsonObject().get("Name"));
                    }
                }
                if (!request.has("StudentId") || request.get("StudentId").getAsString().equals(card.get("StudentId").getAsString())) {
                    cards.add(card);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("BookData", cards);
            return answer;
        });
    }
}
