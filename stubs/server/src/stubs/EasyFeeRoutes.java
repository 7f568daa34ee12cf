package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

/**
 * Easy-fee accounts: a student's payments and what is still due. "EasyFeeAccounts" rows hold
 * StudentId and TotalFee (the student's AdmNo and name are the student's, Students);
 * "EasyFeePayments" rows hold StudentId, Date, Amount, ReceiptNo, Mode and Remarks. The due is
 * TotalFee less the payments, null when nothing is due.
 */
final class EasyFeeRoutes {

    private EasyFeeRoutes() {
    }

    static void register(SchoolServer server) {
        // The staff look-up by admission code: payments as StudentFeeReceiptPayment.
        server.route("GetAllPaidEasyFeeForStudent", request -> fees(server.data(),
                "AdmNo", text(request, "AdmNo").trim(), "StudentFeeReceiptPayment"));
        // The parent's view of one student: payments as EasyFeesForStudent.
        server.route("GetEasyFeeForStudent", request -> fees(server.data(),
                "StudentId", text(request, "Id"), "EasyFeesForStudent"));
    }

    private static JsonObject fees(JsonObject data, String key, String value, String listKey) {
        JsonObject account = null;
        for (JsonElement a : data.getAsJsonArray("EasyFeeAccounts")) {
            JsonObject row = Students.with(data, a.getAsJsonObject().deepCopy(), "AdmNo", "StudentName");
            if (text(row, key).equalsIgnoreCase(value)) {
                account = row;
            }
        }
        if (account == null || value.isEmpty()) {
            return SchoolServer.status("Failure", key.equals("AdmNo")
                    ? "No student with admission code " + value + "." : "No fee account for this student.");
        }
        JsonArray payments = new JsonArray();
        BigDecimal due = new BigDecimal(text(account, "TotalFee"));
        for (JsonElement p : data.getAsJsonArray("EasyFeePayments")) {
            JsonObject payment = p.getAsJsonObject();
            if (!text(payment, "StudentId").equals(text(account, "StudentId"))) {
                continue;
            }
            JsonObject row = payment.deepCopy();
            row.remove("StudentId");
            row.addProperty("StudentName", text(account, "StudentName"));
            row.addProperty("PaymentDate", text(payment, "Date"));
            payments.add(row);
            due = due.subtract(new BigDecimal(text(payment, "Amount")));
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add(listKey, payments);
        answer.add("FeeDue", due.signum() > 0 ? new JsonPrimitive(due.toPlainString()) : JsonNull.INSTANCE);
        return answer;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
