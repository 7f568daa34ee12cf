package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's pupils, classes and subjects, one row each, that every route reads by id. A pupil
 * is a "StudentRecords" row (the office's record: DbCon, class, parents, contacts, transport,
 * attendance counts), a class a "SchoolClasses" row (its in-charge InchargeId, its attendance
 * coordinator CordId), a class's subject with its teacher a "TeacherClassSubjects" row
 * (TeacherClassId, TeacherId, ClassId, SubjectId, SubjectName, SubjectCode, SubjectType). A pupil
 * is answered with its record's fields and those that follow from them: ClassName, ClassIncharge
 * and InchargeId (its class's), ParentNames ("father/mother"), RollNo and StudentName.
 */
final class Students {

    /** The fields of a class list's student (app.model.Student). */
    static final String[] LISTED = {"StudentId", "Name", "ParentId", "ParentNames", "ClassId", "ClassName",
            "AdmNo", "RollNo", "ContactNo", "AltContactNo", "Pic"};

    private Students() {
    }

    /** The stored record whose key holds the value (as text), or null. */
    static JsonObject record(JsonObject data, String key, String value) {
        return first(data, "StudentRecords", key, value);
    }

    /** The pupil whose key holds the value, as answered, or null. */
    static JsonObject find(JsonObject data, String key, String value) {
        JsonObject record = record(data, key, value);
        return record == null ? null : pupil(data, record);
    }

    /** The pupils whose key holds the value (all for a null key), as answered. */
    static List<JsonObject> all(JsonObject data, String key, String value) {
        List<JsonObject> pupils = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("StudentRecords")) {
            if (key == null || text(e.getAsJsonObject(), key).equals(value)) {
                pupils.add(pupil(data, e.getAsJsonObject()));
            }
        }
        return pupils;
    }

    /** The row, with those fields of its pupil (its StudentId) added; JSON nulls for an unknown pupil. */
    static JsonObject with(JsonObject data, JsonObject row, String... keys) {
        JsonObject pupil = find(data, "StudentId", text(row, "StudentId"));
        for (String key : keys) {
            row.add(key, pupil == null || !pupil.has(key) ? JsonNull.INSTANCE : pupil.get(key));
        }
        return row;
    }

    /** Those fields of the pupil. */
    static JsonObject pick(JsonObject pupil, String... keys) {
        return copy(new JsonObject(), pupil, keys);
    }

    private static JsonObject copy(JsonObject row, JsonObject from, String... keys) {
        for (String key : keys) {
            row.add(key, from.has(key) ? from.get(key) : JsonNull.INSTANCE);
        }
        return row;
    }

    /** The class of that id, or an empty object. */
    static JsonObject schoolClass(JsonObject data, String classId) {
        JsonObject schoolClass = first(data, "SchoolClasses", "ClassId", classId);
        return schoolClass == null ? new JsonObject() : schoolClass;
    }

    /** The class's subject with its teacher (TeacherClassSubjects) of that TeacherClassId, or null. */
    static JsonObject section(JsonObject data, String teacherClassId) {
        return first(data, "TeacherClassSubjects", "TeacherClassId", teacherClassId);
    }

    /**
     * The lessons of the week ("ClassLessons", each of a TeacherClassId), each with its section's
     * class, subject and teacher (also as UserTeacherId, and IsClassIncharge when in charge of the class).
     */
    static List<JsonObject> lessons(JsonObject data) {
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonElement l : data.getAsJsonArray("ClassLessons")) {
            JsonObject row = l.getAsJsonObject().deepCopy();
            JsonObject section = section(data, text(row, "TeacherClassId"));
            copy(row, section == null ? new JsonObject() : section, "ClassId", "SubjectId", "SubjectName", "TeacherId");
            JsonObject schoolClass = schoolClass(data, text(row, "ClassId"));
            JsonObject teacher = first(data, "Teachers", "Id", text(row, "TeacherId"));
            row.addProperty("ClassName", text(schoolClass, "ClassName"));
            row.addProperty("TeacherName", teacher == null ? "" : text(teacher, "Name"));
            row.add("UserTeacherId", row.get("TeacherId"));
            row.addProperty("IsClassIncharge", !text(row, "TeacherId").isEmpty()
                    && text(row, "TeacherId").equals(text(schoolClass, "InchargeId")));
            lessons.add(row);
        }
        return lessons;
    }

    private static JsonObject pupil(JsonObject data, JsonObject record) {
        JsonObject pupil = record.deepCopy();
        JsonObject schoolClass = schoolClass(data, text(record, "ClassId"));
        JsonObject incharge = first(data, "Teachers", "Id", text(schoolClass, "InchargeId"));
        pupil.addProperty("ClassName", text(schoolClass, "ClassName"));
        pupil.addProperty("ClassIncharge", incharge == null ? "" : text(incharge, "Name"));
        pupil.add("InchargeId", schoolClass.get("InchargeId"));
        pupil.addProperty("ParentNames", text(record, "FatherName") + "/" + text(record, "MotherName"));
        pupil.add("RollNo", record.get("Rollno"));
        pupil.add("StudentName", record.get("Name"));
        return pupil;
    }

    /** The first row of the table whose key holds the value (as text), or null. */
    static JsonObject first(JsonObject data, String table, String key, String value) {
        if (data.has(table)) {
            for (JsonElement e : data.getAsJsonArray(table)) {
                if (text(e.getAsJsonObject(), key).equals(value)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
