/*
 * Holds one appointment as Gson parses it from JSON, with getters only. A change to its state
 * therefore shows up only in a newly parsed object, never in this one.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A parent's appointment request: date, slot, time, student and reason, with its approval state
 * (0 pending, 1 approved, 2 rejected) and status text.
 */
public class Appointment {
    @Expose
    @SerializedName("ApptId")
    private int apptId;
    /**
     * Date, slot and time are kept as the server's text; nothing here parses them or checks their
     * format.
     */
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("Slot")
    private String slot;
    @Expose
    @SerializedName("Time")
    private String time;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("ClassName")
    private String className;
    /**
     * The contact number is text, so leading zeros or a plus sign survive parsing.
     */
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    /**
     * This is an int, so a missing ApprovalStatus key parses as 0, the same value as pending.
     */
    @Expose
    @SerializedName("ApprovalStatus")
    private int approvalStatus;

    public int getApptId() {
        return apptId;
    }

    public String getDate() {
        return date;
    }

    public String getSlot() {
        return slot;
    }

    public String getTime() {
        return time;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }
}
