package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The profile paths: the forgotten-password request, a staff member's own profile (a Staff row,
 * whose TeacherId is the staff member's UserId), and a student's profile with its field and
 * contact-number updates (the student's record, Students). A password reset is recorded in PasswordResets.
 */
final class ProfileRoutes {

    /** The student fields that UpdateProfileV2 may change. */
    private static final List<String> STUDENT_FIELDS = Arrays.asList("FatherName", "MotherName", "DOB");

    private ProfileRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("ForgotPassword", body -> forgotPassword(data, body));
        server.route("GetProfile", body -> staffProfile(data, body));
        server.route("UpdateProfile", body -> updateStaffProfile(data, body));
        server.route("RetreiveStudentProfile1", body -> studentProfile(data, body));
        server.route("UpdateProfileV2", body -> updateStudentField(data, body));
        server.route("UpdateStudentContactNo", body -> updateContactNo(data, body));
    }

    /** ForgotPassword {Email}: records a reset for the staff member or student registered with it. */
    private static JsonObject forgotPassword(JsonObject data, JsonObject request) {
        String email = request.get("Email").getAsString();
        for (String table : new String[]{"Staff", "StudentRecords"}) {
            for (JsonElement e : data.getAsJsonArray(table)) {
                JsonObject person = e.getAsJsonObject();
                if (person.has("Email") && person.get("Email").getAsString().equalsIgnoreCase(email)) {
                    JsonObject reset = new JsonObject();
                    reset.addProperty("Email", person.get("Email").getAsString());
                    reset.addProperty("Name", person.get("Name").getAsString());
                    data.getAsJsonArray("PasswordResets").add(reset);
                    return SchoolServer.status("Success", "A new password has been sent to " + email + ".");
                }
            }
        }
        return SchoolServer.status("Failure", "No account is registered with " + email + ".");
    }

    private static JsonObject staff(JsonObject data, JsonObject request) {
        for (JsonElement e : data.getAsJsonArray("Staff")) {
            JsonObject person = e.getAsJsonObject();
            if (person.get("TeacherId").getAsString().equals(request.get("UserId").getAsString())) {
                return person;
            }
        }
        return null;
    }

    /** GetProfile {UserId}: the staff member's profile. */
    private static JsonObject staffProfile(JsonObject data, JsonObject request) {
        JsonObject person = staff(data, request);
        if (person == null) {
            return SchoolServer.status("Failure", "Profile not found.");
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Profile", person.deepCopy());
        return answer;
    }

    /** UpdateProfile {UserId, Name, Email, Address, DOB, LicenseNo}: stores them. */
    private static JsonObject updateStaffProfile(JsonObject data, JsonObject request) {
        JsonObject person = staff(data, request);
        if (person == null) {
            return SchoolServer.status("Failure", "Profile not found.");
        }
        for (String key : new String[]{"Name", "Email", "Address", "DOB", "LicenseNo"}) {
            person.add(key, request.get(key));
        }
        return SchoolServer.status("Success", "Profile updated successfully.");
    }

    private static JsonObject student(JsonObject data, int id) {
        return Students.record(data, "StudentId", String.valueOf(id));
    }

    /**
     * RetreiveStudentProfile1 {StudentId}: the student's profile, with the names of his siblings in
     * the school and the counts of his warning and appreciation cards (StudentCards).
     */
    private static JsonObject studentProfile(JsonObject data, JsonObject request) {
        JsonObject profile = Students.find(data, "StudentId", request.get("StudentId").getAsString());
        if (profile == null) {
            return SchoolServer.status("Failure", "Student not found.");
        }
        List<String> siblings = new ArrayList<>();
        String parentId = Students.text(profile, "ParentId");
        for (JsonObject other : Students.all(data, "ParentId", parentId)) {
            if (!parentId.isEmpty() && !other.get("StudentId").equals(profile.get("StudentId"))
                    && Students.text(other, "DbCon").equals(Students.text(profile, "DbCon"))) {
                siblings.add(other.get("Name").getAsString());
            }
        }
        profile.addProperty("Siblings", String.join(", ", siblings));
        int[] cards = new int[2];
        for (JsonElement c : data.getAsJsonArray("StudentCards")) {
            JsonObject card = c.getAsJsonObject();
            if (card.get("StudentId").getAsString().equals(profile.get("StudentId").getAsString())) {
                cards[card.get("CardType").getAsString().equals("A") ? 1 : 0]++;
            }
        }
        profile.addProperty("WarningCards", cards[0]);
        profile.addProperty("AppreciationCards", cards[1]);
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("StudentProfile", profile);
        return answer;
    }

    /** UpdateProfileV2 {StudentId, Field, Value}: stores one of the student's editable fields. */
    private static JsonObject updateStudentField(JsonObject data, JsonObject request) {
        JsonObject student = student(data, request.get("StudentId").getAsInt());
        String field = request.get("Field").getAsString();
        if (student == null || !STUDENT_FIELDS.contains(field)) {
            return SchoolServer.status("Failure", field + " can't be changed.");
        }
        student.add(field, request.get("Value"));
        return SchoolServer.status("Success", "Profile updated successfully.");
    }

    /**
     * UpdateStudentContactNo {StudentId, ContactNo, ID}: a number another student holds is only
     * moved over when ID names that student (the user has confirmed); else the answer asks.
     */
    private static JsonObject updateContactNo(JsonObject data, JsonObject request) {
        JsonObject student = student(data, request.get("StudentId").getAsInt());
        if (student == null) {
            return SchoolServer.status("Failure", "Student not found.");
        }
        String number = request.get("ContactNo").getAsString();
        for (JsonElement e : data.getAsJsonArray("StudentRecords")) {
            JsonObject holder = e.getAsJsonObject();
            if (holder != student && holder.get("ContactNo").getAsString().equals(number)) {
                if (holder.get("StudentId").getAsInt() != request.get("ID").getAsInt()) {
                    JsonObject answer = SchoolServer.status("Success", "This contact number is already assigned to some other student ("
                            + holder.get("Name").getAsString() + "). Do you want to assign it to this student?");
                    answer.addProperty("ID", holder.get("StudentId").getAsInt());
                    return answer;
                }
                holder.addProperty("ContactNo", "");
            }
        }
        student.addProperty("ContactNo", number);
        return SchoolServer.status("Success", "Contact number updated.");
    }
}
