package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * A student's record as the office keeps it (StudentRecords, the one row of each pupil that every
 * route reads, Students): the classes (SchoolClasses), the transport stations, routes and houses
 * it is chosen from (TransportStations, BusRoutes, Houses),
 * its add or update, and its picture (ImageUpload.php stores the file in UploadedFiles and
 * serves it under Pics/<SchoolCode>/, UpdateStudentPic names it in the record).
 */
final class StudentRecordRoutes {

    /** Request keys of AddUpdateStudent2 that the record keeps under another name. */
    private static final Map<String, String> RENAMED = Map.of("BloodGp", "BloodGrp", "AdhNo", "AdhaarNo", "RollNo", "Rollno");
    private static final String[] KEPT = {"Name", "AdmNo", "FatherName", "MotherName", "GuardianName", "Email",
            "Address", "ContactNo", "AltContactNo", "Pic", "DOB", "Gender", "ClassId", "PickVehicleId",
            "DropVehicleId", "TransportStationId", "Category", "Religion", "AdmDate", "HouseId", "IsNewStudent"};

    private StudentRecordRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetAllClasses", body -> classes(data, body.get("Id").getAsInt()));
        server.route("ListAllStationsRoutesV2", body -> transport(data, body.get("Id").getAsInt()));
        server.route("AddUpdateStudent2", body -> save(data, body));
        server.rawRoute("ImageUpload.php", body -> upload(server, body));
        server.route("UpdateStudentPic", body -> updatePic(data, body));
    }

    private static JsonObject find(JsonObject data, String table, String key, int id) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** GetAllClasses {DbCon, Id}: every class for Id -1, else the classes that teacher Id teaches (Timetable). */
    private static JsonObject classes(JsonObject data, int teacherId) {
        JsonArray classes = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("SchoolClasses")) {
            boolean teaches = teacherId == -1;
            for (JsonElement l : data.getAsJsonArray("Timetable")) {
                JsonObject lesson = l.getAsJsonObject();
                teaches |= lesson.get("TeacherId").getAsInt() == teacherId
                        && lesson.get("ClassName").getAsString().equals(c.getAsJsonObject().get("ClassName").getAsString());
            }
            if (teaches) {
                classes.add(c.deepCopy());
            }
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Classes", classes);
        return answer;
    }

    /** ListAllStationsRoutesV2 {DbCon, Id}: the stations, routes and houses a student of class Id (-1: any) may take. */
    private static JsonObject transport(JsonObject data, int classId) {
        if (classId != -1 && find(data, "SchoolClasses", "ClassId", classId) == null) {
            return SchoolServer.status("Failure", "No such class.");
        }
        JsonArray routes = new JsonArray();
        for (JsonElement r : data.getAsJsonArray("BusRoutes")) {
            JsonObject route = r.getAsJsonObject().deepCopy();
            route.remove("VehicleId");
            routes.add(route);
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Stations", data.getAsJsonArray("TransportStations").deepCopy());
        answer.add("Routes", routes);
        answer.add("Houses", data.getAsJsonArray("Houses").deepCopy());
        return answer;
    }

    /** AddUpdateStudent2: StudentId -1 adds a record and answers its ID; another id updates that record. */
    private static JsonObject save(JsonObject data, JsonObject request) {
        if (!request.has("Name") || request.get("Name").getAsString().trim().isEmpty()) {
            return SchoolServer.status("Failure", "Student name is required.");
        }
        if (find(data, "SchoolClasses", "ClassId", request.get("ClassId").getAsInt()) == null) {
            return SchoolServer.status("Failure", "No such class.");
        }
        JsonArray records = data.getAsJsonArray("StudentRecords");
        int id = request.get("StudentId").getAsInt();
        JsonObject record;
        if (id == -1) {
            for (JsonElement r : records) {
                id = Math.max(id, r.getAsJsonObject().get("StudentId").getAsInt());
            }
            id++;
            record = new JsonObject();
            record.addProperty("StudentId", id);
            record.add("DbCon", request.get("DbCon"));
            records.add(record);
        } else {
            record = find(data, "StudentRecords", "StudentId", id);
            if (record == null) {
                return SchoolServer.status("Failure", "No such student.");
            }
        }
        for (String key : KEPT) {
            record.add(key, request.get(key));
        }
        RENAMED.forEach((from, to) -> record.add(to, request.get(from)));
        JsonObject answer = SchoolServer.status("Success", "Student saved.");
        answer.addProperty("ID", id);
        return answer;
    }

    /** ImageUpload.php (UserToken, SchoolCode, Entity, EntityId, file): "Success.<file name>", or "Failure." for an unknown student. */
    private static String upload(SchoolServer server, byte[] body) {
        AddAchievementRoutes.Multipart form = AddAchievementRoutes.Multipart.parse(server.header("Content-Type"), body);
        String entityId = form.fields.getOrDefault("EntityId", "");
        if (!"Student".equals(form.fields.get("Entity")) || !entityId.matches("\\d+") || form.files.size() != 1
                || find(server.data(), "StudentRecords", "StudentId", Integer.parseInt(entityId)) == null) {
            return "Failure.";
        }
        Map.Entry<String, Integer> file = form.files.entrySet().iterator().next();
        JsonObject row = new JsonObject();
        row.addProperty("Path", "Pics/" + form.fields.get("SchoolCode") + "/" + file.getKey());
        row.addProperty("Size", file.getValue());
        row.addProperty("UserId", form.fields.get("UserToken"));
        server.data().getAsJsonArray("UploadedFiles").add(row);
        server.storeFile(row.get("Path").getAsString(), form.contents.get(file.getKey()));
        return "Success." + file.getKey();
    }

    /** UpdateStudentPic {DbCon, Pic, StudentId}: the record's picture becomes the uploaded file Pic. */
    private static JsonObject updatePic(JsonObject data, JsonObject request) {
        JsonObject record = find(data, "StudentRecords", "StudentId", request.get("StudentId").getAsInt());
        if (record == null) {
            return SchoolServer.status("Failure", "No such student.");
        }
        String pic = request.get("Pic").getAsString();
        for (JsonElement f : data.getAsJsonArray("UploadedFiles")) {
            String path = f.getAsJsonObject().get("Path").getAsString();
            if (path.startsWith("Pics/") && path.endsWith("/" + pic)) {
                record.addProperty("Pic", pic);
                return SchoolServer.status("Success", "Picture updated.");
            }
        }
        return SchoolServer.status("Failure", "No uploaded picture " + pic + ".");
    }
}
