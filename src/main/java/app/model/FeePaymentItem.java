/*
 * Gson fills the exposed fields from a fee row's JSON, keeping amounts and dates as the server's
 * text, and the item then moves between screens as a Parcelable. writeToParcel and the Parcel
 * constructor walk the same twenty fields in the same order, with the two status ints and the
 * payable flag after the fourteen strings and formattedDate last. feeReceiptPaymentId and
 * formattedDate are the only fields with setters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One fee schedule row or one payment of it: amounts, dates, receipt and status. Parcelable so a
 * list of them can be handed to the payment screens.
 */
public class FeePaymentItem implements Parcelable {
    /**
     * The screens send this value as FeeReceiptId both when it comes from getFeeReceiptId and when
     * it comes from getReceiptId, so the two getters share it.
     */
    @Expose
    @SerializedName("FeeReceiptId")
    private String feeReceiptId;
    /**
     * Has a setter, so a screen can replace it after parsing; the new value is what writeToParcel
     * sends on.
     */
    @Expose
    @SerializedName("FeeReceiptPaymentId")
    private String feeReceiptPaymentId;
    @Expose
    @SerializedName("ReceiptNo")
    private String receiptNo;
    @Expose
    @SerializedName("ReceiptUrl")
    private String receiptUrl;
    @Expose
    @SerializedName("Schedule")
    private String schedule;
    /**
     * Amount, PayableAmount, AmountPaid and PaidAmount arrive as four separate keys and stay text.
     * Nothing here parses or sums them, and any of them is null when its key is absent.
     */
    @Expose
    @SerializedName("Amount")
    private String amount;
    @Expose
    @SerializedName("PayableAmount")
    private String payableAmount;
    @Expose
    @SerializedName("AmountPaid")
    private String amountPaid;
    @Expose
    @SerializedName("PaidAmount")
    private String paidAmount;
    /**
     * DueDate, PaymentDate and Date are separate keys kept as raw text; formattedDate is the only
     * display form, and it is set from outside.
     */
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("Mode")
    private String paymentMode;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    /**
     * These are plain ints, so a row whose JSON lacks Status or PaymentStatus reads as 0 rather
     * than null.
     */
    @Expose
    @SerializedName("Status")
    private int status;
    @Expose
    @SerializedName("PaymentStatus")
    private int paymentStatus;
    /**
     * Likewise false when IsPayable is absent.
     */
    @Expose
    @SerializedName("IsPayable")
    private boolean payable;
    @Expose
    @SerializedName("ClassCode")
    private String classCode;
    @Expose
    @SerializedName("StudentCode")
    private String studentCode;
    /** Set by the screen after parsing, for display. */
    private String formattedDate;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel carries no field
     * names, so adding, removing or reordering a field on one side only shifts every later value;
     * for example, a date could land in paymentMode.
     */
    protected FeePaymentItem(Parcel in) {
        feeReceiptId = in.readString();
        feeReceiptPaymentId = in.readString();
        receiptNo = in.readString();
        receiptUrl = in.readString();
        schedule = in.readString();
        amount = in.readString();
        payableAmount = in.readString();
        amountPaid = in.readString();
        paidAmount = in.readString();
        dueDate = in.readString();
        paymentDate = in.readString();
        date = in.readString();
        paymentMode = in.readString();
        remarks = in.readString();
        status = in.readInt();
        paymentStatus = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        payable = in.readByte() != 0;
        classCode = in.readString();
        studentCode = in.readString();
        formattedDate = in.readString();
    }

    /**
     * Android finds this static field by name when it rebuilds an item, or an array of them, from
     * a Parcel, so it must stay public, static and named CREATOR.
     */
    public static final Creator<FeePaymentItem> CREATOR = new Creator<FeePaymentItem>() {
        @Override
        public FeePaymentItem createFromParcel(Parcel in) {
            return new FeePaymentItem(in);
        }

        @Override
        public FeePaymentItem[] newArray(int size) {
            return new FeePaymentItem[size];
        }
    };

    public String getFeeReceiptId() {
        return feeReceiptId;
    }

    public String getReceiptId() {
        return feeReceiptId;
    }

    public void setFeeReceiptPaymentId(String feeReceiptPaymentId) {
        this.feeReceiptPaymentId = feeReceiptPaymentId;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getReceiptUrl() {
        return receiptUrl;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getAmount() {
        return amount;
    }

    public String getPayableAmount() {
        return payableAmount;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getDate() {
        return date;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public boolean isPayable() {
        return payable;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feeReceiptId);
        dest.writeString(feeReceiptPaymentId);
        dest.writeString(receiptNo);
        dest.writeString(receiptUrl);
        dest.writeString(schedule);
        dest.writeString(amount);
        dest.writeString(payableAmount);
        dest.writeString(amountPaid);
        dest.writeString(paidAmount);
        dest.writeString(dueDate);
        dest.writeString(paymentDate);
        dest.writeString(date);
        dest.writeString(paymentMode);
        dest.writeString(remarks);
        dest.writeInt(status);
        dest.writeInt(paymentStatus);
        dest.writeByte((byte) (payable ? 1 : 0));
        dest.writeString(classCode);
        dest.writeString(studentCode);
        // Written last, so the display date a screen set before handing the item off comes back on
        // the other side; a null is written and read back as null.
        dest.writeString(formattedDate);
    }
}
