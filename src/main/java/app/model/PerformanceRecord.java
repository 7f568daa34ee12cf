/*
 * Gson fills the five text fields from a performance record. The class has only getters, and every
 * value, the issue date included, stays as the server's text and is null when its key is absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A performance entry for a student: name, class, kind of performance, issue date and remarks.
 */
public class PerformanceRecord {
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("PerformanceType")
    private String performanceType;
    /**
     * Raw date text; nothing here parses it or checks its format.
     */
    @Expose
    @SerializedName("IssueDate")
    private String issueDate;
    @Expose
    @SerializedName("Remarks")
    private String remarks;

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getPerformanceType() {
        return performanceType;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getRemarks() {
        return remarks;
    }
}
