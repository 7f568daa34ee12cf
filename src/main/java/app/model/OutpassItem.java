package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An outpass issued to a student: who (and the student's id), class, father, contact, issuer,
 * date and description.
 */
public class OutpassItem {
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("IssuedBy")
    private String issuedBy;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("Date")
    private String date;

    /** The student the pass is for; names the pass's PDF (Outpass/<school code>/<student id>.pdf). */
    public int getStudentId() {
        return studentId;
    }

    public String getDescription() {
        return description;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getDate() {
        return date;
    }
}
