package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A user's notifications (RetreiveNotifications, MarkNotificationRead; data "Notifications"), the
 * notices of the user's entity (GetRelevantNotices, from the written "Notices") and those addressed
 * to the user (GetNoticesForMe; "UserNotices"), appointments (ListAllAppts, ListApptsForStudent;
 * decided by AcceptAppt and RejectAppt; "Appointments") and the cards issued to students
 * (ListAllStudentWCards; decided by ApproveWarningCard and RejectWarningCard; "StudentCards", as
 * WarningCardListRoutes answers them).
 */
final class NotificationRoutes {

    private NotificationRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // {DbCon, UserId, UserTypeId, ChunkSize, ChunkStart, StatusId (0 unread, 1 read, -1 all),
        // CategoryId (-1 all)}: the user's notifications after the id ChunkStart, oldest first.
        server.route("RetreiveNotifications", body -> {
            int status = number(body, "StatusId", -1);
            int category = number(body, "CategoryId", -1);
            JsonArray rows = new JsonArray();
            for (JsonElement e : array(data, "Notifications")) {
                JsonObject n = e.getAsJsonObject();
                boolean read = n.get("IsRead").getAsBoolean();
                if (text(n, "DbCon").equals(text(body, "DbCon")) && text(n, "UserId").equals(text(body, "UserId"))
                        && text(n, "UserTypeId").equals(text(body, "UserTypeId"))
                        && (status == -1 || read == (status == 1))
                        && (category == -1 || number(n, "CategoryId", 0) == category)
                        && n.get("Id").getAsInt() > number(body, "ChunkStart", -1)
                        && rows.size() < number(body, "ChunkSize", 20)) {
                    rows.add(n);
                }
            }
            return list("RetreiveNotification", rows);
        });
        // {DbCon, Id}: marks that notification read.
        server.route("MarkNotificationRead", body -> {
            for (JsonElement e : array(data, "Notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (text(n, "DbCon").equals(text(body, "DbCon")) && text(n, "Id").equals(text(body, "Id"))) {
                    n.addProperty("IsRead", true);
                    return SchoolServer.status("Success", "Notification marked as read.");
                }
            }
            return SchoolServer.status("Failure", "No such notification.");
        });
        // {DbCon, Id, UserTypeId, ChunkSize, ChunkStart, Entity, EntityId}: the written notices sent
        // to that entity, after the notice id ChunkStart; the creation date is the day of FromDate.
        server.route("GetRelevantNotices", body -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : array(data, "Notices")) {
                JsonObject n = e.getAsJsonObject();
                if (!text(n, "DbCon").equals(text(body, "DbCon")) || n.get("NoticeId").getAsInt() <= number(body, "ChunkStart", -1)
                        || rows.size() >= number(body, "ChunkSize", 20) || !sentTo(n, text(body, "Entity"), text(body, "EntityId"))) {
                    continue;
                }
                JsonObject row = HomeworkRoutes.withFiles(n);
                row.addProperty("EntityFor", text(body, "Entity"));
                row.addProperty("NoticeCreationDate", day(text(n, "FromDate")));
                rows.add(row);
            }
            return list("ShowNotices", rows);
        });
        // {DbCon, UserId, ChunkSize, ChunkStart}: the notices addressed to the user, after the work
        // id ChunkStart.
        server.route("GetNoticesForMe", body -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : array(data, "UserNotices")) {
                JsonObject n = e.getAsJsonObject();
                if (text(n, "DbCon").equals(text(body, "DbCon")) && text(n, "UserId").equals(text(body, "UserId"))
                        && n.get("WorkId").getAsInt() > number(body, "ChunkStart", -1)
                        && rows.size() < number(body, "ChunkSize", 20)) {
                    rows.add(n);
                }
            }
            return list("ShowNotices", rows);
        });
        server.route("ListAllAppts", body -> appointments(data, filtered(data, "Appointments", body, "DbCon")));
        server.route("ListApptsForStudent", body -> appointments(data, filtered(data, "Appointments", body, "DbCon", "StudentId")));
        server.route("AcceptAppt", body -> decide(data, body, 1, "Approved"));
        server.route("RejectAppt", body -> decide(data, body, 2, "Rejected"));
        // {StudentId}: the cards issued to that student (WarningCardListRoutes); else the school's cards of a type.
        server.route("ListAllStudentWCards", body -> {
            if (body.has("StudentId")) {
                return WarningCardListRoutes.list(data, "StudentCards", "StudentId", text(body, "StudentId"), null, body);
            }
            JsonArray cards = new JsonArray();
            for (JsonElement c : filtered(data, "StudentCards", body, "DbCon", "CardType").getAsJsonArray("Appointments")) {
                cards.add(WarningCardListRoutes.view(data, c.getAsJsonObject(), "StudentCards"));
            }
            return list("WarningCards", cards);
        });
        server.route("ApproveWarningCard", body -> decideCard(data, body, "Approved"));
        server.route("RejectWarningCard", body -> decideCard(data, body, "Rejected"));
    }

    /** {WCardId, Remarks}: that card takes the Status and the remark. */
    private static JsonObject decideCard(JsonObject data, JsonObject body, String status) {
        for (JsonElement e : array(data, "StudentCards")) {
            JsonObject card = e.getAsJsonObject();
            if (text(card, "WCardId").equals(text(body, "WCardId"))) {
                card.addProperty("Status", status);
                card.addProperty("Remarks", text(body, "Remarks"));
                return SchoolServer.status("Success", "Card " + status.toLowerCase() + ".");
            }
        }
        return SchoolServer.status("Failure", "No such card.");
    }

    /** {DbCon, ApptId}: the appointment takes that ApprovalStatus and Status. */
    private static JsonObject decide(JsonObject data, JsonObject body, int approval, String status) {
        for (JsonElement e : array(data, "Appointments")) {
            JsonObject appointment = e.getAsJsonObject();
            if (text(appointment, "DbCon").equals(text(body, "DbCon")) && text(appointment, "ApptId").equals(text(body, "ApptId"))) {
                appointment.addProperty("ApprovalStatus", approval);
                appointment.addProperty("Status", status);
                return SchoolServer.status("Success", "Appointment " + status.toLowerCase() + ".");
            }
        }
        return SchoolServer.status("Failure", "No such appointment.");
    }

    /** The listed appointments, each with its student's name, father, class and contact number. */
    private static JsonObject appointments(JsonObject data, JsonObject answer) {
        for (JsonElement e : answer.getAsJsonArray("Appointments")) {
            Students.with(data, e.getAsJsonObject(), "StudentName", "FatherName", "ClassName", "ContactNo");
        }
        return answer;
    }

    /** Copies of the rows of key whose fields named in keys equal the request's; under "Appointments". */
    private static JsonObject filtered(JsonObject data, String key, JsonObject body, String... keys) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : array(data, key)) {
            boolean match = true;
            for (String k : keys) {
                match &= text(e.getAsJsonObject(), k).equalsIgnoreCase(text(body, k));
            }
            if (match) {
                rows.add(e.deepCopy());
            }
        }
        return list("Appointments", rows);
    }

    private static boolean sentTo(JsonObject notice, String entity, String id) {
        if (!notice.has("Entities")) {
            return false;
        }
        for (JsonElement e : notice.getAsJsonArray("Entities")) {
            JsonObject to = e.getAsJsonObject();
            if (text(to, "ForEntity").equalsIgnoreCase(entity)) {
                for (String each : text(to, "ForEntityIds").split(",")) {
                    if (each.trim().equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** "Jan 10 2026 09:00AM" gives "01/10/2026"; anything else "". */
    private static String day(String date) {
        try {
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US)
                    .format(new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US).parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    private static JsonObject list(String key, JsonArray rows) {
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add(key, rows);
        return answer;
    }

    private static JsonArray array(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    private static int number(JsonObject object, String key, int otherwise) {
        try {
            return Integer.parseInt(text(object, key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
