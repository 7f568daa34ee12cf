/*
 * One transport route: its number, type, a URL string and whether it is on a trip, read from JSON
 * or built in code, and passed between Android components as a Parcelable. Getters only read, so
 * values get in through the two-argument constructor, the JSON mapping or the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransportRoute implements Parcelable {
    @Expose
    @SerializedName("RouteId")
    private int routeId;
    @Expose
    @SerializedName("RouteNo")
    private String routeNo;
    @Expose
    @SerializedName("RouteType")
    private String routeType;
    @Expose
    @SerializedName("RouteUrl")
    private String routeUrl;
    @Expose
    @SerializedName("IsOnTrip")
    private boolean onTrip;

    public TransportRoute() {
    }

    /**
     * Puts routeName into routeNo, while routeType and routeUrl stay null and onTrip stays false.
     * For example, (5, "R-5") gives getRouteNo() "R-5".
     */
    public TransportRoute(int routeId, String routeName) {
        this.routeId = routeId;
        this.routeNo = routeName;
    }

    protected TransportRoute(Parcel in) {
        routeId = in.readInt();
        routeNo = in.readString();
        routeType = in.readString();
        routeUrl = in.readString();
        // The on-trip flag is the last value in the parcel, stored as one byte of 1 or 0, and any
        // non-zero byte reads as true.
        onTrip = in.readByte() != 0;
    }

    public static final Creator<TransportRoute> CREATOR = new Creator<TransportRoute>() {
        @Override
        public TransportRoute createFromParcel(Parcel in) {
            return new TransportRoute(in);
        }

        @Override
        public TransportRoute[] newArray(int size) {
            return new TransportRoute[size];
        }
    };

    public int getRouteId() {
        return routeId;
    }

    public String getRouteNo() {
        return routeNo;
    }

    public String getRouteType() {
        return routeType;
    }

    public String getRouteUrl() {
        return routeUrl;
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
        dest.writeInt(routeId);
        dest.writeString(routeNo);
        dest.writeString(routeType);
        dest.writeString(routeUrl);
        dest.writeByte((byte) (onTrip ? 1 : 0));
    }
}
