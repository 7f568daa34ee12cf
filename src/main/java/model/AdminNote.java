package model;

import android.os.Parcel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A parent note in the staff's message list: the note itself (DiaryItem, with its id), the ids of
 * the student and parent, the name shown, the message, its sender, time ("MMM dd yyyy hh:mma"),
 * picture and read state. The list hands it on as the note to the detail and chat screens.
 */
public class AdminNote extends DiaryItem {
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
        super(in);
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
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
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
