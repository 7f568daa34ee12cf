/*
 * Holds a student's profile from JSON, including a nested list of CardSummary rows under
 * "WCardSummary", and passes it between components as a Parcelable. Gson builds that list using
 * CardSummary's own annotations. The parcel code writes the list with writeTypedList and rebuilds
 * it with CardSummary.CREATOR, so the two classes must keep their parcel formats in step. classId,
 * contactNo, fatherName and gender are parsed and parcelled but have no getters here.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentProfile implements Parcelable {
    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    /**
     * Declared as a List, so Gson fills it with a list type of its own choosing; the field stays
     * null when the JSON has no "WCardSummary" key.
     */
    @Expose
    @SerializedName("WCardSummary")
    private List<CardSummary> cardSummaries;

    protected StudentProfile(Parcel in) {
        admissionNo = in.readString();
        classId = in.readInt();
        className = in.readString();
        contactNo = in.readString();
        fatherName = in.readString();
        gender = in.readString();
        name = in.readString();
        pic = in.readString();
        studentId = in.readInt();
        // Returns null if a null list was written; otherwise it returns a new list of CardSummary
        // objects, each built by CardSummary.CREATOR.
        cardSummaries = in.createTypedArrayList(CardSummary.CREATOR);
    }

    public static final Creator<StudentProfile> CREATOR = new Creator<StudentProfile>() {
        @Override
        public StudentProfile createFromParcel(Parcel in) {
            return new StudentProfile(in);
        }

        @Override
        public StudentProfile[] newArray(int size) {
            return new StudentProfile[size];
        }
    };

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStudentId() {
        return studentId;
    }

    /**
     * Returns the stored list itself, so a caller who changes the list changes this profile.
     */
    public List<CardSummary> getCardSummaries() {
        return cardSummaries;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admissionNo);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(fatherName);
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeInt(studentId);
        // Writes the list size followed by each CardSummary's own writeToParcel output; a null
        // list is read back as null.
        dest.writeTypedList(cardSummaries);
    }
}
