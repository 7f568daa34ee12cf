package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * What the school has issued to one person: the library books a student or teacher holds or held
 * (from BookIssues, StaffBookIssues, LibraryBooks) and the inventory items issued to a teacher
 * (IssuedItems).
 */
class IssuedRoutes {

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("StudentBookList", body -> studentBooks(data, body));
        server.route("TeacherBookList", body -> teacherBooks(data, body));
        server.route("ListItemOfTeacher", body -> teacherItems(data, body));
    }

    /** StudentBookList {StudentId}: that student's issues (BookIssues by StudentId), as BookData. */
    private static JsonObject studentBooks(JsonObject data, JsonObject body) {
        JsonArray books = new JsonArray();
        for (JsonElement i : data.getAsJsonArray("BookIssues")) {
            JsonObject issue = i.getAsJsonObject();
            if (issue.get("StudentId").getAsString().equals(body.get("StudentId").getAsString())) {
                books.add(record(issue.get("BookCode").getAsString(), title(data, issue.get("BookCode").getAsString()), issue));
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("BookData", books);
        return answer;
    }

    /** TeacherBookList {TeacherId, Name}: that teacher's issues whose title holds Name, as BookData. */
    private static JsonObject teacherBooks(JsonObject data, JsonObject body) {
        String text = body.has("Name") ? body.get("Name").getAsString().toLowerCase() : "";
        JsonArray books = new JsonArray();
        for (JsonElement i : data.getAsJsonArray("StaffBookIssues")) {
            JsonObject issue = i.getAsJsonObject();
            if (issue.get("TeacherId").getAsString().equals(body.get("TeacherId").getAsString())
                    && issue.get("Title").getAsString().toLowerCase().contains(text)) {
                JsonObject row = record(issue.get("BookCode").getAsString(), issue.get("Title").getAsString(), issue);
                row.add("TeacherId", issue.get("TeacherId"));
                books.add(row);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("BookData", books);
        return answer;
    }

    private static JsonObject record(String code, String title, JsonObject issue) {
        JsonObject row = new JsonObject();
        row.addProperty("BookCode", code);
        row.addProperty("Name", title);
        row.add("DateOfIssue", issue.get("DateOfIssue"));
        row.add("DateOfReturn", issue.get("DateOfReturn"));
        return row;
    }

    private static String title(JsonObject data, String code) {
        for (JsonElement b : data.getAsJsonArray("LibraryBooks")) {
            if (b.getAsJsonObject().get("BookCode").getAsString().equals(code)) {
                return b.getAsJsonObject().get("Name").getAsString();
            }
        }
        return code;
    }

    /**
     * ListItemOfTeacher {TeacherId, ChunkSize, ChunkStart, Consumable, SeachItemName}: the
     * teacher's items by Id, after ChunkStart (-1: from the first), at most ChunkSize; Consumable
     * 1 or 0 keeps that kind only, -1 both.
     */
    private static JsonObject teacherItems(JsonObject data, JsonObject body) {
        int start = body.get("ChunkStart").getAsInt();
        int size = body.get("ChunkSize").getAsInt();
        int consumable = body.get("Consumable").getAsInt();
        String text = body.get("SeachItemName").getAsString().toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement i : data.getAsJsonArray("IssuedItems")) {
            JsonObject item = i.getAsJsonObject();
            if (item.get("TeacherId").getAsString().equals(body.get("TeacherId").getAsString())
                    && (start == -1 || item.get("Id").getAsInt() > start)
                    && (consumable == -1 || item.get("Consumable").getAsBoolean() == (consumable == 1))
                    && item.get("ItemName").getAsString().toLowerCase().contains(text)) {
                rows.add(item);
            }
        }
        rows.sort(Comparator.comparingInt(item -> item.get("Id").getAsInt()));
        JsonArray page = new JsonArray();
        rows.stream().limit(size).forEach(page::add);
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("IssuedItemListData", page);
        return answer;
    }
}
