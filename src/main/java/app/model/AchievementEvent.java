/*
 * Holds one achievement event as Gson reads it from the server's JSON, and carries it between
 * Android components as a Parcelable. category, subtitle, enabled, pinned, ownerName, extra,
 * userId, notes and subEvent have no @SerializedName key, so they are normally set through setters
 * or come from a Parcel. toDate has a key but no @Expose, so whether Gson fills it depends on how
 * the Gson instance is configured. Several alias methods write the same fields as other setters,
 * so one field can serve two screens.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AchievementEvent implements Parcelable {

    @Expose
    @SerializedName("EventId")
    private String eventId;
    private String category;
    private String subtitle;
    @Expose
    @SerializedName("HasSubEvents")
    private boolean hasSubEvents;
    @SerializedName("ToDate")
    private String toDate;
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("PicCount")
    private int picCount;
    @Expose
    @SerializedName("MainImgPath")
    private String mainImagePath;
    private boolean enabled;
    private boolean pinned;
    @Expose
    @SerializedName("AchievementId")
    private String achievementId;
    @Expose
    @SerializedName("EventDate")
    private String eventDate;
    private String ownerName;
    @Expose
    @SerializedName("Details")
    private String details;
    private String extra;
    private String userId;
    @Expose
    @SerializedName("SubEventId")
    private String subEventId;
    private String notes;
    @Expose
    @SerializedName("IsVideo")
    private boolean video;
    @Expose
    @SerializedName("VideoLink")
    private String videoLink;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("AchievementImages")
    private ArrayList<AchievementImage> achievementImages;
    /** A tile that opens a sub-event of its event (EventDetailActivity); held only locally. */
    private boolean subEvent;

    /**
     * No-argument constructor used by Gson and by code that builds tiles with setters; every field
     * starts as null, false or zero.
     */
    public AchievementEvent() {
    }

    /**
     * Rebuilds an event from a Parcel, which stores values without names. Each read must match the
     * type and position of the write in writeToParcel; for example, hasSubEvents is the tenth
     * value and is a single byte where any nonzero value means true.
     */
    protected AchievementEvent(Parcel in) {
        userId = in.readString();
        ownerName = in.readString();
        eventDate = in.readString();
        details = in.readString();
        category = in.readString();
        subtitle = in.readString();
        eventId = in.readString();
        achievementId = in.readString();
        fromDate = in.readString();
        hasSubEvents = in.readByte() != 0;
        mainImagePath = in.readString();
        extra = in.readString();
        title = in.readString();
        toDate = in.readString();
        pinned = in.readByte() != 0;
        subEventId = in.readString();
        picCount = in.readInt();
        notes = in.readString();
        video = in.readByte() != 0;
        videoLink = in.readString();
        // createTypedArrayList returns null when a null list was written, so achievementImages can
        // be null after unparcelling.
        achievementImages = in.createTypedArrayList(AchievementImage.CREATOR);
        // subEvent is not read here, so an instance rebuilt from a Parcel has it false.
        enabled = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays of them
     * from a Parcel.
     */
    public static final Creator<AchievementEvent> CREATOR = new Creator<AchievementEvent>() {
        @Override
        public AchievementEvent createFromParcel(Parcel in) {
            return new AchievementEvent(in);
        }

        @Override
        public AchievementEvent[] newArray(int size) {
            return new AchievementEvent[size];
        }
    };

    public boolean hasSubEvents() {
        return hasSubEvents;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVideo() {
        return video;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setHasSubEvents(boolean hasSubEvents) {
        this.hasSubEvents = hasSubEvents;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMainImagePath(String mainImagePath) {
        this.mainImagePath = mainImagePath;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubEventId(String subEventId) {
        this.subEventId = subEventId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public ArrayList<AchievementImage> getAchievementImages() {
        return achievementImages;
    }

    public String getDetails() {
        return details;
    }

    public String getEventId() {
        return eventId;
    }

    public String getFromDate() {
        // A missing start date comes back as "" instead of null, so callers can show or compare it
        // without a null check.
        return fromDate != null ? fromDate : "";
    }

    public String getUserId() {
        return userId;
    }

    public String getMainImagePath() {
        // A null path is turned into "", and getImageUrl inherits this behaviour.
        return mainImagePath != null ? mainImagePath : "";
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getPicCount() {
        return picCount;
    }

    public String getSubEventId() {
        return subEventId;
    }

    public String getTitle() {
        return title;
    }

    public String getToDate() {
        return toDate;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public boolean isPinned() {
        return pinned;
    }

    /** The "EventDate" the server sends, e.g. "Jan 05 2025 10:00AM". */
    public String getEventDate() {
        return eventDate;
    }

    /** Same as getVideoLink. */
    public String getVideoUrl() {
        return getVideoLink();
    }

    /** Same as setVideoLink. */
    public void setVideoUrl(String videoUrl) {
        setVideoLink(videoUrl);
    }

    /** Same as getMainImagePath: the event's (or a gallery tile's) picture. */
    public String getImageUrl() {
        return getMainImagePath();
    }

    /** Same as setMainImagePath. */
    public void setImageUrl(String imageUrl) {
        setMainImagePath(imageUrl);
    }

    /** A tile of an event's gallery: the same flag as pinned, which GalleryAdapter draws as one. */
    public void setGalleryItem(boolean galleryItem) {
        // Because this writes pinned, marking a tile as a gallery item also makes isPinned return
        // true, and setPinned changes this flag as well.
        setPinned(galleryItem);
    }

    public boolean isSubEvent() {
        return subEvent;
    }

    public void setSubEvent(boolean subEvent) {
        this.subEvent = subEvent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(ownerName);
        dest.writeString(eventDate);
        dest.writeString(details);
        dest.writeString(category);
        dest.writeString(subtitle);
        dest.writeString(eventId);
        dest.writeString(achievementId);
        dest.writeString(fromDate);
        dest.writeByte((byte) (hasSubEvents ? 1 : 0));
        dest.writeString(mainImagePath);
        dest.writeString(extra);
        dest.writeString(title);
        dest.writeString(toDate);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeString(subEventId);
        dest.writeInt(picCount);
        dest.writeString(notes);
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeString(videoLink);
        // writeTypedList stores the list size followed by each AchievementImage's own parcel
        // output; a null list reads back as null.
        dest.writeTypedList(achievementImages);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
