/*
 * Gson fills every field from a leave record, and the class has only getters, so values come only
 * from parsing. One class serves both student and teacher leaves, and any field the record lacks
 * stays null, 0 or false.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A leave application of a student or a teacher: dates, applicant, reason, length and status
 * (0 pending, 1 and 2 decided, 3 pending again).
 */
public class LeaveItem {
    /** The request's id, which a status update names. */
    @Expose
    @SerializedName("LeaveId")
    private String leaveId;
    /** Student leaves carry their dates as DateFrom/DateTo, teacher leaves as FromDate/ToDate. */
    @Expose
    @SerializedName("DateFrom")
    private String dateFrom;
    @Expose
    @SerializedName("DateTo")
    private String dateTo;
    /**
     * The teacher-leave pair of dates; whichever pair a record lacks stays null here.
     */
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("AdmNo")
    private String admsnNo;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("Reason")
    private String reason;
    /**
     * Reason, ReasonNew and ReasonDetail are three separate keys, and none falls back to another
     * here.
     */
    @Expose
    @SerializedName("ReasonNew")
    private String reasonNew;
    @Expose
    @SerializedName("ReasonDetail")
    private String reasonDetail;
    @Expose
    @SerializedName("LeaveType")
    private String leaveType;
    @Expose
    @SerializedName("SubmittedOn")
    private String submittedOn;
    /**
     * An int count read as sent, not worked out from the dates; it is 0 when absent.
     */
    @Expose
    @SerializedName("TotalDays")
    private int totalDays;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    /**
     * Reads 0 when the key is missing, which counts as pending under the class's status scheme.
     */
    @Expose
    @SerializedName("Status")
    private int status;
    /**
     * False when IsFullDay is absent, so a record without it reads as not full-day.
     */
    @Expose
    @SerializedName("IsFullDay")
    private boolean fullDay;

    public String getLeaveId() {
        return leaveId;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public String getAdmsnNo() {
        return admsnNo;
    }

    public String getClassName() {
        return className;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getReason() {
        return reason;
    }

    public String getReasonNew() {
        return reasonNew;
    }

    public String getReasonDetail() {
        return reasonDetail;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public String getContactNo() {
        return contactNo;
    }

    public int getStatus() {
        return status;
    }

    public boolean isFullDay() {
        return fullDay;
    }
}
