/*
 * A subject name and id pair read from JSON. It is parcelled on its own or as an element of the
 * typed list in HomeworkStatus.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectItem implements Parcelable {
    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("SubjectId")
    private int subjectId;

    /**
     * Reads the name and then the id. This order must match writeToParcel, because HomeworkStatus
     * rebuilds its list with this class's CREATOR.
     */
    protected SubjectItem(Parcel in) {
        name = in.readString();
        subjectId = in.readInt();
    }

    public static final Creator<SubjectItem> CREATOR = new Creator<SubjectItem>() {
        @Override
        public SubjectItem createFromParcel(Parcel in) {
            return new SubjectItem(in);
        }

        @Override
        public SubjectItem[] newArray(int size) {
            return new SubjectItem[size];
        }
    };

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(subjectId);
    }
}
