package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A fee schedule offered for payment: its id, names and the amount still pending.
 */
public class FeeSchedule {
    /** A numeric id held as text; the picker compares it with Integer.parseInt. */
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("ScheduleText")
    private String scheduleText;
    @Expose
    @SerializedName("PendingAmount")
    private String pendingAmount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getScheduleText() {
        return scheduleText;
    }

    public String getPendingAmount() {
        return pendingAmount;
    }
}
