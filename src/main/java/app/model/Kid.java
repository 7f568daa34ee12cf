/*
 * Gson fills the exposed fields from the parent's list of kids, and each kid then moves to other
 * screens as a Parcelable. writeToParcel and the Parcel constructor copy the same eleven fields in
 * the same order. selectedPosition is among them, so the last tapped position travels with the
 * kid.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A child of the signed-in parent: name, school, class, admission number and photo. Parcelable so
 * it can be passed to the dashboard.
 */
public class Kid implements Parcelable {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("SchoolName")
    private String schoolName;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;
    /**
     * A path rather than a full address. With baseUrl ending in a slash the two join straight:
     * base "files/" and photo "p.jpg" give "files/p.jpg".
     */
    @Expose
    @SerializedName("Pic")
    private String photo;
    /** Server address the photo path is appended to; must end with a slash. */
    @Expose
    @SerializedName("BaseUrl")
    private String baseUrl;
    /**
     * studentId is an int, 0 when absent, while classId is kept as text.
     */
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("ClassId")
    private String classId;
    /** The school and database of the kid's school, that the kid's dashboard works in. */
    @Expose
    @SerializedName("SchoolCode")
    private String schoolCode;
    @Expose
    @SerializedName("DbCon")
    private String dbCon;
    /** List position of the last tap, or -1; held locally. */
    private int selectedPosition = -1;

    /**
     * Reads in the exact order writeToParcel writes, with studentId and selectedPosition as ints;
     * a mismatch on either side shifts every later field.
     */
    protected Kid(Parcel in) {
        name = in.readString();
        schoolName = in.readString();
        className = in.readString();
        admissionNo = in.readString();
        photo = in.readString();
        baseUrl = in.readString();
        studentId = in.readInt();
        classId = in.readString();
        schoolCode = in.readString();
        dbCon = in.readString();
        selectedPosition = in.readInt();
    }

    /**
     * Android finds this static field by name to rebuild a Kid, or an array of them, from a
     * Parcel.
     */
    public static final Creator<Kid> CREATOR = new Creator<Kid>() {
        @Override
        public Kid createFromParcel(Parcel in) {
            return new Kid(in);
        }

        @Override
        public Kid[] newArray(int size) {
            return new Kid[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassName() {
        return className;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getClassId() {
        return classId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getDbCon() {
        return dbCon;
    }

    /**
     * Takes any int without a check. -1 means nothing has been tapped, and the value is carried
     * through the parcel.
     */
    public void markSelected(int position) {
        this.selectedPosition = position;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(schoolName);
        dest.writeString(className);
        dest.writeString(admissionNo);
        dest.writeString(photo);
        dest.writeString(baseUrl);
        dest.writeInt(studentId);
        dest.writeString(classId);
        dest.writeString(schoolCode);
        dest.writeString(dbCon);
        dest.writeInt(selectedPosition);
    }
}
