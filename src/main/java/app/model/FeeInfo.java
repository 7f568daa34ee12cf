package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A fee payment received from a student: date ("MMM dd yyyy hh:mma"), amount, receipt number and
 * remarks.
 */
public class FeeInfo {
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("Amount")
    private String amount;
    @Expose
    @SerializedName("ReceiptNo")
    private String receiptNo;
    @Expose
    @SerializedName("Remarks")
    private String remarks;

    public String getStudentName() {
        return studentName;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getRemarks() {
        return remarks;
    }
}
