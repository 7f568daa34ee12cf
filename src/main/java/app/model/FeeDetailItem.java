/*
 * Holds one fee schedule row parsed by Gson, with getters only. The paid flag decides which other
 * fields carry meaning, and a missing IsPaid key leaves it false, so that row reads as unpaid.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One fee schedule of a student: paid rows carry payment date, mode, receipt and remarks; unpaid
 * rows the payable amount and due date. Amounts are numeric text.
 */
public class FeeDetailItem {
    @Expose
    @SerializedName("Schedule")
    private String schedule;
    @Expose
    @SerializedName("IsPaid")
    private boolean paid;
    /**
     * Amounts are strings, so a caller totalling rows must parse each one; for example "1500" and
     * "250.50" give 1750.50. Null or empty text must be handled before parsing.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;
    @Expose
    @SerializedName("PayableAmount")
    private String payableAmount;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;
    /**
     * The JSON key Mode fills paymentMode.
     */
    @Expose
    @SerializedName("Mode")
    private String paymentMode;
    @Expose
    @SerializedName("ReceiptNo")
    private String receiptNo;
    @Expose
    @SerializedName("Remarks")
    private String remarks;

    public String getSchedule() {
        return schedule;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getRemarks() {
        return remarks;
    }
}
