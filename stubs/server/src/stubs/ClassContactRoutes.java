package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The classes' contact lists: each ClassContacts row is a class (its name, and the number of its
 * in-charge under ContactNo) with the teachers who teach it (TeacherIds), and the parents'
 * contacts of its students (Students of its ClassId) as StudentContacts.
 */
final class ClassContactRoutes {

    private ClassContactRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // GetAllClassContacts {DbCon, TeacherId}: the classes that teacher teaches.
        server.route("GetAllClassContacts", body -> classContacts(data, text(body, "TeacherId")));
        // GetAllClassContactsForAdmin {DbCon}: every class.
        server.route("GetAllClassContactsForAdmin", body -> classContacts(data, null));
    }

    /** The classes of the teacher (all for null), each with its StudentContacts, under ClassContacts. */
    private static JsonObject classContacts(JsonObject data, String teacherId) {
        JsonArray classes = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("ClassContacts")) {
            JsonObject row = c.getAsJsonObject().deepCopy();
            JsonArray teachers = row.remove("TeacherIds").getAsJsonArray();
            if (teacherId != null && !teachers.contains(new JsonPrimitive(teacherId))) {
                continue;
            }
            JsonArray students = new JsonArray();
            for (JsonObject s : Students.all(data, "ClassId", text(row, "ClassId"))) {
                JsonObject student = Students.pick(s, "Email", "FatherName", "MotherName", "AdmNo");
                student.add("ParentName", s.get(text(s, "FatherName").isEmpty() ? "MotherName" : "FatherName"));
                student.add("PhoneNumber", s.get("ContactNo"));
                student.add("AltPhoneNumber", s.get("AltContactNo"));
                student.add("ImagePath", s.get("Pic"));
                students.add(student);
            }
            row.add("StudentContacts", students);
            classes.add(row);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("ClassContacts", classes);
        return answer;
    }

    /** A value as text; "" when missing or null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
