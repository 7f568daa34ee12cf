package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test taken by a student: its name, start and end times ("MM/dd/yyyy HH:mm:ss"), the marks
 * obtained and whether its detail can be opened.
 */
public class TestDetail {
    @Expose
    @SerializedName("TestName")
    private String testName;
    @Expose
    @SerializedName("StartDateTime")
    private String startDateTime;
    @Expose
    @SerializedName("EndDateTime")
    private String endDateTime;
    @Expose
    @SerializedName("Marks")
    private String marks;
    @Expose
    @SerializedName("IsDetailEnabled")
    private boolean detailEnabled;

    public String getTestName() {
        return testName;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public String getMarks() {
        return marks;
    }

    public boolean isDetailEnabled() {
        return detailEnabled;
    }
}
