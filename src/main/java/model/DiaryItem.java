/*
 * Gson fills the fields from the JSON keys given in @SerializedName, and the Parcelable methods
 * carry the same eight strings between screens. The constructor and writeToParcel must list the
 * fields in the same order, because a Parcel holds only values in sequence. AdminNote calls both
 * through super and appends its own fields after these, so any field added here must go into both
 * methods at the same position. CREATOR rebuilds a plain DiaryItem; AdminNote supplies its own.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A parent note as its detail screen shows it: id, title, the student's father and mother, the
 * text, when it was written ("MMM dd yyyy hh:mma"), the class and the attached picture's name.
 * Screens pass it under the extra "meltarex.intent.extra.diary_item".
 */
public class DiaryItem implements Parcelable {
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("MotherName")
    private String motherName;
    @Expose
    @SerializedName("Desc")
    private String desc;
    @Expose
    @SerializedName("DateCreated")
    private String dateCreated;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ImgName")
    private String imgName;

    /** Reads the fields in the order writeToParcel writes them. */
    protected DiaryItem(Parcel in) {
        // readString gives back null for a string written as null, so fields missing from the JSON
        // stay null after a round trip.
        id = in.readString();
        title = in.readString();
        fatherName = in.readString();
        motherName = in.readString();
        desc = in.readString();
        dateCreated = in.readString();
        className = in.readString();
        imgName = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild a DiaryItem, or an array of them, from a Parcel.
     */
    public static final Creator<DiaryItem> CREATOR = new Creator<DiaryItem>() {
        @Override
        public DiaryItem createFromParcel(Parcel in) {
            return new DiaryItem(in);
        }

        @Override
        public DiaryItem[] newArray(int size) {
            return new DiaryItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getDesc() {
        return desc;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getClassName() {
        return className;
    }

    public String getImgName() {
        return imgName;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written order: id, title, fatherName, motherName, desc, dateCreated, className, imgName;
        // AdminNote's fields follow imgName.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(fatherName);
        dest.writeString(motherName);
        dest.writeString(desc);
        dest.writeString(dateCreated);
        dest.writeString(className);
        dest.writeString(imgName);
    }
}
