/*
 * Models one piece of assigned work, parsed from JSON by Gson names: class, subject, teacher,
 * dates, description, attached images, links, grade and submission state. It also carries a few
 * flags and a list position that the app sets itself. It moves between Android components as a
 * Parcelable: writeToParcel writes thirty values and the public Parcel constructor reads them back
 * in the same order. Several getters near the end return the same fields under other names, so
 * either name reads the same value.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Homework implements Parcelable {
    /**
     * Unlike most fields, workType has package access, so other app.model classes can reach it
     * directly.
     */
    @Expose
    @SerializedName("WorkType")
    String workType;
    @Expose
    @SerializedName("WorkId")
    private int workId;
    @Expose
    @SerializedName("RowId")
    private int rowId;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("Class")
    private String className;
    /**
     * FromDate, WorkFromDateTime and WorkTillDateTime stay as the strings the JSON holds. Nothing
     * here parses them, so their format is whatever the source sends.
     */
    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("WorkFromDateTime")
    private String workFromDateTime;
    @Expose
    @SerializedName("WorkTillDateTime")
    private String workTillDateTime;
    @Expose
    @SerializedName("Subject")
    private String subject;
    @Expose
    @SerializedName("WorkDate")
    private String workDate;
    @Expose
    @SerializedName("Desc")
    private String desc;
    @Expose
    @SerializedName("WorkImages")
    private ArrayList<AttachmentModel> workImages;
    @Expose
    @SerializedName("IsSolution")
    private boolean isSolution;
    @Expose
    @SerializedName("IsComment")
    private boolean isComment;
    @Expose
    @SerializedName("IsSeen")
    private boolean isSeen;
    @Expose
    @SerializedName("IsWorkSubmitted")
    private boolean isWorkSubmitted;
    /**
     * These three flags carry no Gson annotations and are set through setReadOnly, setDraft and
     * setHidden. Both parcel methods include them, so a copy rebuilt from a parcel keeps them.
     */
    private boolean isReadOnly;
    private boolean isDraft;
    private boolean isHidden;
    @Expose
    @SerializedName("IsDeleted")
    private boolean isDeleted;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("FilePath")
    private String filePath;
    @Expose
    @SerializedName("SubmitDate")
    private String submitDate;
    @Expose
    @SerializedName("Grade")
    private String grade;
    @Expose
    @SerializedName("WorkCreationDate")
    private String workCreationDate;
    @Expose
    @SerializedName("ApprovalStatus")
    private int approvalStatus;
    /**
     * Starts at -1, which is not a valid list index. It is carried through the parcel, so a
     * rebuilt copy keeps whatever setSelectedIndex stored.
     */
    private int selectedIndex = -1;
    @Expose
    @SerializedName("StudyLink")
    private String studyLink;
    @Expose
    @SerializedName("VideoLink")
    private String videoLink;
    @Expose
    @SerializedName("LinkTitle")
    private String linkTitle;
    /** A teacher's note on the work; not kept in the parcel. */
    @Expose
    @SerializedName("Note")
    private String note;

    // Fields are read in the same order writeToParcel writes them.
    public Homework(Parcel in) {
        workType = in.readString();
        desc = in.readString();
        workDate = in.readString();
        className = in.readString();
        teacherName = in.readString();
        subject = in.readString();
        approvalStatus = in.readInt();
        workId = in.readInt();
        rowId = in.readInt();
        workCreationDate = in.readString();
        // Eight flags are read as single bytes, nonzero meaning true, in the order isComment,
        // isSeen, isSolution, isWorkSubmitted, isReadOnly, isDraft, isHidden, isDeleted. Moving
        // one flag in only one of the two methods swaps states, for instance making a draft read
        // back as hidden.
        isComment = in.readByte() != 0;
        isSeen = in.readByte() != 0;
        isSolution = in.readByte() != 0;
        isWorkSubmitted = in.readByte() != 0;
        isReadOnly = in.readByte() != 0;
        isDraft = in.readByte() != 0;
        isHidden = in.readByte() != 0;
        isDeleted = in.readByte() != 0;
        title = in.readString();
        submitDate = in.readString();
        grade = in.readString();
        filePath = in.readString();
        // AttachmentModel.CREATOR rebuilds each element. The list sits between filePath and
        // fromDate, matching the writeTypedList call in writeToParcel.
        workImages = in.createTypedArrayList(AttachmentModel.CREATOR);
        fromDate = in.readString();
        workFromDateTime = in.readString();
        workTillDateTime = in.readString();
        selectedIndex = in.readInt();
        linkTitle = in.readString();
        studyLink = in.readString();
        videoLink = in.readString();

    }

    public static final Creator<Homework> CREATOR = new Creator<Homework>() {
        @Override
        public Homework createFromParcel(Parcel in) {
            return new Homework(in);
        }

        @Override
        public Homework[] newArray(int size) {
            return new Homework[size];
        }
    };

    public String getFromDate() {
        return fromDate;
    }

    public String getWorkFromDateTime() {
        return workFromDateTime;
    }

    public int getWorkId() {
        return workId;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public String getWorkTillDateTime() {
        return workTillDateTime;
    }

    public String getWorkType() {
        return workType;
    }

    public ArrayList<AttachmentModel> getWorkImages() {
        return workImages;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public boolean isComment() {
        return isComment;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public boolean isSeen() {
        return isSeen;
    }

    public boolean isSolution() {
        return isSolution;
    }

    public boolean isWorkSubmitted() {
        return isWorkSubmitted;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSeen(boolean seen) {
        isSeen = seen;
    }

    public String getClassName() {
        return className;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGrade() {
        return grade;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getRowId() {
        return rowId;
    }

    public String getStudyLink() {
        return studyLink;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public String getWorkCreationDate() {
        return workCreationDate;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A parcel has no field names, only a sequence. A new field must therefore be written here and
     * read in the Parcel constructor at the same position, keeping the two lists identical.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(workType);
        dest.writeString(desc);
        dest.writeString(workDate);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(subject);
        dest.writeInt(approvalStatus);
        dest.writeInt(workId);
        dest.writeInt(rowId);
        dest.writeString(workCreationDate);
        dest.writeByte((byte) (isComment ? 1 : 0));
        dest.writeByte((byte) (isSeen ? 1 : 0));
        dest.writeByte((byte) (isSolution ? 1 : 0));
        dest.writeByte((byte) (isWorkSubmitted ? 1 : 0));
        dest.writeByte((byte) (isReadOnly ? 1 : 0));
        dest.writeByte((byte) (isDraft ? 1 : 0));
        dest.writeByte((byte) (isHidden ? 1 : 0));
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeString(title);
        dest.writeString(submitDate);
        dest.writeString(grade);
        dest.writeString(filePath);
        // A null workImages is written as a null-list marker, which createTypedArrayList turns
        // back into null rather than an empty list.
        dest.writeTypedList(workImages);
        dest.writeString(fromDate);
        dest.writeString(workFromDateTime);
        dest.writeString(workTillDateTime);
        // Written even while still -1, so an unselected item stays unselected after the round
        // trip.
        dest.writeInt(selectedIndex);
        dest.writeString(linkTitle);
        dest.writeString(studyLink);
        dest.writeString(videoLink);
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /** Whether the work can't be opened from the list (setHidden). */
    public boolean isLocked() {
        return isHidden;
    }

    /** Same as getWorkCreationDate: the day the work was given. */
    public String getSelectedDate() {
        return workCreationDate;
    }

    /** Same as getDesc. */
    public String getDescription() {
        return desc;
    }

    /** Same as getTeacherName. */
    public String getTeacher() {
        return teacherName;
    }

    /** Same as getWorkImages. */
    public ArrayList<AttachmentModel> getImages() {
        return workImages;
    }

    /** Same as isComment. */
    public boolean isCommentEnabled() {
        return isComment;
    }

    /**
     * Because note is left out of the parcel, a Homework rebuilt from a parcel returns null here,
     * even if the JSON copy had a note.
     */
    public String getNote() {
        return note;
    }

    /** Same as getStudyLink. */
    public String getLinkUrl() {
        return studyLink;
    }

    /** Same as getFilePath. */
    public String getFileUrl() {
        return filePath;
    }
}
