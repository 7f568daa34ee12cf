package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * The second step of a login that chooses a school or a child. The login's token is checked
 * against the account (Accounts: UserId, Token, the Schools it works in); a parent's Kids are the
 * students whose ParentId is the account's UserId (Students), each with its school and the fields
 * the kids' and fee screens read (Name, Class, ContactNo, Email, ...).
 * ValidateWithToken3 {Token, UserId, SchoolCode}: the user's token, role and database in that
 * school. ValidateWithTokenParent3 {Token, UserId}: the parent's token and children, each with
 * this server's address for its photo.
 * The login itself: Login {Username, Password}: the account's Token and Info (UserId, its
 * UserTypeId, its Schools as SchoolInfo, with their schools' settings). Authenticate {Username, Password, Token, SchoolCode}:
 * the staff member's UserToken and userinfo in that school; where the school's TFA is 1 the
 * answer also carries the OTP in Flag (four characters, the OTP, two characters), where it is 2
 * only IsTFA and the UserId, and the OTP (kept in Otps) goes through AuthenticateOTP {Token,
 * UserId, OTP, SchoolCode}. GetSchoolSettings {SchoolCode}: the login screen's settings
 * (SchoolSettings). A staff member who is also a parent gets their Kids as StudentsInfo.
 */
final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("ValidateWithToken3", body -> {
            JsonObject account = account(data, body);
            if (account == null) {
                return SchoolServer.status("Failure", "Your login has expired. Please log in again.");
            }
            for (JsonElement s : list(account, "Schools")) {
                JsonObject school = s.getAsJsonObject();
                if (text(school, "SchoolCode").equals(text(body, "SchoolCode"))) {
                    JsonObject info = new JsonObject();
                    info.add("UserId", account.get("UserId"));
                    info.add("UserTypeId", school.get("UserTypeId"));
                    info.add("DbCon", school.get("DbCon"));
                    JsonObject answer = SchoolServer.status("Success", "");
                    answer.addProperty("UserToken", "UT-" + text(account, "UserId") + "-" + text(school, "SchoolCode"));
                    answer.add("userinfo", info);
                    return answer;
                }
            }
            return SchoolServer.status("Failure", "You are not registered with this school.");
        });
        server.route("ValidateWithTokenParent3", body -> {
            JsonObject account = account(data, body);
            if (account == null) {
                return SchoolServer.status("Failure", "Your login has expired. Please log in again.");
            }
            JsonArray kids = kids(data, account);
            for (JsonElement kid : kids) {
                kid.getAsJsonObject().addProperty("BaseUrl", server.baseUrl());
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.addProperty("UserToken", "UT-" + text(account, "UserId"));
            answer.add("StudentsInfo", kids);
            return answer;
        });
        server.route("Login", body -> {
            JsonObject account = accountByPassword(data, body);
            if (account == null) {
                return SchoolServer.status("Failure", "Invalid username or password.");
            }
            JsonObject info = new JsonObject();
            info.add("UserId", account.get("UserId"));
            info.add("UserTypeId", account.get("UserTypeId"));
            info.add("SchoolInfo", schoolInfo(data, account));
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Token", account.get("Token"));
            answer.add("Info", info);
            return answer;
        });
        server.route("Authenticate", body -> {
            JsonObject account = accountByPassword(data, body);
            if (account == null || !text(account, "Token").equals(text(body, "Token"))) {
                return SchoolServer.status("Failure", "Invalid username or password.");
            }
            JsonObject school = school(account, text(body, "SchoolCode"));
            if (school == null) {
                return SchoolServer.status("Failure", "You are not registered with this school.");
            }
            String tfa = text(school, "TFA");
            if (tfa.equals("2")) {
                newOtp(data, account);
                JsonObject info = new JsonObject();
                info.add("UserId", account.get("UserId"));
                JsonObject answer = SchoolServer.status("Success", "An OTP has been sent to you.");
                answer.addProperty("IsTFA", true);
                answer.add("userinfo", info);
                return answer;
            }
            JsonObject answer = signedIn(data, body, account, school);
            if (tfa.equals("1")) {
                answer.addProperty("Flag", digits(4) + newOtp(data, account) + digits(2));
            }
            return answer;
        });
        server.route("AuthenticateOTP", body -> {
            JsonObject account = account(data, body);
            if (account == null) {
                return SchoolServer.status("Failure", "Your login has expired. Please log in again.");
            }
            JsonObject school = school(account, text(body, "SchoolCode"));
            JsonArray otps = data.getAsJsonArray("Otps");
            for (int i = 0; i < otps.size(); i++) {
                JsonObject otp = otps.get(i).getAsJsonObject();
                if (text(otp, "UserId").equals(text(account, "UserId")) && text(otp, "OTP").equals(text(body, "OTP")) && school != null) {
                    otps.remove(i);
                    return signedIn(data, body, account, school);
                }
            }
            return SchoolServer.status("Failure", "Invalid OTP.");
        });
        server.route("GetSchoolSettings", body -> {
            for (JsonElement s : data.getAsJsonArray("SchoolSettings")) {
                JsonObject settings = s.getAsJsonObject();
                if (text(settings, "SchoolCode").equals(text(body, "SchoolCode"))) {
                    JsonObject answer = SchoolServer.status("Success", "");
                    answer.add("ShowWhatsappAtLogin", settings.get("ShowWhatsappAtLogin"));
                    return answer;
                }
            }
            return SchoolServer.status("Failure", "No settings for this school.");
        });
    }

    /** The account of the request's Username, when the request's Password is its password. */
    private static JsonObject accountByPassword(JsonObject data, JsonObject body) {
        for (JsonElement a : data.getAsJsonArray("Accounts")) {
            JsonObject account = a.getAsJsonObject();
            if (account.has("Username") && text(account, "Username").equalsIgnoreCase(text(body, "Username"))
                    && text(account, "Password").equals(text(body, "Password"))) {
                return account;
            }
        }
        return null;
    }

    /** The account's schools, each with the settings of its DbCon's SchoolInfo (StartupSettings) that it lacks. */
    private static JsonArray schoolInfo(JsonObject data, JsonObject account) {
        JsonArray schools = new JsonArray();
        for (JsonElement s : list(account, "Schools")) {
            JsonObject school = s.getAsJsonObject().deepCopy();
            for (JsonElement settings : data.getAsJsonArray("StartupSettings")) {
                if (text(settings.getAsJsonObject(), "DbCon").equals(text(school, "DbCon"))) {
                    settings.getAsJsonObject().getAsJsonObject("SchoolInfo").entrySet().forEach(e -> {
                        if (!school.has(e.getKey())) {
                            school.add(e.getKey(), e.getValue());
                        }
                    });
                }
            }
            schools.add(school);
        }
        return schools;
    }

    /** The account's school of that code. */
    private static JsonObject school(JsonObject account, String schoolCode) {
        for (JsonElement s : list(account, "Schools")) {
            if (text(s.getAsJsonObject(), "SchoolCode").equals(schoolCode)) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A signed-in staff member's answer: the UserToken and userinfo in the school (with a parent
     * among the staff, their Kids as StudentsInfo; with a driver, the school's VehicleId of the
     * account and that bus's running trip as TripInfo). The device (DeviceId) is recorded in
     * Devices with the request's FCMToken.
     */
    private static JsonObject signedIn(JsonObject data, JsonObject body, JsonObject account, JsonObject school) {
        JsonObject info = new JsonObject();
        info.add("Id", account.get("Id"));
        info.add("UserId", account.get("UserId"));
        info.add("UserTypeId", school.get("UserTypeId"));
        info.add("IsCord", account.get("IsCord"));
        info.add("CanApprove", account.get("CanApprove"));
        info.add("Name", account.get("Name"));
        info.add("Pic", account.get("Pic"));
        if (kids(data, account).size() > 0) {
            info.add("StudentsInfo", kids(data, account));
        }
        if (school.has("VehicleId")) {
            info.add("VehicleId", school.get("VehicleId"));
            info.add("TripInfo", CurrentTripRoutes.tripInfo(data, text(school, "VehicleId")));
        }
        JsonObject device = new JsonObject();
        device.addProperty("DbCon", text(school, "DbCon"));
        device.addProperty("DeviceId", text(body, "DeviceId"));
        device.addProperty("UserId", text(account, "UserId"));
        device.addProperty("UserTypeId", text(school, "UserTypeId"));
        device.addProperty("FCMToken", text(body, "FCMToken"));
        data.getAsJsonArray("Devices").add(device);
        JsonObject answer = SchoolServer.status("Success", "");
        answer.addProperty("UserToken", "UT-" + text(account, "UserId") + "-" + text(school, "SchoolCode"));
        answer.add("userinfo", info);
        return answer;
    }

    /** The account's kids: its students in the schools it works in, each with the school's code and name. */
    private static JsonArray kids(JsonObject data, JsonObject account) {
        JsonArray kids = new JsonArray();
        for (JsonObject student : Students.all(data, "ParentId", text(account, "UserId"))) {
            for (JsonElement s : list(account, "Schools")) {
                if (text(s.getAsJsonObject(), "DbCon").equals(text(student, "DbCon"))) {
                    JsonObject kid = Students.pick(student, "StudentId", "Name", "DbCon", "ClassId", "ClassName", "AdmNo",
                            "Pic", "ContactNo", "Email");
                    kid.add("Class", student.get("ClassName"));
                    kid.add("SchoolCode", s.getAsJsonObject().get("SchoolCode"));
                    kid.add("SchoolName", s.getAsJsonObject().get("SchoolName"));
                    kids.add(kid);
                }
            }
        }
        return kids;
    }

    /** A new four-digit OTP for the account, kept in Otps (in place of one it had). */
    private static String newOtp(JsonObject data, JsonObject account) {
        JsonArray otps = data.getAsJsonArray("Otps");
        for (int i = otps.size() - 1; i >= 0; i--) {
            if (text(otps.get(i).getAsJsonObject(), "UserId").equals(text(account, "UserId"))) {
                otps.remove(i);
            }
        }
        JsonObject otp = new JsonObject();
        otp.addProperty("UserId", text(account, "UserId"));
        otp.addProperty("OTP", digits(4));
        otps.add(otp);
        return text(otp, "OTP");
    }

    private static String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(RANDOM.nextInt(10));
        }
        return digits.toString();
    }

    /** The account of the request's UserId, when the request's Token is its token. */
    private static JsonObject account(JsonObject data, JsonObject body) {
        for (JsonElement a : data.getAsJsonArray("Accounts")) {
            JsonObject account = a.getAsJsonObject();
            if (text(account, "UserId").equals(text(body, "UserId")) && text(account, "Token").equals(text(body, "Token"))) {
                return account;
            }
        }
        return null;
    }

    private static JsonArray list(JsonObject row, String key) {
        return row.has(key) ? row.getAsJsonArray(key) : new JsonArray();
    }

    private static String text(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
