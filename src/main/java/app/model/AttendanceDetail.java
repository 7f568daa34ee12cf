package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One attendance record of a student: subject, date (MM/dd/yyyy), topic, status ("P" present)
 * and leave type ("1" full leave, "2" half day).
 */
public class AttendanceDetail {
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("Topic")
    private String topic;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("LeaveType")
    private String leaveType;

    public String getSubjectName() {
        return subjectName;
    }

    public String getDate() {
        return date;
    }

    public String getTopic() {
        return topic;
    }

    public String getStatus() {
        return status;
    }

    public String getLeaveType() {
        return leaveType;
    }
}
