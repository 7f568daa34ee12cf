/*
 * One leave reason and its id, read from the JSON keys ReasonID and Reason or set through setters,
 * and parcelled as two strings.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveReason implements Parcelable {
    /**
     * reasonId has package access and no getter. Code in app.model can read it directly; other
     * code sees it only through the parcel.
     */
    @Expose
    @SerializedName("ReasonID")
    String reasonId;
    @Expose
    @SerializedName("Reason")
    private String reason;

    public LeaveReason() {
    }

    /**
     * Reads the id and then the reason text, matching the order of writeToParcel.
     */
    public LeaveReason(Parcel in) {
        reasonId = in.readString();
        reason = in.readString();
    }

    public String getReason() {
        return reason;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reasonId);
        dest.writeString(reason);
    }

    public static final Creator<LeaveReason> CREATOR = new Creator<LeaveReason>() {
        @Override
        public LeaveReason createFromParcel(Parcel in) {
            return new LeaveReason(in);
        }

        @Override
        public LeaveReason[] newArray(int size) {
            return new LeaveReason[size];
        }
    };
}
