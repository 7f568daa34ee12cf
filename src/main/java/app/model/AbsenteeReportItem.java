/*
 * Holds one row of the absentee report as Gson fills it from JSON. The @SerializedName keys map
 * the server's names onto these fields, and only getters exist, so a row cannot be changed after
 * it is parsed.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the absentee report: the absent student, class, father and contact number.
 */
public class AbsenteeReportItem {
    /**
     * The JSON key AdmNo fills admissionNo; the getters use the Java names, not the JSON keys.
     */
    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getClassName() {
        return className;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getContactNo() {
        return contactNo;
    }
}
