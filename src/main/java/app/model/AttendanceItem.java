package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A name with its attendance status for one day ("Present", "Absent", "NotMarked"...).
 */
public class AttendanceItem {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Status")
    private String status;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
