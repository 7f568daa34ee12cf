/*
 * Represents one syllabus topic: its sub-topics, completion date, covered flag, lecture and topic
 * counts, and a main-entry marker, all read from JSON. It also holds list state such as expanded,
 * checked and marked. The class is both Parcelable and Serializable, so it can go through either
 * mechanism. Only part of the state travels in the parcel: displayOrder and the four flags are
 * written, while sortOrder, showDate and showTopicHeader are not and return to their initial
 * values in a rebuilt copy.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyllabusTopic implements Parcelable, Serializable {
    /**
     * Has no JSON key and no accessor, and nothing here assigns it except the Parcel constructor.
     * It is therefore 0 unless restored from a parcel.
     */
    private int displayOrder;
    /**
     * Held as a String here, unlike the int syllabusId in SyllabusDetail, although both map to a
     * JSON key of the same name.
     */
    @Expose
    @SerializedName("SyllabusId")
    private String syllabusId;
    @Expose
    @SerializedName("Topic")
    private String topic;
    @Expose
    @SerializedName("SubTopics")
    private String subTopics;
    @Expose
    @SerializedName("CompletionDate")
    private String completionDate;
    @Expose
    @SerializedName("IsCovered")
    private boolean isCovered;
    /**
     * Screen flags with no JSON key. All three are written to the parcel after isCovered, in the
     * order checked, expanded, marked.
     */
    private boolean expanded,checked,marked;
    @Expose
    @SerializedName("LecturesHeld")
    private int lecturesHeld;
    @Expose
    @SerializedName("TopicCount")
    private int topicCount;
    @Expose
    @SerializedName("IsMain")
    private boolean isMain;
    @Expose
    @SerializedName("MainText")
    private String mainText;
    /**
     * Starts at -1 and is not parcelled, so a copy rebuilt from a parcel gets -1 again from this
     * initializer.
     */
    private int sortOrder = -1;
    /** Screen state, not from the server: whether the row shows its date, and its topic heading. */
    private boolean showDate, showTopicHeader;

    public SyllabusTopic() {
    }

    /**
     * Read order must mirror writeToParcel: four strings, displayOrder, four flag bytes, then
     * lecturesHeld, topicCount, the isMain byte and mainText.
     */
    protected SyllabusTopic(Parcel in) {
        syllabusId = in.readString();
        topic = in.readString();
        subTopics = in.readString();
        completionDate = in.readString();
        displayOrder = in.readInt();
        isCovered = in.readByte() != 0;
        checked = in.readByte() != 0;
        expanded  = in.readByte() != 0;
        marked = in.readByte() != 0;
        lecturesHeld = in.readInt();
        topicCount = in.readInt();
        isMain = in.readByte() != 0;
        mainText = in.readString();
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public String getTopic() {
        return topic;
    }

    public String getSubTopics() {
        return subTopics;
    }

    public String getSyllabusId() {
        return syllabusId;
    }

    /** Same value as getSyllabusId. */
    public String getId() {
        return syllabusId;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    public void setShowTopicHeader(boolean showTopicHeader) {
        this.showTopicHeader = showTopicHeader;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isMain() {
        return isMain;
    }

    public String getMainText() {
        return mainText;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public boolean isMarked() {
        return marked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(syllabusId);
        dest.writeString(topic);
        dest.writeString(subTopics);
        dest.writeString(completionDate);
        dest.writeInt(displayOrder);
        // isCovered is the first flag byte, followed by checked, expanded and marked. The
        // constructor reads them in the same order, so reordering them here alone would swap flag
        // values.
        dest.writeByte((byte) (isCovered? 1:0));
        dest.writeByte((byte) (checked? 1:0));
        dest.writeByte((byte) (expanded? 1:0));
        dest.writeByte((byte) (marked? 1:0));
        dest.writeInt(lecturesHeld);
        dest.writeInt(topicCount);
        dest.writeByte((byte) (isMain? 1:0));
        dest.writeString(mainText);
    }

    public static final Creator<SyllabusTopic> CREATOR = new Creator<SyllabusTopic>() {
        @Override
        public SyllabusTopic createFromParcel(Parcel in) {
            return new SyllabusTopic(in);
        }

        @Override
        public SyllabusTopic[] newArray(int size) {
            return new SyllabusTopic[size];
        }
    };

    public boolean isChecked() {
        return checked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isCovered() {
        return isCovered;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * This setter and setCovered both change fields that writeToParcel includes, so the new values
     * survive parcelling.
     */
    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setCovered(boolean covered) {
        isCovered = covered;
    }
}
