/*
 * Holds one book issue entry parsed by Gson from keys such as "BookCode" and "DateOfIssue", and
 * passes it between components as a Parcelable. Both dates stay as the server's strings and are
 * not parsed here. bookMasterId and teacherId have no getter; they are filled by Gson or a Parcel
 * and written back out when the record is parcelled.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookIssueRecord implements Parcelable {
    @Expose
    @SerializedName("BookCode")
    private String bookCode;
    @Expose
    @SerializedName("BookMasterId")
    private int bookMasterId;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;
    @Expose
    @SerializedName("DateOfIssue")
    private String dateOfIssue;
    @Expose
    @SerializedName("DateOfReturn")
    private String dateOfReturn;
    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * Reads the six values in the order writeToParcel writes them: code, master id, teacher id,
     * issue date, return date, name.
     */
    protected BookIssueRecord(Parcel in) {
        bookCode = in.readString();
        bookMasterId = in.readInt();
        teacherId = in.readInt();
        dateOfIssue = in.readString();
        dateOfReturn = in.readString();
        name = in.readString();
    }

    public static final Creator<BookIssueRecord> CREATOR = new Creator<BookIssueRecord>() {
        @Override
        public BookIssueRecord createFromParcel(Parcel in) {
            return new BookIssueRecord(in);
        }

        @Override
        public BookIssueRecord[] newArray(int size) {
            return new BookIssueRecord[size];
        }
    };

    public String getBookCode() {
        return bookCode;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getDateOfReturn() {
        return dateOfReturn;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookCode);
        dest.writeInt(bookMasterId);
        dest.writeInt(teacherId);
        dest.writeString(dateOfIssue);
        dest.writeString(dateOfReturn);
        dest.writeString(name);
    }
}
