/*
 * Models one comment and its author details, decoded from JSON keys and moved between screens as a
 * Parcelable. Only the fields marked with @Expose and @SerializedName map to server keys. The
 * other fields carry no such annotations but are still written to and read from the parcel.
 * Remarks and the comment date can change after creation through setters, and the nested
 * UserDetails travels inside the same parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.user.UserDetails;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Comment implements Parcelable {
    @Expose
    @SerializedName("Id")
    private String id;
    private String reference;
    private String referenceType;
    @Expose
    @SerializedName("UserId")
    private String userId;
    @Expose
    @SerializedName("UserTypeId")
    private String userTypeId;
    @Expose
    @SerializedName("UserDetails")
    private UserDetails userDetails;
    private String threadId;
    @Expose
    @SerializedName("CommentText")
    private String commentText;
    @Expose
    @SerializedName("CommentDate")
    private String commentDate;
    private String modifiedDate;
    private String remarks;
    private boolean deleted = false;
    private int status;

    /**
     * Mirrors writeToParcel field by field. The nested UserDetails is read with its own class
     * loader so the platform can instantiate it, and a null written on the other side comes back
     * as null.
     */
    protected Comment(Parcel in) {
        id = in.readString();
        reference = in.readString();
        referenceType = in.readString();
        userId = in.readString();
        userTypeId = in.readString();
        userDetails = in.readParcelable(UserDetails.class.getClassLoader());
        threadId = in.readString();
        commentText = in.readString();
        commentDate = in.readString();
        modifiedDate = in.readString();
        remarks = in.readString();
        // The boolean travels as one byte. writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as deleted.
        deleted = in.readByte() != 0;
        status = in.readInt();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCommentText() {
        return commentText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Remarks and the comment date are the only fields that setters can change after construction.
     * A change is kept the next time the object is parcelled, because writeToParcel writes both
     * fields.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(reference);
        dest.writeString(referenceType);
        dest.writeString(userId);
        dest.writeString(userTypeId);
        dest.writeParcelable(userDetails, flags);
        dest.writeString(threadId);
        dest.writeString(commentText);
        dest.writeString(commentDate);
        dest.writeString(modifiedDate);
        dest.writeString(remarks);
        dest.writeByte((byte) (deleted ? 1 : 0));
        dest.writeInt(status);
    }
}
