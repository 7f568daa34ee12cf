/*
 * Holds one payment attempt as Gson reads it from the server's reply under the serialized names;
 * nothing outside the class can change a field.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attempted online fee payment: amount, transaction id, fee schedule, start and settlement
 * times ("MM/dd/yyyy HH:mm:ss"), outcome and status text.
 */
public class TransactionItem {
    /**
     * The amount stays text as sent; nothing here parses or formats it.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;
    @Expose
    @SerializedName("TransactionId")
    private String transactionId;
    @Expose
    @SerializedName("FeeSchedule")
    private String feeSchedule;
    @Expose
    @SerializedName("InitiatedAt")
    private String initiatedAt;
    /**
     * Kept as the raw date string; no parsing happens here, so a malformed or missing value is
     * returned as it came.
     */
    @Expose
    @SerializedName("SettlementDate")
    private String settlementDate;
    /**
     * False when the reply lacks the flag, since Gson leaves an unset boolean at its default.
     */
    @Expose
    @SerializedName("IsSuccessful")
    private boolean successful;
    @Expose
    @SerializedName("Status")
    private String status;

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getFeeSchedule() {
        return feeSchedule;
    }

    public String getInitiatedAt() {
        return initiatedAt;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getStatus() {
        return status;
    }
}
