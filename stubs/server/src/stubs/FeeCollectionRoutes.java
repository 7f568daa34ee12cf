package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Set;

/**
 * The fee office: the payments taken on a day ("FeeCollections": StudentId, AmountReceived,
 * PaymentDate "MM/dd/yyyy", Mode, ReceiptNo, Schedule; answered with the student's StudentName,
 * FatherName, AdmNo and class as Class), the dues not yet paid ("FeeDues": StudentId, DueDate,
 * Amount, Paid; with the student's Name and Class) and the reminders sent to the defaulters'
 * parents ("DefaulterNotices").
 */
final class FeeCollectionRoutes {

    private FeeCollectionRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        // DailyFeeReport {Date}: the payments of that day under "Payments".
        server.route("DailyFeeReport", request -> {
            JsonArray payments = new JsonArray();
            for (JsonElement p : data.getAsJsonArray("FeeCollections")) {
                if (p.getAsJsonObject().get("PaymentDate").getAsString().equals(request.get("Date").getAsString())) {
                    JsonObject payment = Students.with(data, p.getAsJsonObject().deepCopy(), "StudentName", "FatherName", "AdmNo");
                    payments.add(withClass(data, payment));
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Payments", payments);
            return answer;
        });
        // GetUnpaidFee: the unpaid dues, one row a due, under "Defaulters".
        server.route("GetUnpaidFee", request -> {
            JsonArray defaulters = new JsonArray();
            for (JsonElement d : data.getAsJsonArray("FeeDues")) {
                if (!d.getAsJsonObject().get("Paid").getAsBoolean()) {
                    JsonObject row = withClass(data, Students.with(data, d.getAsJsonObject().deepCopy(), "Name"));
                    row.remove("Paid");
                    defaulters.add(row);
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Defaulters", defaulters);
            return answer;
        });
        // NotifyDefaultersV2 {StudentIds}: a reminder for each unpaid due of those students.
        server.route("NotifyDefaultersV2", request -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement id : request.getAsJsonArray("StudentIds")) {
                ids.add(id.getAsString());
            }
            Set<String> parents = new HashSet<>();
            for (JsonElement d : data.getAsJsonArray("FeeDues")) {
                JsonObject due = d.getAsJsonObject();
                if (!due.get("Paid").getAsBoolean() && ids.contains(due.get("StudentId").getAsString())) {
                    JsonObject notice = new JsonObject();
                    notice.add("StudentId", due.get("StudentId"));
                    notice.add("Amount", due.get("Amount"));
                    notice.add("DueDate", due.get("DueDate"));
                    notice.addProperty("SentOn", LocalDate.now().toString());
                    data.getAsJsonArray("DefaulterNotices").add(notice);
                    parents.add(due.get("StudentId").getAsString());
                }
            }
            if (parents.isEmpty()) {
                return SchoolServer.status("Failure", "None of these students has a fee due.");
            }
            return SchoolServer.status("Success", "Reminder sent to " + parents.size()
                    + (parents.size() == 1 ? " parent." : " parents."));
        });
    }

    /** The row with its student's class under Class. */
    private static JsonObject withClass(JsonObject data, JsonObject row) {
        row.add("Class", Students.with(data, row.deepCopy(), "ClassName").get("ClassName"));
        return row;
    }
}
