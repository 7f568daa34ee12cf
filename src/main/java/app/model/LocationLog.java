package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One logged position of a bus on a trip: the place ("lat,lng", or "" when the bus had no fix)
 * and the server's time of it ("MMM dd yyyy  h:mma").
 */
public class LocationLog {
    @Expose
    @SerializedName("Location")
    private String location;
    @Expose
    @SerializedName("DateTimeAtDt")
    private String dateTime;

    public String getLocation() {
        return location;
    }

    public String getDateTime() {
        return dateTime;
    }
}
