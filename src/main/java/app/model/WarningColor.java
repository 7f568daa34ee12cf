package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A warning-card colour: its id, name, colour code and how many cards of it may be issued, plus the
 * teacher it belongs to when listed for a teacher.
 */
public class WarningColor implements Parcelable {
    @Expose
    @SerializedName("WCardColorId")
    private String colorId;
    @Expose
    @SerializedName("ColorName")
    private String colorName;
    /** A colour string such as "#RRGGBB". */
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("MaxLimit")
    private String maxLimit;
    @Expose
    @SerializedName("WCardColorTeacherId")
    private String teacherId;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected WarningColor(Parcel in) {
        colorId = in.readString();
        colorName = in.readString();
        color = in.readString();
        maxLimit = in.readString();
        teacherId = in.readString();
    }

    public static final Creator<WarningColor> CREATOR = new Creator<WarningColor>() {
        @Override
        public WarningColor createFromParcel(Parcel in) {
            return new WarningColor(in);
        }

        @Override
        public WarningColor[] newArray(int size) {
            return new WarningColor[size];
        }
    };

    public String getColorId() {
        return colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColor() {
        return color;
    }

    /**
     * Same value as getColor.
     */
    public String getColorCode() {
        return color;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(colorId);
        dest.writeString(colorName);
        dest.writeString(color);
        dest.writeString(maxLimit);
        dest.writeString(teacherId);
    }
}
