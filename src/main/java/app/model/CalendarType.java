/*
 * Holds one calendar type read from JSON through its Gson names and passes it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor share one value order: id,
 * hex color, RGB color, title. Only the id and title have getters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CalendarType implements Parcelable {
    @Expose
    @SerializedName("CalendarTypeId")
    private int calendarTypeId;
    @Expose
    @SerializedName("HexColor")
    private String hexColor;
    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;
    @Expose
    @SerializedName("Title")
    private String title;

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two readString calls would put a
     * color or the title into the wrong field without any error.
     */
    protected CalendarType(Parcel in) {
        calendarTypeId = in.readInt();
        hexColor = in.readString();
        rgbColor = in.readString();
        title = in.readString();
    }

    public static final Creator<CalendarType> CREATOR = new Creator<CalendarType>() {
        @Override
        public CalendarType createFromParcel(Parcel in) {
            return new CalendarType(in);
        }

        @Override
        public CalendarType[] newArray(int size) {
            return new CalendarType[size];
        }
    };

    public int getCalendarTypeId() {
        return calendarTypeId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns 0 because the parcel holds only an int and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(calendarTypeId);
        dest.writeString(hexColor);
        dest.writeString(rgbColor);
        dest.writeString(title);
    }
}
