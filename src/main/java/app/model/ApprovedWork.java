package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A homework, assignment or test waiting in the approvals list. getType and getWorkType both give
 * the work type, and getSubject and getSubjectName both give the subject.
 */
public class ApprovedWork {
    @Expose
    @SerializedName("WorkId")
    private int workId;
    @Expose
    @SerializedName("WorkType")
    private String workType;
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("Subject")
    private String subject;
    @Expose
    @SerializedName("TeacherName")
    private String teacher;
    @Expose
    @SerializedName("Desc")
    private String description;
    @Expose
    @SerializedName("WorkDate")
    private String date;
    @Expose
    @SerializedName("SelectedDate")
    private String selectedDate;
    @Expose
    @SerializedName("WorkImages")
    private ArrayList<AttachmentModel> images;
    @Expose
    @SerializedName("IsComment")
    private boolean commentEnabled;
    // The row this item was last bound to; not part of the JSON.
    private int position;

    public int getWorkId() {
        return workId;
    }

    public String getType() {
        return workType;
    }

    public String getWorkType() {
        return workType;
    }

    public String getClassName() {
        return className;
    }

    public String getSubject() {
        return subject;
    }

    public String getSubjectName() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public ArrayList<AttachmentModel> getImages() {
        return images;
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
