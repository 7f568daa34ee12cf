package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The students of the school's classes ("SchoolStudents": StudentId, Name, ParentId, ParentNames,
 * ClassId, ClassName, AdmNo, RollNo, ContactNo, AltContactNo, Pic; the classes are SchoolClasses).
 */
final class ClassStudentRoutes {

    private ClassStudentRoutes() {
    }

    static void register(SchoolServer server) {
        // GetAllStudentsOfClass {ClassId}: the class's students under "Students".
        // GetAllStudentsOfClass {TeacherClassId}: a teacher class's students (the notice recipients);
        // {ClassId}: a class's students with their records.
        server.route("GetAllStudentsOfClass", request -> {
            if (request.has("TeacherClassId")) {
                return NoticeRoutes.studentsOfClass(server.data(), request);
            }
            int classId = request.get("ClassId").getAsInt();
            boolean known = false;
            for (JsonElement c : server.data().getAsJsonArray("SchoolClasses")) {
                known |= c.getAsJsonObject().get("ClassId").getAsInt() == classId;
            }
            if (!known) {
                return SchoolServer.status("Failure", "No such class.");
            }
            JsonArray students = new JsonArray();
            for (JsonElement s : server.data().getAsJsonArray("SchoolStudents")) {
                if (s.getAsJsonObject().get("ClassId").getAsInt() == classId) {
                    students.add(s.deepCopy());
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Students", students);
            return answer;
        });
    }
}
