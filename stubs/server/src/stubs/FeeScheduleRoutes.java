package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A student's fee schedule and payments: the fee receipts with what is paid and due
 * (GetAllFeeForStudent), the payments made (GetAllFeePaymentsForStudent), a parent's report of a
 * direct transfer to the school (AddMyDirectTransfer), and the online payment attempts, which
 * can be checked with the gateway again (GetAllAttemptedPayUTransactions, VerifyTransation).
 * Data: "FeeReceipts" (shared with FeePaymentRoutes), "FeeDueDates" (a schedule's due date),
 * "FeeReceiptPayments", "DirectTransfers" and "PayUTransactions" (an attempt's receipt, and
 * GatewayStatus: what the gateway answers for it).
 */
final class FeeScheduleRoutes {

    private FeeScheduleRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("GetAllFeeForStudent", body -> schedule(data, body));
        server.route("GetAllFeePaymentsForStudent", body -> payments(server, body));
        server.route("AddMyDirectTransfer", body -> addTransfer(data, body));
        server.route("GetAllAttemptedPayUTransactions", body -> attempts(data, body));
        server.route("VerifyTransation", body -> verify(data, body));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static JsonObject row(JsonObject data, String table, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(table)) {
            if (text(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static BigDecimal pending(JsonObject receipt) {
        return receipt.get("Amount").getAsBigDecimal().subtract(receipt.get("AmountPaid").getAsBigDecimal());
    }

    private static JsonObject answer(String key, JsonArray rows) {
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add(key, rows);
        return answer;
    }

    /**
     * FeeReceipts: the student's receipts (FeeScheduleId "-1": all), each with PayableAmount (what
     * is still to pay), Status and PaymentStatus (0 unpaid, 1 paid, 2 partly paid), IsPayable,
     * the schedule's DueDate and the date of the latest payment.
     */
    private static JsonObject schedule(JsonObject data, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement r : data.getAsJsonArray("FeeReceipts")) {
            JsonObject receipt = r.getAsJsonObject();
            if (!text(receipt, "StudentId").equals(text(body, "StudentId"))) {
                continue;
            }
            JsonObject row = receipt.deepCopy();
            row.remove("Heads");
            BigDecimal pending = pending(receipt);
            int status = receipt.get("AmountPaid").getAsBigDecimal().signum() == 0 ? 0 : pending.signum() <= 0 ? 1 : 2;
            row.addProperty("PayableAmount", pending);
            row.addProperty("Status", status);
            row.addProperty("PaymentStatus", status);
            row.addProperty("IsPayable", status != 1);
            JsonObject due = row(data, "FeeDueDates", "Schedule", text(receipt, "Schedule"));
            row.addProperty("DueDate", due == null ? "" : text(due, "DueDate"));
            for (JsonElement p : data.getAsJsonArray("FeeReceiptPayments")) {
                if (text(p.getAsJsonObject(), "FeeReceiptId").equals(text(receipt, "FeeReceiptId"))) {
                    row.add("PaymentDate", p.getAsJsonObject().get("PaymentDate"));
                }
            }
            rows.add(row);
        }
        return answer("FeeReceipts", rows);
    }

    /** FeeReceiptPayments: the student's payments, with the receipt's schedule and its PDF's address. */
    private static JsonObject payments(SchoolServer server, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement p : server.data().getAsJsonArray("FeeReceiptPayments")) {
            JsonObject payment = p.getAsJsonObject();
            JsonObject receipt = row(server.data(), "FeeReceipts", "FeeReceiptId", text(payment, "FeeReceiptId"));
            if (receipt == null || !text(receipt, "StudentId").equals(text(body, "StudentId"))) {
                continue;
            }
            JsonObject row = payment.deepCopy();
            row.add("Schedule", receipt.get("Schedule"));
            row.addProperty("ReceiptUrl", server.baseUrl() + "FeeReceipts/" + text(payment, "ReceiptNo") + ".pdf");
            rows.add(row);
        }
        return answer("FeeReceiptPayments", rows);
    }

    /** Stores a direct transfer (pending, Status 0) of Amount, more than 0 and at most what is due. */
    private static JsonObject addTransfer(JsonObject data, JsonObject body) {
        JsonObject receipt = row(data, "FeeReceipts", "FeeReceiptId", text(body, "FeeReceiptId"));
        if (receipt == null || !text(receipt, "StudentId").equals(text(body, "StudentId"))) {
            return SchoolServer.status("Failure", "No such fee receipt.");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(text(body, "Amount"));
        } catch (NumberFormatException e) {
            return SchoolServer.status("Failure", "The amount is not a number.");
        }
        if (amount.signum() <= 0 || amount.compareTo(pending(receipt)) > 0) {
            return SchoolServer.status("Failure", "The amount must be more than 0 and at most the pending fee of " + pending(receipt).toPlainString() + ".");
        }
        JsonArray transfers = data.getAsJsonArray("DirectTransfers");
        JsonObject transfer = new JsonObject();
        transfer.addProperty("TransferId", transfers.size() + 1);
        transfer.add("FeeReceiptId", receipt.get("FeeReceiptId"));
        transfer.addProperty("StudentId", text(body, "StudentId"));
        transfer.addProperty("ParentId", text(body, "ParentId"));
        transfer.addProperty("Amount", amount);
        transfer.addProperty("ReferenceNo", text(body, "ReferenceNo"));
        transfer.addProperty("Status", 0);
        transfers.add(transfer);
        return SchoolServer.status("Success", "");
    }

    /** Transactions: the student's online payment attempts. */
    private static JsonObject attempts(JsonObject data, JsonObject body) {
        JsonArray rows = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("PayUTransactions")) {
            if (text(t.getAsJsonObject(), "StudentId").equals(text(body, "StudentId"))) {
                JsonObject row = t.getAsJsonObject().deepCopy();
                row.remove("GatewayStatus");
                rows.add(row);
            }
        }
        return answer("Transactions", rows);
    }

    /** Takes the gateway's status for an unsettled attempt; a successful one is settled now. */
    private static JsonObject verify(JsonObject data, JsonObject body) {
        JsonObject attempt = row(data, "PayUTransactions", "TransactionId", text(body, "TransactionId"));
        if (attempt == null || !text(attempt, "StudentId").equals(text(body, "StudentId"))) {
            return SchoolServer.status("Failure", "No such transaction.");
        }
        if (!text(attempt, "SettlementDate").isEmpty()) {
            return SchoolServer.status("Failure", "This transaction is already settled.");
        }
        String status = text(attempt, "GatewayStatus");
        attempt.addProperty("Status", status);
        attempt.addProperty("IsSuccessful", status.equals("Success"));
        if (status.equals("Success")) {
            Date now = new Date();
            attempt.addProperty("SettlementDate", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(now));
            // The paid amount goes to the attempt's receipt, as a payment of mode Online.
            JsonObject receipt = row(data, "FeeReceipts", "FeeReceiptId", text(attempt, "FeeReceiptId"));
            receipt.addProperty("AmountPaid", receipt.get("AmountPaid").getAsBigDecimal().add(attempt.get("Amount").getAsBigDecimal()));
            JsonArray payments = data.getAsJsonArray("FeeReceiptPayments");
            JsonObject payment = new JsonObject();
            payment.addProperty("FeeReceiptPaymentId", 401 + payments.size());
            payment.add("FeeReceiptId", receipt.get("FeeReceiptId"));
            payment.addProperty("ReceiptNo", "R-" + (401 + payments.size()));
            payment.add("Amount", attempt.get("Amount"));
            payment.addProperty("PaymentDate", new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).format(now));
            payment.addProperty("Mode", "Online");
            payment.addProperty("Remarks", text(attempt, "TransactionId"));
            payments.add(payment);
        }
        return SchoolServer.status("Success", "Transaction " + text(attempt, "TransactionId") + ": " + status);
    }
}
