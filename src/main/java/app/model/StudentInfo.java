package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student on a bus trip, as the driver's attendance list shows it: admission number, name,
 * contact, gender, station, photo, attendance status and out-pass.
 */
public class StudentInfo {
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("AdmNo")
    private String admissionCode;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("Mobile")
    private String mobile;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("StationName")
    private String stationName;
    @Expose
    @SerializedName("Pic")
    private String image;
    /** Attendance status; 1 is present, which the row's switch shows as on. */
    @Expose
    @SerializedName("StatusId")
    private int statusId;
    /** -1 when the student has no out-pass. */
    @Expose
    @SerializedName("OutPass")
    private int outPass = -1;

    public StudentInfo() {
    }

    public int getStudentId() {
        return studentId;
    }

    /**
     * Same value as getStudentId; names the student's out-pass file.
     */
    public int getId() {
        return studentId;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getStationName() {
        return stationName;
    }

    public String getImage() {
        return image;
    }

    public int getStatusId() {
        return statusId;
    }

    /**
     * Same value as getStatusId.
     */
    public int getSwitchStatus() {
        return statusId;
    }

    public void setSwitchStatus(int switchStatus) {
        this.statusId = switchStatus;
    }

    public int getOutPass() {
        return outPass;
    }
}
