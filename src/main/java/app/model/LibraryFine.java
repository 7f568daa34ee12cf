/*
 * Holds one library fine: days overdue, borrower and book ids, amount, receipt number, status and
 * remarks. It carries no Gson annotations and no public constructor, so instances here come from
 * the Parcel through CREATOR. borrowerId and bookId have no getters and are only carried through
 * the Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LibraryFine implements Parcelable {

    private int daysOverdue;
    private int borrowerId;
    private int bookId;
    /**
     * Written with writeDouble and read with readDouble, so the value round-trips through the
     * Parcel bit for bit.
     */
    private double amount;
    private String receiptNo;
    private String status;
    private String remarks;

    /**
     * Reads three ints, then a double, then three strings, matching writeToParcel position for
     * position.
     */
    protected LibraryFine(Parcel in) {
        daysOverdue = in.readInt();
        borrowerId = in.readInt();
        bookId = in.readInt();
        amount = in.readDouble();
        receiptNo = in.readString();
        status = in.readString();
        remarks = in.readString();
    }

    public static final Creator<LibraryFine> CREATOR = new Creator<LibraryFine>() {
        @Override
        public LibraryFine createFromParcel(Parcel in) {
            return new LibraryFine(in);
        }

        @Override
        public LibraryFine[] newArray(int size) {
            return new LibraryFine[size];
        }
    };

    public int getDaysOverdue() {
        return daysOverdue;
    }

    public double getAmount() {
        return amount;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRemarks() {
        return remarks;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(daysOverdue);
        dest.writeInt(borrowerId);
        dest.writeInt(bookId);
        dest.writeDouble(amount);
        dest.writeString(receiptNo);
        dest.writeString(status);
        dest.writeString(remarks);
    }
}
