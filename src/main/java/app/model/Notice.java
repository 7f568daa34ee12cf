/*
 * Holds one notice parsed from JSON by Gson names: title, description, dates, audience entities,
 * attached images, and comment and seen flags. It also has fields for notices that arrive as
 * works, and several values with no JSON mapping. It is passed between Android components as a
 * Parcelable, with writeToParcel and the Parcel constructor sharing one sequence of twenty-three
 * values. setSeen is the only setter.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notice implements Parcelable {
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("NoticeDateTime")
    private String noticeDateTime;
    @Expose
    @SerializedName("NoticeCreationDate")
    private String noticeCreationDate;
    @Expose
    @SerializedName("EntityFor")
    private String entityFor;
    @Expose
    @SerializedName("NoticeId")
    private int noticeId;
    /**
     * isComment maps IsComment and commentEnabled maps IsCommentEnabled. isComment() and
     * isCommentEnabled() read them separately, so a caller must use the one its JSON source
     * actually fills.
     */
    @Expose
    @SerializedName("IsComment")
    private boolean isComment;
    @Expose
    @SerializedName("IsSeen")
    private boolean isSeen;
    @Expose
    @SerializedName("Entities")
    private ArrayList<NoticeEntity> entities;
    /**
     * noticeImages (NoticeImages) and images (Images) are separate lists. getNoticeImages and
     * getImages return them independently.
     */
    @Expose
    @SerializedName("NoticeImages")
    private ArrayList<AttachmentModel> noticeImages;

    /**
     * These six fields carry no Gson annotations and have no setters in this class. Apart from
     * their defaults, they take values only from a parcel; selectedIndex starts at -1.
     */
    private ArrayList<String> tags;
    private int selectedIndex = -1;
    private int priority;

    private String category;
    private String sourceName;
    @Expose
    @SerializedName("CreatedBy")
    private String createdBy;
    private String remarks;

    // The notices addressed to a user (GetNoticesForMe) come as works: WorkId, a validity period,
    // their pictures and attachments, and whether comments are on.
    @Expose
    @SerializedName("WorkId")
    private int workId;
    @Expose
    @SerializedName("ValidFrom")
    private String validFrom;
    @Expose
    @SerializedName("ValidTo")
    private String validTo;
    @Expose
    @SerializedName("Images")
    private ArrayList<AttachmentModel> images;
    @Expose
    @SerializedName("Attachments")
    private ArrayList<AttachmentModel> attachments;
    @Expose
    @SerializedName("IsCommentEnabled")
    private boolean commentEnabled;

    /**
     * Typed lists are rebuilt with their CREATORs and tags with createStringArrayList. Each of
     * these returns null when a null list was written, so the list getters may hand back null
     * instead of an empty list.
     */
    protected Notice(Parcel in) {
        title = in.readString();
        description = in.readString();
        noticeDateTime = in.readString();
        noticeCreationDate = in.readString();
        entityFor = in.readString();
        noticeId = in.readInt();
        isComment = in.readByte() != 0;
        isSeen = in.readByte() != 0;
        entities = in.createTypedArrayList(NoticeEntity.CREATOR);
        noticeImages = in.createTypedArrayList(AttachmentModel.CREATOR);
        tags = in.createStringArrayList();
        selectedIndex = in.readInt();
        priority = in.readInt();
        category = in.readString();
        sourceName = in.readString();
        remarks = in.readString();
        createdBy = in.readString();
        workId = in.readInt();
        validFrom = in.readString();
        validTo = in.readString();
        images = in.createTypedArrayList(AttachmentModel.CREATOR);
        attachments = in.createTypedArrayList(AttachmentModel.CREATOR);
        commentEnabled = in.readByte() != 0;
    }

    public static final Creator<Notice> CREATOR = new Creator<Notice>() {
        @Override
        public Notice createFromParcel(Parcel in) {
            return new Notice(in);
        }

        @Override
        public Notice[] newArray(int size) {
            return new Notice[size];
        }
    };

    public String getCreatedBy() {
        return createdBy;
    }

    public ArrayList<NoticeEntity> getEntities() {
        return entities;
    }

    public String getEntityFor() {
        return entityFor;
    }

    public ArrayList<AttachmentModel> getNoticeImages() {
        return noticeImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNoticeCreationDate() {
        return noticeCreationDate;
    }

    public String getNoticeDateTime() {
        return noticeDateTime;
    }

    public String getDescription() {
        return description;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isComment() {
        return isComment;
    }

    public int getWorkId() {
        return workId;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public String getValidTo() {
        return validTo;
    }

    public ArrayList<AttachmentModel> getImages() {
        return images;
    }

    public ArrayList<AttachmentModel> getAttachments() {
        return attachments;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(noticeDateTime);
        dest.writeString(noticeCreationDate);
        dest.writeString(entityFor);
        dest.writeInt(noticeId);
        dest.writeByte((byte) (isComment ? 1 : 0));
        dest.writeByte((byte) (isSeen ? 1 : 0));
        // Five lists appear in the sequence: entities, noticeImages, tags, images, attachments.
        // Only their position tells the reader which field each one belongs to.
        dest.writeTypedList(entities);
        dest.writeTypedList(noticeImages);
        dest.writeStringList(tags);
        dest.writeInt(selectedIndex);
        dest.writeInt(priority);
        dest.writeString(category);
        dest.writeString(sourceName);
        dest.writeString(remarks);
        dest.writeString(createdBy);
        dest.writeInt(workId);
        dest.writeString(validFrom);
        dest.writeString(validTo);
        dest.writeTypedList(images);
        dest.writeTypedList(attachments);
        // commentEnabled is written last. Any field added after it must also be read after
        // commentEnabled in the constructor.
        dest.writeByte((byte) (commentEnabled ? 1 : 0));

    }
}
