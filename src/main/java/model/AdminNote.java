package model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A parent note in the staff's message list: ids of the note, student and parent, the name shown,
 * the message, its sender, time ("MMM dd yyyy hh:mma"), picture and read state.
 */
public class AdminNote implements Parcelable {
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("StudentId")
    private String studentId;
    @Expose
    @SerializedName("ParentId")
    private String parentId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("SenderName")
    private String senderName;
    @Expose
    @SerializedName("SenderInfo")
    private String senderInfo;
    @Expose
    @SerializedName("DateTime")
    private String dateTime;
    @Expose
    @SerializedName("Image")
    private String image;
    @Expose
    @SerializedName("IsRead")
    private boolean read;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AdminNote(Parcel in) {
        id = in.readString();
        studentId = in.readString();
        parentId = in.readString();
        name = in.readString();
        message = in.readString();
        senderName = in.readString();
        senderInfo = in.readString();
        dateTime = in.readString();
        image = in.readString();
        read = in.readByte() != 0;
    }

    public static final Creator<AdminNote> CREATOR = new Creator<AdminNote>() {
        @Override
        public AdminNote createFromParcel(Parcel in) {
            return new AdminNote(in);
        }

        @Override
        public AdminNote[] newArray(int size) {
            return new AdminNote[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderInfo() {
        return senderInfo;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getImage() {
        return image;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(studentId);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeString(message);
        dest.writeString(senderName);
        dest.writeString(senderInfo);
        dest.writeString(dateTime);
        dest.writeString(image);
        dest.writeByte((byte) (read ? 1 : 0));
    }
}
