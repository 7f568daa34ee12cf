/*
 * Gson fills name and imageName, and the entity crosses screens as a Parcelable. Its writeToParcel
 * and Parcel constructor handle the two strings in the same order, name first.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One addressee of a notice (a class, a student or a staff member): its name and picture. */
public class NoticeEntity implements Parcelable {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("ImageName")
    private String imageName;

    /**
     * Must mirror writeToParcel's order; swapping the two reads would put the image name in name.
     */
    protected NoticeEntity(Parcel in) {
        name = in.readString();
        imageName = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild entities, or arrays of them, from a
     * Parcel.
     */
    public static final Creator<NoticeEntity> CREATOR = new Creator<NoticeEntity>() {
        @Override
        public NoticeEntity createFromParcel(Parcel in) {
            return new NoticeEntity(in);
        }

        @Override
        public NoticeEntity[] newArray(int size) {
            return new NoticeEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(imageName);
    }
}
