/*
 * Carries one student's mark-sheet row as Gson reads it from the server's reply under the
 * serialized names; with no setters, its values come from deserialization.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One student's row in a test's mark sheet: name, admission and roll numbers, and the marks or grade
 * entered.
 */
public class StudentTest {
    @Expose
    @SerializedName("StudentId")
    private String studentId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("AdmNo")
    private String admissionCode;
    @Expose
    @SerializedName("RollNo")
    private String rollNo;
    /**
     * Marks and grade are both kept as text, so a blank or non-numeric entry passes through
     * unparsed.
     */
    @Expose
    @SerializedName("Marks")
    private String marks;
    @Expose
    @SerializedName("Grade")
    private String grade;

    public String getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getMarks() {
        return marks;
    }

    public String getGrade() {
        return grade;
    }
}
