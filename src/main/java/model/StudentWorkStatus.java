package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student's state for a work or an online schedule: when they saw it or attended (empty when
 * not), whether and when they submitted the work, and whether there are details to open.
 */
public class StudentWorkStatus {
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("SeenAt")
    private String seenAt;
    @Expose
    @SerializedName("SubmittedOn")
    private String submittedOn;
    @Expose
    @SerializedName("IsSubmitted")
    private boolean submitted;
    @Expose
    @SerializedName("HasDetails")
    private boolean details;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getSeenAt() {
        return seenAt;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public boolean hasDetails() {
        return details;
    }
}
