/*
 * Holds one period's teacher availability from JSON: the period label and the free and busy
 * teachers, each as a single string rather than a list. It can be created empty and filled with
 * setFreeTeachers, or parsed by Gson. It is parcelled as three strings in field order.
 * busyTeachers has no accessor, so it moves only through Gson and the Parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherAvailability implements Parcelable {
    @Expose
    @SerializedName("Period")
    private String period;
    @Expose
    @SerializedName("FreeTeachers")
    private String freeTeachers;
    @Expose
    @SerializedName("BusyTeachers")
    private String busyTeachers;

    /**
     * Leaves all three strings null until Gson or setFreeTeachers fills them.
     */
    public TeacherAvailability() {
    }

    protected TeacherAvailability(Parcel in) {
        period = in.readString();
        freeTeachers = in.readString();
        busyTeachers = in.readString();
    }

    public static final Creator<TeacherAvailability> CREATOR = new Creator<TeacherAvailability>() {
        @Override
        public TeacherAvailability createFromParcel(Parcel in) {
            return new TeacherAvailability(in);
        }

        @Override
        public TeacherAvailability[] newArray(int size) {
            return new TeacherAvailability[size];
        }
    };

    public String getFreeTeachers() {
        return freeTeachers;
    }

    public String getPeriod() {
        return period;
    }

    /**
     * Replaces the whole free-teachers string; nothing here splits it or merges names into it.
     */
    public void setFreeTeachers(String freeTeachers) {
        this.freeTeachers = freeTeachers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(period);
        dest.writeString(freeTeachers);
        dest.writeString(busyTeachers);
    }
}
