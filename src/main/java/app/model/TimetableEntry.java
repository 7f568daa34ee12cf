package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One period of a class's or a teacher's timetable: day, time slot, class, subject and teacher,
 * with its display flags and the list position it was last drawn at.
 */
public class TimetableEntry {
    @Expose
    @SerializedName("DayName")
    private String dayName;
    /** Such as "09:30 AM-10:15 AM". */
    @Expose
    @SerializedName("TimeSlot")
    private String timeSlot;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @Expose
    @SerializedName("SubjectId")
    private int subjectId;
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;
    @Expose
    @SerializedName("UserTeacherId")
    private int userTeacherId;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("ImageName")
    private String imageName;
    /** A colour string such as "#RRGGBB". */
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("IsClassIncharge")
    private boolean classIncharge;
    @Expose
    @SerializedName("IsOptional")
    private boolean optional;
    @Expose
    @SerializedName("IsLocked")
    private boolean locked;
    @Expose
    @SerializedName("IsEditable")
    private boolean editable;
    @Expose
    @SerializedName("IsAdmin")
    private boolean admin;
    private int position = -1;

    public TimetableEntry() {
    }

    public String getDayName() {
        return dayName;
    }

    /**
     * Same value as getDayName.
     */
    public String getDay() {
        return dayName;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    /**
     * Same value as getTimeSlot.
     */
    public String getTiming() {
        return timeSlot;
    }

    /**
     * Same value as getTimeSlot.
     */
    public String getTime() {
        return timeSlot;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getUserTeacherId() {
        return userTeacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    /**
     * Same value as getTeacherName.
     */
    public String getName() {
        return teacherName;
    }

    public String getImageName() {
        return imageName;
    }

    public String getColor() {
        return color;
    }

    /**
     * Same value as getColor.
     */
    public String getBackgroundColor() {
        return color;
    }

    public boolean isClassIncharge() {
        return classIncharge;
    }

    /**
     * Same flag as isClassIncharge.
     */
    public boolean isInCharge() {
        return classIncharge;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Same flag as isEditable: whether the period's menu offers the editing options.
     */
    public boolean getMenuOptions() {
        return editable;
    }

    public boolean isAdmin() {
        return admin;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Same value as getPosition.
     */
    public int getIndex() {
        return position;
    }

    public void setIndex(int index) {
        this.position = index;
    }
}
