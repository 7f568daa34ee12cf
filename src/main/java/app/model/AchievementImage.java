/*
 * Stores one achievement picture parsed by Gson and, as a Parcelable, lets it pass between Android
 * components. Instances come only from Gson or from CREATOR reading a parcel, because the only
 * constructor is protected.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One picture of an achievement event: the server's image id and the stored file name. */
public class AchievementImage implements Parcelable {
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("ImageName")
    private String imageName;

    /**
     * Reads must follow writeToParcel's order, the int first and then the string; if the order
     * differs, the wrong bytes land in each field.
     */
    protected AchievementImage(Parcel in) {
        id = in.readInt();
        imageName = in.readString();
    }

    public static final Creator<AchievementImage> CREATOR = new Creator<AchievementImage>() {
        @Override
        public AchievementImage createFromParcel(Parcel in) {
            return new AchievementImage(in);
        }

        @Override
        public AchievementImage[] newArray(int size) {
            return new AchievementImage[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(imageName);
    }
}
