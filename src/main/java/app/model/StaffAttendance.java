/*
 * Describes one staff member's attendance for a day: contact details, check-in and check-out
 * times, and status flags such as present, absent, on leave, half day, late or early, all read
 * from server JSON keys. A local selected flag, mapped to no key, tracks choice state and travels
 * in the parcel alongside the server flags. The in and out times can be replaced after loading;
 * the other values are read-only. The Parcel constructor and writeToParcel share one fixed order:
 * eight strings, two ints, two strings, then nine flag bytes.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StaffAttendance implements Parcelable {
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("InDateTime")
    private String inDateTime;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("OutDateTime")
    private String outDateTime;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;
    /**
     * Kept separate from teacherId and read from its own key. When the key is missing from the
     * JSON, the field keeps Java's default of 0.
     */
    @Expose
    @SerializedName("LeaveApplyTeacherId")
    private int leaveApplyTeacherId;
    @Expose
    @SerializedName("LateBy")
    private String lateBy;
    @Expose
    @SerializedName("LeaveType")
    private String leaveType;
    /**
     * Carries no Gson annotations. It is set by setSelected and kept across parcelling as the
     * first of the flag bytes.
     */
    private boolean selected;
    /**
     * The server reports markedAbsent, absent, leave, present, half day, late and early as
     * independent booleans. Nothing here reconciles them, so one record may have several set at
     * once.
     */
    @Expose
    @SerializedName("MarkedAbsent")
    private boolean markedAbsent;
    @Expose
    @SerializedName("IsLeave")
    private boolean leave;
    @Expose
    @SerializedName("IsAbsent")
    private boolean absent;
    @Expose
    @SerializedName("SubstitutionAdded")
    private boolean substitutionAdded;
    @Expose
    @SerializedName("IsHalfDay")
    private boolean halfDay;
    @Expose
    @SerializedName("LateComing")
    private boolean lateComing;
    @Expose
    @SerializedName("EarlyGoing")
    private boolean earlyGoing;
    @Expose
    @SerializedName("IsPresent")
    private boolean present;


    /**
     * Each readByte() != 0 turns the 1 or 0 byte written by writeToParcel back into a boolean. The
     * nine flags must be read in the order they are written, because a Parcel holds no field
     * names.
     */
    protected StaffAttendance(Parcel in) {
        className = in.readString();
        contactNo = in.readString();
        email = in.readString();
        gender = in.readString();
        inDateTime = in.readString();
        name = in.readString();
        outDateTime = in.readString();
        pic = in.readString();
        teacherId = in.readInt();
        leaveApplyTeacherId = in.readInt();
        lateBy = in.readString();
        leaveType = in.readString();
        selected = in.readByte() != 0;
        markedAbsent = in.readByte() != 0;
        leave = in.readByte() != 0;
        absent = in.readByte() != 0;
        substitutionAdded = in.readByte() != 0;
        halfDay = in.readByte() != 0;
        lateComing = in.readByte() != 0;
        earlyGoing = in.readByte() != 0;
        present = in.readByte() != 0;
    }

    public static final Creator<StaffAttendance> CREATOR = new Creator<StaffAttendance>() {
        @Override
        public StaffAttendance createFromParcel(Parcel in) {
            return new StaffAttendance(in);
        }

        @Override
        public StaffAttendance[] newArray(int size) {
            return new StaffAttendance[size];
        }
    };

    public boolean isLateComing() {
        return lateComing;
    }

    public boolean isLeave() {
        return leave;
    }

    public boolean isMarkedAbsent() {
        return markedAbsent;
    }

    public boolean isPresent() {
        return present;
    }

    public boolean isSubstitutionAdded() {
        return substitutionAdded;
    }

    public void setSelected(boolean select) {
        this.selected = select;
    }

    /**
     * Stores the string unchanged; no format check happens here.
     */
    public void setInDateTime(String val) {
        inDateTime = val;
    }
    public void setOutDateTime(String val) {
        outDateTime = val;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getEmail() {
        return email;
    }

    public String getInDateTime() {
        return inDateTime;
    }

    public String getLateBy() {
        return lateBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLeaveApplyTeacherId() {
        return leaveApplyTeacherId;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getName() {
        return name;
    }

    public String getOutDateTime() {
        return outDateTime;
    }

    public String getPic() {
        return pic;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public boolean isAbsent() {
        return absent;
    }

    public boolean isEarlyGoing() {
        return earlyGoing;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isHalfDay() {
        return halfDay;
    }

    /**
     * Writes in the order the Parcel constructor reads. Adding a field means inserting it at the
     * same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(inDateTime);
        dest.writeString(name);
        dest.writeString(outDateTime);
        dest.writeString(pic);
        dest.writeInt(teacherId);
        dest.writeInt(leaveApplyTeacherId);
        dest.writeString(lateBy);
        dest.writeString(leaveType);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (markedAbsent ? 1 : 0));
        dest.writeByte((byte) (leave ? 1 : 0));
        dest.writeByte((byte) (absent ? 1 : 0));
        dest.writeByte((byte) (substitutionAdded ? 1 : 0));
        dest.writeByte((byte) (halfDay ? 1 : 0));
        dest.writeByte((byte) (lateComing ? 1 : 0));
        dest.writeByte((byte) (earlyGoing ? 1 : 0));
        dest.writeByte((byte) (present ? 1 : 0));
    }
}
