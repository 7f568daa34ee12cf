package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A transport station: its id and name from the server, with a local tick for pick lists.
 * The "checked" and "selected" accessors read and write the same tick.
 */
public class Station {
    @Expose
    @SerializedName("StationId")
    private int stationId;
    @Expose
    @SerializedName("StationName")
    private String stationName;
    private boolean checked;

    public Station() {
    }

    public Station(int stationId, String stationName) {
        this.stationId = stationId;
        this.stationName = stationName;
    }

    public int getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }

    /**
     * Same value as getStationName.
     */
    public String getName() {
        return stationName;
    }

    public void setName(String name) {
        this.stationName = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }
}
