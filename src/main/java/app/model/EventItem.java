package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event a student took part in: title, details, the position won and its date range
 * ("MMM dd yyyy hh:mma").
 */
public class EventItem {
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Details")
    private String detail;
    @Expose
    @SerializedName("Position")
    private String position;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("ToDate")
    private String toDate;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getPosition() {
        return position;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }
}
