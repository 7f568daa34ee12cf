package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * The staff and parent dashboard's data: its start-up call (GetStartupData6), which also records
 * the device's FCM token, and the logout that forgets the device (LogOut1). The data:
 * "StartupSettings" (a school per DbCon: MinVersion, IsActive, Message, PaymentLink, SchoolInfo,
 * StartupInfo, SchoolCode), "Devices" (DbCon, DeviceId, UserId, UserTypeId, FCMToken), "Accounts"
 * (a user's schools with the user's rights there), the pupils with their bus routes (BusRoutes),
 * and the classes, staff, notifications and attendance of the other routes.
 */
final class UnaDataRoutes {

    private UnaDataRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetStartupData6", body -> startupData(server, body));
        // LogOut1 {DbCons: [{DbCon}], FCMToken, UserId, UserTypeId, DeviceId}: the device no
        // longer gets the user's notifications from those schools.
        server.route("LogOut1", body -> {
            if (text(body, "UserId").isEmpty()) {
                return SchoolServer.status("Failure", "Please give the user.");
            }
            JsonArray dbCons = body.has("DbCons") ? body.getAsJsonArray("DbCons") : new JsonArray();
            for (Iterator<JsonElement> it = data.getAsJsonArray("Devices").iterator(); it.hasNext(); ) {
                JsonObject device = it.next().getAsJsonObject();
                boolean inSchool = false;
                for (JsonElement d : dbCons) {
                    inSchool |= text(d.getAsJsonObject(), "DbCon").equalsIgnoreCase(text(device, "DbCon"));
                }
                if (inSchool && text(device, "DeviceId").equals(text(body, "DeviceId"))
                        && text(device, "UserId").equals(text(body, "UserId"))) {
                    it.remove();
                }
            }
            return SchoolServer.status("Success", "Logged out.");
        });
    }

    /**
     * GetStartupData6 {DbCon, Entity, EntityId, StudentId, UserId, UserTypeId, Ver, NewFCMToken,
     * DeviceId, ...}: ID -2 when Pwd is no longer the password of the account named Username; -1 when the app is older than the school's MinVersion, 0 when the school
     * is closed, else 1 (with the school's Message); the unread notifications' count; the school
     * and startup info, which also carries ScrollerImageCount, the slider pictures the school holds
     * (ScrollerImages/<SchoolCode>/1.jpg, 2.jpg, ...), the pupil's PickRouteId and DropRouteId
     * (StudentId), the user's rights in the school (USER_RIGHTS), whether a teacher is in charge of a
     * class (ClassIncharge) and the user's Accounts (as JSON text); and ExtraInfoObj, the student's
     * class and today's attendance for a parent or student, or the teacher's own details.
     */
    private static JsonObject startupData(SchoolServer server, JsonObject body) {
        JsonObject data = server.data();
        JsonObject school = row(data, "StartupSettings", "DbCon", text(body, "DbCon"));
        if (school == null) {
            return SchoolServer.status("Failure", "No such school.");
        }
        String userId = text(body, "UserId");
        int userType = body.has("UserTypeId") ? body.get("UserTypeId").getAsInt() : -1;
        saveDevice(data, body);

        int id;
        String message;
        JsonObject account = row(data, "Accounts", "Username", text(body, "Username"));
        if (account != null && body.has("Pwd") && !text(account, "Password").equals(text(body, "Pwd"))) {
            id = -2;
            message = "Your password has been changed. Please log in again.";
        } else if (!school.get("IsActive").getAsBoolean()) {
            id = 0;
            message = text(school, "Message").isEmpty() ? "The app is closed for this school." : text(school, "Message");
        } else if (body.has("Ver") && body.get("Ver").getAsInt() < school.get("MinVersion").getAsInt()) {
            id = -1;
            message = "A new version of the app is out. Please update it.";
        } else {
            id = 1;
            message = text(school, "Message");
        }
        int unread = 0;
        for (JsonElement e : data.getAsJsonArray("Notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (text(n, "DbCon").equalsIgnoreCase(text(body, "DbCon")) && text(n, "UserId").equals(userId)
                    && !n.get("IsRead").getAsBoolean()) {
                unread++;
            }
        }
        JsonObject startupInfo = school.getAsJsonObject("StartupInfo").deepCopy();
        int pictures = 0;
        while (server.storedFile("ScrollerImages/" + text(school, "SchoolCode") + "/" + (pictures + 1) + ".jpg") != null) {
            pictures++;
        }
        startupInfo.addProperty("ScrollerImageCount", pictures);
        JsonObject extra = new JsonObject();
        boolean coordinator = false;
        boolean classIncharge = false;
        if (userType == 2 || userType == 5) {
            JsonObject student = Students.find(data, "StudentId", text(body, "StudentId"));
            extra.add("ClassName", student == null ? JsonNull.INSTANCE : student.get("ClassName"));
            extra.addProperty("ClassId", student == null ? 0 : student.get("ClassId").getAsInt());
            extra.add("AdmNo", student == null ? JsonNull.INSTANCE : student.get("AdmNo"));
            extra.addProperty("AttendanceStatus", attendanceToday(data, text(body, "StudentId")));
            if (!text(school, "PaymentLink").isEmpty()) {
                extra.addProperty("PaymentLink", text(school, "PaymentLink"));
            }
        } else if (userType == 3) {
            String teacherId = text(body, "EntityId").isEmpty() ? userId : text(body, "EntityId");
            JsonObject teacher = row(data, "Staff", "TeacherId", teacherId);
            extra.add("Name", teacher == null ? JsonNull.INSTANCE : teacher.get("Name"));
            extra.add("Pic", teacher == null ? JsonNull.INSTANCE : teacher.get("Pic"));
            extra.addProperty("ContactNo", teacher == null ? "" : text(teacher, "ContactNo"));
            JsonObject inCharge = row(data, "SchoolClasses", "InchargeId", teacherId);
            extra.add("ClassName", inCharge == null ? JsonNull.INSTANCE : inCharge.get("ClassName"));
            startupInfo.addProperty("IsStaff", teacher != null && teacher.get("Teaching").getAsBoolean());
            classIncharge = inCharge != null;
            coordinator = row(data, "SchoolClasses", "CordId", teacherId) != null;
        }

        // whether the teacher is in charge of a class, the pupil's bus routes, the user's rights in
        // this school and the user's accounts
        startupInfo.addProperty("ClassIncharge", classIncharge);
        JsonObject pick = route(data, text(body, "StudentId"), "Pick");
        JsonObject drop = route(data, text(body, "StudentId"), "Drop");
        startupInfo.addProperty("PickRouteId", pick == null ? "" : text(pick, "RouteId"));
        startupInfo.addProperty("DropRouteId", drop == null ? "" : text(drop, "RouteId"));
        JsonObject rights = account == null ? null : row(account, "Schools", "DbCon", text(body, "DbCon"));
        for (String right : USER_RIGHTS) {
            JsonElement value = rights == null ? null : rights.get(right);
            startupInfo.add(right, value != null ? value : right.equals("CardIssuePermission") ? new JsonPrimitive(0) : new JsonPrimitive(false));
        }
        startupInfo.addProperty("Accounts", account == null ? "" : accounts(data, account, userType == 2).toString());

        JsonObject answer = SchoolServer.status("Success", message);
        answer.addProperty("ID", id);
        answer.addProperty("NotificationCount", unread);
        answer.addProperty("IsCord", coordinator);
        JsonArray schoolInfo = new JsonArray();
        schoolInfo.add(school.getAsJsonObject("SchoolInfo").deepCopy());
        answer.add("SchoolInfoObj", schoolInfo);
        answer.add("StartupInfo", startupInfo);
        answer.add("ExtraInfoObj", extra);
        return answer;
    }

    /** The user's rights in a school, kept with the account's school (Accounts' Schools): false or 0 unless given. */
    private static final String[] USER_RIGHTS = {"HasEditRights", "IsNotificationAllowed", "IsSchoolAdmin",
            "CardIssuePermission", "IsAdmin", "AllowedToEdit", "CanComment"};

    /**
     * The bus route of that type ("Pick" or "Drop") that the pupil rides: the route (BusRoutes) that
     * the pupil's PickVehicleId or DropVehicleId names; null when none.
     */
    private static JsonObject route(JsonObject data, String studentId, String type) {
        JsonObject pupil = Students.record(data, "StudentId", studentId);
        return pupil == null ? null : row(data, "BusRoutes", "RouteId", text(pupil, type + "VehicleId"));
    }

    /**
     * The accounts the user works in on the device, each with its school database (dbcon): a
     * parent's kids (with their class and the buses of their routes), else the account's schools.
     */
    private static JsonArray accounts(JsonObject data, JsonObject account, boolean parent) {
        JsonArray accounts = new JsonArray();
        List<JsonObject> kids = parent ? Students.all(data, "ParentId", text(account, "UserId")) : List.of(new JsonObject());
        for (JsonElement e : account.has("Schools") ? account.getAsJsonArray("Schools") : new JsonArray()) {
            JsonObject school = e.getAsJsonObject();
            for (JsonObject kid : kids) {
                if (parent && !text(kid, "DbCon").equals(text(school, "DbCon"))) {
                    continue;
                }
                JsonObject pick = route(data, text(kid, "StudentId"), "Pick");
                JsonObject drop = route(data, text(kid, "StudentId"), "Drop");
                JsonObject a = new JsonObject();
                a.addProperty("dbcon", text(school, "DbCon"));
                a.addProperty("SchoolCode", text(school, "SchoolCode"));
                a.addProperty("StudentId", parent ? kid.get("StudentId").getAsInt() : 0);
                a.addProperty("ClassId", parent ? kid.get("ClassId").getAsInt() : 0);
                a.addProperty("PickBusId", pick == null ? 0 : pick.get("VehicleId").getAsInt());
                a.addProperty("DropBusId", drop == null ? 0 : drop.get("VehicleId").getAsInt());
                accounts.add(a);
            }
        }
        return accounts;
    }

    /** Records which user the device (DeviceId) receives notifications for, and its new FCM token. */
    private static void saveDevice(JsonObject data, JsonObject body) {
        JsonObject device = null;
        for (JsonElement e : data.getAsJsonArray("Devices")) {
            JsonObject d = e.getAsJsonObject();
            if (text(d, "DeviceId").equals(text(body, "DeviceId")) && text(d, "DbCon").equalsIgnoreCase(text(body, "DbCon"))) {
                device = d;
            }
        }
        if (device == null) {
            device = new JsonObject();
            device.addProperty("DbCon", text(body, "DbCon"));
            device.addProperty("DeviceId", text(body, "DeviceId"));
            data.getAsJsonArray("Devices").add(device);
        }
        device.addProperty("UserId", text(body, "UserId"));
        device.addProperty("UserTypeId", text(body, "UserTypeId"));
        device.addProperty("FCMToken", text(body, "NewFCMToken"));
    }

    /** "Present" when the student was present in a period today, "Absent" when only absent, else "". */
    private static String attendanceToday(JsonObject data, String studentId) {
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
        String status = "";
        for (JsonElement e : data.getAsJsonArray("SubjectAttendance")) {
            JsonObject a = e.getAsJsonObject();
            if (text(a, "StudentId").equals(studentId) && text(a, "Date").equals(today)) {
                if (text(a, "Status").equals("P")) {
                    return "Present";
                }
                status = "Absent";
            }
        }
        return status;
    }

    /** The first row of the table whose key has the value (as text, ignoring case), or null. */
    private static JsonObject row(JsonObject data, String table, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (text(e.getAsJsonObject(), key).equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A value as text; "" when missing or null. */
    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
