package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A fee receipt's breakup into fee heads and the start of an online payment of one or several
 * receipts (ViewFeeBreakup, ViewMultipleFeeBreakup, InitiateFeePayment2, InitiateMultipleFeePayment),
 * from the "FeeReceipts" rows; a started payment is stored in "FeePayments", whose ID the payment
 * page takes.
 */
final class FeePaymentRoutes {

    private FeePaymentRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("ViewFeeBreakup", body -> breakup(data, single(body)));
        server.route("ViewMultipleFeeBreakup", body -> breakup(data, body.getAsJsonArray("FeeReceipts")));
        server.route("InitiateFeePayment2", body -> initiate(data, body, single(body)));
        server.route("InitiateMultipleFeePayment", body -> initiate(data, body, body.getAsJsonArray("FeeReceipts")));
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /** The request's one FeeReceiptId as a list of {FeeReceiptId}. */
    private static JsonArray single(JsonObject body) {
        JsonObject receipt = new JsonObject();
        receipt.addProperty("FeeReceiptId", text(body, "FeeReceiptId"));
        JsonArray receipts = new JsonArray();
        receipts.add(receipt);
        return receipts;
    }

    private static JsonObject receipt(JsonObject data, String id) {
        for (JsonElement r : data.getAsJsonArray("FeeReceipts")) {
            if (text(r.getAsJsonObject(), "FeeReceiptId").equals(id)) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    /** FeeDetails: each fee head of the receipts with its amount, summed over the receipts. */
    private static JsonObject breakup(JsonObject data, JsonArray receipts) {
        Map<String, BigDecimal> heads = new LinkedHashMap<>();
        for (JsonElement r : receipts == null ? new JsonArray() : receipts) {
            JsonObject receipt = receipt(data, text(r.getAsJsonObject(), "FeeReceiptId"));
            if (receipt == null) {
                return SchoolServer.status("Failure", "No such fee receipt.");
            }
            for (JsonElement h : receipt.getAsJsonArray("Heads")) {
                JsonObject head = h.getAsJsonObject();
                heads.merge(text(head, "FeeHead"), head.get("Amount").getAsBigDecimal(), BigDecimal::add);
            }
        }
        JsonArray details = new JsonArray();
        heads.forEach((name, amount) -> {
            JsonObject row = new JsonObject();
            row.addProperty("FeeHead", name);
            row.addProperty("Amount", amount);
            details.add(row);
        });
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("FeeDetails", details);
        return answer;
    }

    /**
     * Stores a payment of Amount towards the receipts, if it is more than 0 and at most what is
     * still to pay on them; ID is the new payment's id.
     */
    private static JsonObject initiate(JsonObject data, JsonObject body, JsonArray receipts) {
        BigDecimal pending = BigDecimal.ZERO;
        JsonArray ids = new JsonArray();
        for (JsonElement r : receipts == null ? new JsonArray() : receipts) {
            JsonObject receipt = receipt(data, text(r.getAsJsonObject(), "FeeReceiptId"));
            if (receipt == null) {
                return SchoolServer.status("Failure", "No such fee receipt.");
            }
            pending = pending.add(receipt.get("Amount").getAsBigDecimal()).subtract(receipt.get("AmountPaid").getAsBigDecimal());
            ids.add(receipt.get("FeeReceiptId"));
        }
        BigDecimal amount = body.get("Amount").getAsBigDecimal();
        if (ids.size() == 0 || amount.signum() <= 0 || amount.compareTo(pending) > 0) {
            return SchoolServer.status("Failure", "The amount must be more than 0 and at most the pending fee of " + pending.toPlainString() + ".");
        }
        JsonArray payments = data.getAsJsonArray("FeePayments");
        JsonObject payment = new JsonObject();
        payment.addProperty("ID", String.valueOf(9001 + payments.size()));
        payment.add("FeeReceiptIds", ids);
        payment.addProperty("Amount", amount);
        payment.addProperty("ParentId", text(body, "ParentId"));
        payment.addProperty("SchoolId", text(body, "SchoolId"));
        payment.addProperty("Status", "Initiated");
        payments.add(payment);
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("ID", payment.get("ID"));
        return answer;
    }
}
