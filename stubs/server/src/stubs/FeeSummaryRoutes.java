package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The accounts office's summaries: the day book (the day's fee receipts from "FeeCollections" and
 * the office's other vouchers, "DayBookVouchers": Date "MM/dd/yyyy", Particulars, Receipt,
 * Payment), a day's fee figures per payment mode, and the fees parents paid by direct transfer
 * ("DirectTransfers": TransferId, StudentId, Amount, TransferDate, ReferenceNo, Status 0 pending /
 * 1 approved / 2 rejected; answered with the student's StudentName, ClassName and AdmNo).
 */
final class FeeSummaryRoutes {

    private FeeSummaryRoutes() {
    }

    static void register(SchoolServer server) {
        JsonObject data = server.data();
        server.route("DayBookReport2", request -> dayBook(data, request.get("Date").getAsString()));
        server.route("FeeFiguresV2", request -> figures(data, request.get("Date").getAsString()));
        // ListDirectTransfers {Status}: the transfers in that state, or all of them for -1.
        server.route("ListDirectTransfers", request -> {
            int status = request.get("Status").getAsInt();
            JsonArray transfers = new JsonArray();
            for (JsonElement t : data.getAsJsonArray("DirectTransfers")) {
                if (status == -1 || t.getAsJsonObject().get("Status").getAsInt() == status) {
                    transfers.add(Students.with(data, t.getAsJsonObject().deepCopy(), "StudentName", "ClassName", "AdmNo"));
                }
            }
            JsonObject answer = SchoolServer.status("Success", "");
            answer.add("Transfers", transfers);
            return answer;
        });
    }

    /** DayBookReport2 {Date}: the day's entries (fee receipts first) under "Entries", and their totals. */
    private static JsonObject dayBook(JsonObject data, String date) {
        JsonArray entries = new JsonArray();
        BigDecimal receipts = BigDecimal.ZERO;
        BigDecimal payments = BigDecimal.ZERO;
        for (JsonElement p : data.getAsJsonArray("FeeCollections")) {
            JsonObject fee = p.getAsJsonObject();
            if (fee.get("PaymentDate").getAsString().equals(date)) {
                JsonObject entry = new JsonObject();
                String name = Students.with(data, fee.deepCopy(), "StudentName").get("StudentName").getAsString();
                entry.addProperty("Particulars", "Fee: " + name + " (" + fee.get("ReceiptNo").getAsString() + ")");
                entry.add("Receipt", fee.get("AmountReceived"));
                entry.addProperty("Payment", 0);
                entries.add(entry);
            }
        }
        for (JsonElement v : data.getAsJsonArray("DayBookVouchers")) {
            JsonObject voucher = v.getAsJsonObject();
            if (voucher.get("Date").getAsString().equals(date)) {
                JsonObject entry = voucher.deepCopy();
                entry.remove("Date");
                entries.add(entry);
            }
        }
        for (JsonElement e : entries) {
            receipts = receipts.add(e.getAsJsonObject().get("Receipt").getAsBigDecimal());
            payments = payments.add(e.getAsJsonObject().get("Payment").getAsBigDecimal());
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Entries", entries);
        answer.addProperty("TotalReceipt", receipts);
        answer.addProperty("TotalPayment", payments);
        return answer;
    }

    /** FeeFiguresV2 {Date}: the day's fees per mode under "Figures" (Mode, Receipts, Amount), and the day's total. */
    private static JsonObject figures(JsonObject data, String date) {
        Map<String, BigDecimal> amounts = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement p : data.getAsJsonArray("FeeCollections")) {
            JsonObject fee = p.getAsJsonObject();
            if (fee.get("PaymentDate").getAsString().equals(date)) {
                String mode = fee.get("Mode").getAsString();
                amounts.merge(mode, fee.get("AmountReceived").getAsBigDecimal(), BigDecimal::add);
                counts.merge(mode, 1, Integer::sum);
            }
        }
        JsonArray figures = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Map.Entry<String, BigDecimal> mode : amounts.entrySet()) {
            JsonObject figure = new JsonObject();
            figure.addProperty("Mode", mode.getKey());
            figure.addProperty("Receipts", counts.get(mode.getKey()));
            figure.addProperty("Amount", mode.getValue());
            figures.add(figure);
            total = total.add(mode.getValue());
        }
        JsonObject answer = SchoolServer.status("Success", "");
        answer.add("Figures", figures);
        answer.addProperty("TotalAmount", total);
        answer.addProperty("TotalReceipts", counts.values().stream().mapToInt(Integer::intValue).sum());
        return answer;
    }
}
