/*
 * Holds one class's attendance for a day as Gson parses it. Each count has two getters that return
 * the same field, and getLeave returns only the full leave count, not full plus half. The counts
 * are strings, so a caller that needs arithmetic parses them, "12" becoming 12, and must cope with
 * null when a key is absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class's attendance for one day: absent, present, full leave and half leave counts, sent as
 * strings. getAbsent and getAbsentCount read the same count, and so on for the others.
 */
public class ClassAttendanceItem {
    /**
     * The ids are ints, so a missing key among Id, TeacherClassId, ClassId and SubId reads as 0.
     */
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("SubId")
    private int subId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("Section")
    private String section;
    /**
     * The counts are text, so Integer.parseInt on one of them throws on null or non-numeric text;
     * check before converting.
     */
    @Expose
    @SerializedName("Absent")
    private String absent;
    @Expose
    @SerializedName("Present")
    private String present;
    @Expose
    @SerializedName("FullLeave")
    private String fullLeave;
    @Expose
    @SerializedName("HalfLeave")
    private String halfLeave;

    public int getId() {
        return id;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public int getClassId() {
        return classId;
    }

    public int getSubId() {
        return subId;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getAbsent() {
        return absent;
    }

    public String getAbsentCount() {
        return absent;
    }

    public String getPresent() {
        return present;
    }

    public String getPresentCount() {
        return present;
    }

    public String getLeave() {
        return fullLeave;
    }

    public String getFullLeaveCount() {
        return fullLeave;
    }

    /**
     * Half leave is reached only through getHalfLeave or getHalfLeaveCount, never through
     * getLeave.
     */
    public String getHalfLeave() {
        return halfLeave;
    }

    public String getHalfLeaveCount() {
        return halfLeave;
    }
}
