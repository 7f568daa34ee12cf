/*
 * Holds one book issue as seen from the student side, parsed by Gson from keys such as
 * "StudentName" and "BookIssueId", and moved between components as a Parcelable. It has no public
 * constructor; outside this package, instances come from Gson or from CREATOR. The parcel order
 * mixes strings and ints: code, master id, two dates, three names, then three ids.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Book issue entry for a student, from JSON. Unlike BookIssueRecord it also carries studentName,
 * bookName, bookIssueId and studentId. bookIssueId and studentId have no getter but are
 * parcelled.
 */
public class StudentBookIssue implements Parcelable {
    @Expose
    @SerializedName("BookCode")
    private String bookCode;
    @Expose
    @SerializedName("BookMasterId")
    private int bookMasterId;
    @Expose
    @SerializedName("DateOfIssue")
    private String dateOfIssue;
    @Expose
    @SerializedName("DateOfReturn")
    private String dateOfReturn;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("BookName")
    private String bookName;
    @Expose
    @SerializedName("BookIssueId")
    private int bookIssueId;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;

    /**
     * Each value is read with the same call type and at the same position as its write. Swapping
     * bookMasterId and dateOfIssue, for example, would misread the data that follows.
     */
    protected StudentBookIssue(Parcel in) {
        bookCode = in.readString();
        bookMasterId = in.readInt();
        dateOfIssue = in.readString();
        dateOfReturn = in.readString();
        studentName = in.readString();
        name = in.readString();
        bookName = in.readString();
        bookIssueId = in.readInt();
        studentId = in.readInt();
        teacherId = in.readInt();

    }

    /**
     * Android uses this CREATOR to rebuild issues, and arrays of them, from a Parcel.
     */
    public static final Creator<StudentBookIssue> CREATOR = new Creator<StudentBookIssue>() {
        @Override
        public StudentBookIssue createFromParcel(Parcel in) {
            return new StudentBookIssue(in);
        }

        @Override
        public StudentBookIssue[] newArray(int size) {
            return new StudentBookIssue[size];
        }
    };

    public String getBookCode() {
        return bookCode;
    }

    /**
     * Returns 0 when the JSON had no "BookMasterId", because an absent int keeps its default
     * value.
     */
    public int getBookMasterId() {
        return bookMasterId;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public String getDateOfReturn() {
        return dateOfReturn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getBookName() {
        return bookName;
    }

    /**
     * Returns 0 when the JSON had no "TeacherId", for the same reason as getBookMasterId.
     */
    public int getTeacherId() {
        return teacherId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookCode);
        dest.writeInt(bookMasterId);
        dest.writeString(dateOfIssue);
        dest.writeString(dateOfReturn);
        dest.writeString(studentName);
        dest.writeString(name);
        dest.writeString(bookName);
        dest.writeInt(bookIssueId);
        dest.writeInt(studentId);
        dest.writeInt(teacherId);
    }
}
