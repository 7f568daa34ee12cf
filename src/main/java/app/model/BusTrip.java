package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One trip of a bus route: id, start and end times ("MMM dd yyyy hh:mma") and remarks.
 */
public class BusTrip {
    @Expose
    @SerializedName("TripId")
    private int tripId;
    @Expose
    @SerializedName("StartTime")
    private String startTime;
    @Expose
    @SerializedName("EndTime")
    private String endTime;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    // The row this trip was last bound to; not part of the JSON.
    private int position;

    public int getTripId() {
        return tripId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
