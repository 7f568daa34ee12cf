package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * The classes' weekly timetables (the lessons, Students.lessons, with the keys of a timetable
 * entry), the class categories (ClassCategories: CategoryId, Name, Color and the ClassIds it holds)
 * and the app's error log (ErrorLogs).
 */
final class ClassTimetableRoutes {

    private ClassTimetableRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetAllTeacherTimeTableForClass", body -> lessons(data, text(body, "ClassId")));
        server.route("GetAllTeacherTimeTableForClassStudent", body -> studentLessons(data, body));
        server.route("GetAllCategoryClasses", body -> categoryClasses(data, body));
        // GetTeacherTimeTable {TeacherId, CategoryId}: the teacher's classes (the class list);
        // without CategoryId, the teacher's periods of the week (the timetable screen).
        server.route("GetTeacherTimeTable", body -> body.has("CategoryId")
                ? teacherClasses(data, body) : TimeTableRoutes.periods(server, body));
        server.route("LogError", body -> {
            data.getAsJsonArray("ErrorLogs").add(body.deepCopy());
            return SchoolServer.status("Success", "Logged.");
        });
    }

    static String text(JsonObject row, String key) {
        return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
    }

    /** GetAllTeacherTimeTableForClass {DbCon, ClassId}: TimeTableData, the class's lessons of the week. */
    private static JsonObject lessons(JsonObject data, String classId) {
        JsonArray rows = new JsonArray();
        for (JsonObject l : Students.lessons(data)) {
            if (text(l, "ClassId").equals(classId)) {
                rows.add(l);
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("TimeTableData", rows);
        return answer;
    }

    /** GetAllTeacherTimeTableForClassStudent {DbCon, ClassId, StudentId}: the lessons of the student's class. */
    private static JsonObject studentLessons(JsonObject data, JsonObject body) {
        JsonObject student = Students.record(data, "StudentId", text(body, "StudentId"));
        return student == null ? SchoolServer.status("Failure", "No such student.") : lessons(data, text(student, "ClassId"));
    }

    /** The class ids of a category, or null for CategoryId -1 (all). */
    private static Set<String> inCategory(JsonObject data, String categoryId) {
        if (categoryId.equals("-1") || categoryId.isEmpty()) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        for (JsonElement c : data.getAsJsonArray("ClassCategories")) {
            if (text(c.getAsJsonObject(), "CategoryId").equals(categoryId)) {
                c.getAsJsonObject().getAsJsonArray("ClassIds").forEach(id -> ids.add(id.getAsString()));
            }
        }
        return ids;
    }

    private static JsonArray categories(JsonObject data) {
        JsonArray categories = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("ClassCategories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            category.remove("ClassIds");
            categories.add(category);
        }
        return categories;
    }

    /** GetAllCategoryClasses {DbCon, Id, CategoryId}: Classes (of teacher Id's lessons unless Id is -1) and Categories. */
    private static JsonObject categoryClasses(JsonObject data, JsonObject body) {
        Set<String> category = inCategory(data, text(body, "CategoryId"));
        String teacherId = text(body, "Id");
        JsonArray classes = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("SchoolClasses")) {
            String classId = text(c.getAsJsonObject(), "ClassId");
            boolean teaches = teacherId.equals("-1");
            for (JsonObject l : Students.lessons(data)) {
                teaches |= text(l, "TeacherId").equals(teacherId) && text(l, "ClassId").equals(classId);
            }
            if (teaches && (category == null || category.contains(classId))) {
                classes.add(c.deepCopy());
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Classes", classes);
        answer.add("Categories", categories(data));
        return answer;
    }

    /** GetTeacherTimeTable {DbCon, TeacherId, CategoryId}: TimeTableData, the teacher's classes (one row a TeacherClassId). */
    private static JsonObject teacherClasses(JsonObject data, JsonObject body) {
        Set<String> category = inCategory(data, text(body, "CategoryId"));
        Set<String> seen = new HashSet<>();
        JsonArray rows = new JsonArray();
        for (JsonObject lesson : Students.lessons(data)) {
            if (!text(lesson, "TeacherId").equals(text(body, "TeacherId"))
                    || (category != null && !category.contains(text(lesson, "ClassId")))
                    || !seen.add(text(lesson, "TeacherClassId"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("TeacherClassId", lesson.get("TeacherClassId"));
            row.add("ClassId", lesson.get("ClassId"));
            row.add("SubjectName", lesson.get("SubjectName"));
            row.add("ClassName", lesson.get("ClassName"));
            for (JsonElement c : data.getAsJsonArray("SchoolClasses")) {
                if (text(c.getAsJsonObject(), "ClassId").equals(text(lesson, "ClassId"))) {
                    row.add("Name", c.getAsJsonObject().get("Name"));
                    row.add("Section", c.getAsJsonObject().get("Section"));
                }
            }
            rows.add(row);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("TimeTableData", rows);
        answer.add("Categories", categories(data));
        return answer;
    }
}
