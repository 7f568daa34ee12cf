package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import b8.a_2;
import b8.c_2;

/**
 * Per-teacher attendance row. Besides the server-named fields it carries a local selected flag,
 * which is also parceled.
 */
public class StaffAttendance implements Parcelable {
    @a_2
    @c_2("ClassName")
    private String className;
    @a_2
    @c_2("ContactNo")
    private String contactNo;
    @a_2
    @c_2("Email")
    private String email;
    @a_2
    @c_2("Gender")
    private String gender;
    @a_2
    @c_2("InDateTime")
    private String inDateTime;
    @a_2
    @c_2("Name")
    private String name;
    @a_2
    @c_2("OutDateTime")
    private String outDateTime;
    @a_2
    @c_2("Pic")
    private String pic;
    @a_2
    @c_2("TeacherId")
    private int teacherId;
    @a_2
    @c_2("LeaveApplyTeacherId")
    private int leaveApplyTeacherId;
    @a_2
    @c_2("LateBy")
    private String lateBy;
    @a_2
    @c_2("LeaveType")
    private String leaveType;
    private boolean selected;
    @a_2
    @c_2("MarkedAbsent")
    private boolean markedAbsent;
    @a_2
    @c_2("IsLeave")
    private boolean leave;
    @a_2
    @c_2("IsAbsent")
    private boolean absent;
    @a_2
    @c_2("SubstitutionAdded")
    private boolean substitutionAdded;
    @a_2
    @c_2("IsHalfDay")
    private boolean halfDay;
    @a_2
    @c_2("LateComing")
    private boolean lateComing;
    @a_2
    @c_2("EarlyGoing")
    private boolean earlyGoing;
    @a_2
    @c_2("IsPresent")
    private boolean present;


    /**
     * Twelve strings and ints in declaration order, then nine flag bytes; writeToParcel must
     * produce exactly this order.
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
        // Each flag is one byte, read as true when the byte is nonzero. Reordering any flag
        // silently swaps values with its neighbour.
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
     * The in and out times are the only server fields that can change after construction.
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
