package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An entry of a filter list: an id and a title. Subject lists are parsed straight into it, so a
 * subject's id and name fill the same two fields.
 */
public class FilterItem2 {
    /** A numeric id held as text; "-1" is the "All" entry. */
    @Expose
    @SerializedName(value = "Id", alternate = {"SubjectId"})
    private String id;
    @Expose
    @SerializedName(value = "Title", alternate = {"SubjectName"})
    private String title;
    @Expose
    @SerializedName("SubjectCode")
    private String subjectCode;
    @Expose
    @SerializedName("SubjectType")
    private String subjectType;
    /** Set by the screen after parsing; not read from the server. */
    private String status;

    public FilterItem2(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubjectId() {
        return id;
    }

    public String getSubjectName() {
        return title;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectType() {
        return subjectType;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
