/*
 * Holds one warning card issued to a student, all parsed from JSON by Gson names: card and color
 * ids, student and class details, status, reason, remarks, color name and value, and who issued it
 * and when. It is a Parcelable whose seventeen values are written by writeToParcel and read back
 * by the Parcel constructor in one shared order, which differs from the declaration order.
 * setStudentName is the only setter, so studentName is the one value a caller can change before
 * parceling.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarningCard implements Parcelable {

    @Expose
    @SerializedName("WCardId")
    private int wCardId;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    @Expose
    @SerializedName("RollNo")
    private int rollNo;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("WCardColorId")
    private int wCardColorId;
    @Expose
    @SerializedName("ColorName")
    private String colorName;
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("IssuedBy")
    private String issuedBy;
    @Expose
    @SerializedName("IssuedOn")
    private String issuedOn;
    @Expose
    @SerializedName("ApprovedOn")
    private String approvedOn;
    @Expose
    @SerializedName("IssuedByContact")
    private String issuedByContact;

    /**
     * Ints and strings alternate irregularly here: classId is third, studentId twelfth, and
     * wCardColorId, wCardId and rollNo are fourteenth to sixteenth. Each read must use the same
     * type as its matching write, because reading a string where an int was written misaligns
     * every later field.
     */
    protected WarningCard(Parcel in) {
        admNo = in.readString();
        approvedOn = in.readString();
        classId = in.readInt();
        className = in.readString();
        color = in.readString();
        colorName = in.readString();
        issuedBy = in.readString();
        issuedByContact = in.readString();
        issuedOn = in.readString();
        reason = in.readString();
        status = in.readString();
        studentId = in.readInt();
        studentName = in.readString();
        wCardColorId = in.readInt();
        wCardId = in.readInt();
        rollNo = in.readInt();
        remarks = in.readString();
    }

    public static final Creator<WarningCard> CREATOR = new Creator<WarningCard>() {
        @Override
        public WarningCard createFromParcel(Parcel in) {
            return new WarningCard(in);
        }

        @Override
        public WarningCard[] newArray(int size) {
            return new WarningCard[size];
        }
    };

    public String getAdmNo() {
        return admNo;
    }

    public String getClassName() {
        return className;
    }

    public String getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public String getIssuedByContact() {
        return issuedByContact;
    }

    public String getIssuedOn() {
        return issuedOn;
    }

    public String getReason() {
        return reason;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getRollNo() {
        return rollNo;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getWCardId() {
        return wCardId;
    }

    /**
     * Changes only this object. A card rebuilt from a parcel written after this call carries the
     * new name.
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * New fields must be added here and in the Parcel constructor at the same position. Currently
     * remarks is last in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeString(approvedOn);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(color);
        dest.writeString(colorName);
        dest.writeString(issuedBy);
        dest.writeString(issuedByContact);
        dest.writeString(issuedOn);
        dest.writeString(reason);
        dest.writeString(status);
        dest.writeInt(studentId);
        dest.writeString(studentName);
        dest.writeInt(wCardColorId);
        dest.writeInt(wCardId);
        dest.writeInt(rollNo);
        dest.writeString(remarks);
    }
}
