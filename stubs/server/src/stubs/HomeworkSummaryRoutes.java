package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The homework summary: for each class, the subjects taught in it ("TeacherClassSubjects") that
 * got no work ("Works", but the deleted ones) created on the asked day (its WorkCreationDate
 * "MM/dd/yyyy HH:mm:ss" starts with the asked date).
 */
final class HomeworkSummaryRoutes {

    private HomeworkSummaryRoutes() {
    }

    static void register(SchoolServer server) {
        // HomeworkNotSentSummary {DbCon, Date MM/dd/yyyy}: "Classes" rows {Class, ClassId, HomeWorkNotSent [{Name, SubjectId}]}.
        server.route("HomeworkNotSentSummary", body -> {
            String date = text(body, "Date");
            if (date.isEmpty()) {
                return SchoolServer.status("Failure", "Please choose a date.");
            }
            JsonObject data = server.data();
            JsonArray classes = new JsonArray();
            for (JsonElement c : data.getAsJsonArray("SchoolClasses")) {
                String classId = text(c.getAsJsonObject(), "ClassId");
                JsonArray subjects = new JsonArray();
                for (JsonElement s : data.getAsJsonArray("TeacherClassSubjects")) {
                    JsonObject section = s.getAsJsonObject();
                    if (text(section, "ClassId").equals(classId) && !workOn(data, classId, text(section, "SubjectId"), date)) {
                        JsonObject subject = new JsonObject();
                        subject.addProperty("Name", text(section, "SubjectName"));
                        subject.add("SubjectId", section.get("SubjectId"));
                        subjects.add(subject);
                    }
                }
                if (subjects.size() > 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("Class", text(c.getAsJsonObject(), "ClassName"));
                    row.add("ClassId", c.getAsJsonObject().get("ClassId"));
                    row.add("HomeWorkNotSent", subjects);
                    classes.add(row);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Classes", classes);
            return answer;
        });
    }

    private static boolean workOn(JsonObject data, String classId, String subjectId, String date) {
        if (!data.has("Works")) {
            return false;
        }
        for (JsonElement w : data.getAsJsonArray("Works")) {
            JsonObject work = w.getAsJsonObject();
            if (text(work, "ClassId").equals(classId) && text(work, "SubjectId").equals(subjectId)
                    && text(work, "WorkCreationDate").startsWith(date) && !text(work, "IsDeleted").equals("true")) {
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
