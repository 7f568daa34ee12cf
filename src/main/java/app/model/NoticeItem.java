package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notice in the admin list: title, whom it is for or by, teacher and class.
 */
public class NoticeItem {
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("ForBy")
    private String forBy;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("ClassName")
    private String className;

    public String getTitle() {
        return title;
    }

    public String getForBy() {
        return forBy;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassName() {
        return className;
    }
}
