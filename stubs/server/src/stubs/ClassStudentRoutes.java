package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The students of the school's classes (Students: the pupils, the classes SchoolClasses). */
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
            for (JsonObject s : Students.all(server.data(), "ClassId", String.valueOf(classId))) {
                students.add(Students.pick(s, Students.LISTED));
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Students", students);
            return answer;
        });
    }
}
