package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notification: message, date, read flag, display theme and the screen it points to.
 */
public class NotificationItem {
    /** Also the paging cursor: the last id of a chunk starts the next request. */
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("IsRead")
    private boolean read;
    @Expose
    @SerializedName("Theme")
    private Theme theme;
    @Expose
    @SerializedName("Target")
    private Target target;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Theme getTheme() {
        return theme;
    }

    public Target getTarget() {
        return target;
    }

    /** Display colour of a notification, as text Color.parseColor accepts. */
    public static class Theme {
        @Expose
        @SerializedName("Color")
        private String color;

        public String getColor() {
            return color;
        }
    }

    /** What a notification opens: a type that picks the screen, the record id and an extra value. */
    public static class Target {
        @Expose
        @SerializedName("TypeId")
        private int typeId;
        @Expose
        @SerializedName("RefId")
        private int refId;
        @Expose
        @SerializedName("ExtraValue")
        private String extraValue;

        public int getTypeId() {
            return typeId;
        }

        public int getRefId() {
            return refId;
        }

        public String getExtraValue() {
            return extraValue;
        }
    }
}
