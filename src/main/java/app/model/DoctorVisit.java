/*
 * Holds one doctor visit parsed by Gson. The visit date stays as the server's text, so sorting or
 * reformatting it means the caller parses it with the pattern given in the class comment.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A doctor's visit to a student: date ("MM/dd/yyyy HH:mm:ss"), doctor, reason and treatment.
 */
public class DoctorVisit {
    /**
     * The JSON key DateOfVisit fills visitDate.
     */
    @Expose
    @SerializedName("DateOfVisit")
    private String visitDate;
    @Expose
    @SerializedName("DoctorName")
    private String doctorName;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("Treatment")
    private String treatment;

    public String getVisitDate() {
        return visitDate;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getReason() {
        return reason;
    }

    public String getTreatment() {
        return treatment;
    }
}
