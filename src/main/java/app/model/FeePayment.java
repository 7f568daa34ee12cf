package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import b8.a_2;
import b8.c_2;

/**
 * Payment record. The amount is a long, and every other field is a string.
 */
public class FeePayment implements Parcelable {
    @a_2
    @c_2("AmountReceived")
    private long amountReceived;
    @a_2
    @c_2("Class")
    private String className;
    @a_2
    @c_2("PaymentDate")
    private String paymentDate;
    @a_2
    @c_2("Mode")
    private String paymentMode;
    @a_2
    @c_2("ReceiptNo")
    private String receiptNo;
    @a_2
    @c_2("Schedule")
    private String schedule;
    @a_2
    @c_2("StudentName")
    private String studentName;
    @a_2
    @c_2("FatherName")
    private String fatherName;
    @a_2
    @c_2("AdmNo")
    private String admissionNo;


    /**
     * Private, so within this class only CREATOR builds instances. Field order must match
     * writeToParcel exactly.
     */
    private FeePayment(Parcel in) {
        // Read with readLong because it is written with writeLong. Switching either side to an int
        // would shift every field after it.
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
        // The wire order here is the one the Parcel constructor reads back.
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
