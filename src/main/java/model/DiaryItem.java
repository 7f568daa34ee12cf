package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A parent note handed between screens: its id, title, text, the parents' names, the class, the
 * creation time ("MMM dd yyyy hh:mma") and the picture's file name.
 */
public class DiaryItem implements Parcelable {
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Desc")
    private String desc;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("MotherName")
    private String motherName;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("DateCreated")
    private String dateCreated;
    @Expose
    @SerializedName("ImgName")
    private String imgName;

    protected DiaryItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        desc = in.readString();
        fatherName = in.readString();
        motherName = in.readString();
        className = in.readString();
        dateCreated = in.readString();
        imgName = in.readString();
    }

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

    public String getDesc() {
        return desc;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getClassName() {
        return className;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getImgName() {
        return imgName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(fatherName);
        dest.writeString(motherName);
        dest.writeString(className);
        dest.writeString(dateCreated);
        dest.writeString(imgName);
    }
}
