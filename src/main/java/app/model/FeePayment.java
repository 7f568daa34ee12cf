/*
 * Carries one fee receipt: the amount, class, date, payment mode, receipt number, schedule and
 * student identity, as decoded from JSON. It moves across Android components as a Parcelable. The
 * one constructor is private and reads a parcel, so outside code obtains instances from CREATOR or
 * from Gson's reflective creation. There are no setters, so a record keeps its values once built.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeePayment implements Parcelable {
    @Expose
    @SerializedName("AmountReceived")
    private long amountReceived;
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;
    @Expose
    @SerializedName("Mode")
    private String paymentMode;
    @Expose
    @SerializedName("ReceiptNo")
    private String receiptNo;
    @Expose
    @SerializedName("Schedule")
    private String schedule;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;


    /**
     * Reads the amount as a long first, then eight strings in the order writeToParcel writes them.
     * A null string written out comes back as null.
     */
    private FeePayment(Parcel in) {
        amountReceived = in.readLong();
        className = in.readString();
        paymentDate = in.readString();
        paymentMode = in.readString();
        receiptNo = in.readString();
        schedule = in.readString();
        studentName = in.readString();
        fatherName = in.readString();
        admissionNo = in.readString();
    }

    public static final Creator<FeePayment> CREATOR = new Creator<FeePayment>() {
        @Override
        public FeePayment createFromParcel(Parcel in) {
            return new FeePayment(in);
        }

        @Override
        public FeePayment[] newArray(int size) {
            return new FeePayment[size];
        }
    };

    public String getAdmissionNo() {
        return admissionNo;
    }

    /**
     * Returns the raw long from the AmountReceived key, with no currency or scaling applied here.
     */
    public long getAmountReceived() {
        return amountReceived;
    }

    public String getClassName() {
        return className;
    }

    public String getFatherName() {
        return fatherName;
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getSchedule() {
        return schedule;
    }

    public String getStudentName() {
        return studentName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amountReceived);
        dest.writeString(className);
        dest.writeString(paymentDate);
        dest.writeString(paymentMode);
        dest.writeString(receiptNo);
        dest.writeString(schedule);
        dest.writeString(studentName);
        dest.writeString(fatherName);
        dest.writeString(admissionNo);
    }
}
