/*
 * Gson fills the exposed fields from a schedule record, while selected is a local flag set by the
 * screen; all other fields have only getters. Subject and class each come as an id and a name, and
 * the schedule carries several dates kept as text.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An online class or test schedule: subject, class, teacher, dates, link and state flags. Type 1
 * and 2 are tests; type 2 may allow several sessions.
 */
public class ScheduleItem {
    @Expose
    @SerializedName("Id")
    private int id;
    /**
     * An int, so a record without Type reads as 0, which is neither of the test types 1 and 2.
     */
    @Expose
    @SerializedName("Type")
    private int type;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    /**
     * subId and classId are ints, 0 when absent, kept beside the subject and class names.
     */
    @Expose
    @SerializedName("SubId")
    private int subId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("ScheduleType")
    private String scheduleType;
    /** Dates are "MM/dd/yyyy HH:mm:ss". */
    @Expose
    @SerializedName("Date")
    private String date;
    /**
     * DateFrom, DateTill and EndDate are separate keys; nothing here orders or compares them.
     */
    @Expose
    @SerializedName("DateFrom")
    private String dateFrom;
    @Expose
    @SerializedName("DateTill")
    private String dateTill;
    @Expose
    @SerializedName("EndDate")
    private String endDate;
    @Expose
    @SerializedName("Link")
    private String link;
    /**
     * These three flags are false when their keys are absent, and a record marked deleted is still
     * parsed and returned as usual.
     */
    @Expose
    @SerializedName("IsActive")
    private boolean active;
    @Expose
    @SerializedName("IsMultiSessionAllowed")
    private boolean multiSessionAllowed;
    @Expose
    @SerializedName("IsDeleted")
    private boolean deleted;
    /** Set by the screen after parsing; not read from the server. */
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getSubId() {
        return subId;
    }

    public String getClassName() {
        return className;
    }

    public int getClassId() {
        return classId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getScheduleType() {
        return scheduleType;
    }

    public String getDate() {
        return date;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTill() {
        return dateTill;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLink() {
        return link;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isMultiSessionAllowed() {
        return multiSessionAllowed;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * The only setter. selected starts false and changes only through this call.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
