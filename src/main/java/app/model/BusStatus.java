/*
 * Holds a bus's status from JSON: its number, bus and trip ids, whether it is on a trip, a route
 * URL and an info line. It is passed between components as a Parcelable made of six values. onTrip
 * is stored as a single byte, 1 or 0.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusStatus implements Parcelable {
    @Expose
    @SerializedName("BusNo")
    private String busNo;
    @Expose
    @SerializedName("BusId")
    private int busId;
    @Expose
    @SerializedName("TripId")
    private int tripId;
    /**
     * Not in the JSON mapping or the Parcel. The -1 initializer runs in every constructor,
     * including the parcel one, so each instance starts at -1.
     */
    private int sequence = -1;
    @Expose
    @SerializedName("IsOnTrip")
    private boolean onTrip;
    @Expose
    @SerializedName("RouteUrl")
    private String routeUrl;
    @Expose
    @SerializedName("Info")
    private String info;

    /**
     * Reads the six parcelled values in the order writeToParcel writes them; onTrip is a byte
     * where any nonzero value means true.
     */
    public BusStatus(Parcel in) {
        busNo = in.readString();
        busId = in.readInt();
        tripId = in.readInt();
        onTrip = in.readByte() != 0;
        routeUrl = in.readString();
        info = in.readString();
    }

    public static final Creator<BusStatus> CREATOR = new Creator<BusStatus>() {
        @Override
        public BusStatus createFromParcel(Parcel in) {
            return new BusStatus(in);
        }

        @Override
        public BusStatus[] newArray(int size) {
            return new BusStatus[size];
        }
    };

    /**
     * Returns the raw "BusNo" string, or null if the JSON had no such key.
     */
    public String getBusNo() {
        return busNo;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    /** A line about the bus from the server (e.g. its driver). */
    public String getInfo() {
        return info;
    }

    public int getBusId() {
        return busId;
    }

    public int getTripId() {
        return tripId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOnTrip() {
        return onTrip;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busNo);
        dest.writeInt(busId);
        dest.writeInt(tripId);
        dest.writeByte((byte) (onTrip ? 1 : 0));
        dest.writeString(routeUrl);
        dest.writeString(info);
    }
}
