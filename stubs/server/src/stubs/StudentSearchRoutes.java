package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Staff's student search over the school's students (Students); a teacher's search (TeacherId
 * other than -1) keeps to the classes the teacher teaches ("TeacherClassSubjects").
 */
final class StudentSearchRoutes {

    private StudentSearchRoutes() {
    }

    static void register(SchoolServer server) {
        // SearchStudents {DbCon, IsCord, Searchstring, TeacherId}: students whose name holds the
        // text (any case), under "Students".
        server.route("SearchStudents", request -> {
            String text = request.get("Searchstring").getAsString().trim().toLowerCase(Locale.ROOT);
            int teacherId = request.has("TeacherId") ? request.get("TeacherId").getAsInt() : -1;
            Set<Integer> classes = new HashSet<>();
            for (JsonElement t : server.data().getAsJsonArray("TeacherClassSubjects")) {
                if (t.getAsJsonObject().get("TeacherId").getAsInt() == teacherId) {
                    classes.add(t.getAsJsonObject().get("ClassId").getAsInt());
                }
            }
            JsonArray students = new JsonArray();
            for (JsonObject student : Students.all(server.data(), null, null)) {
                if (student.get("Name").getAsString().toLowerCase(Locale.ROOT).contains(text)
                        && (teacherId == -1 || classes.contains(student.get("ClassId").getAsInt()))) {
                    students.add(Students.pick(student, Students.LISTED));
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Students", students);
            return answer;
        });
    }
}
