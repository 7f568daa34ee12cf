package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A library book: name, code and, when issued, to whom. The list position is held locally.
 */
public class LibraryBook {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("BookCode")
    private String code;
    @Expose
    @SerializedName("IsIssued")
    private boolean issued;
    /** "Teacher" for a teacher borrower; anything else is a student. */
    @Expose
    @SerializedName("IssuedToType")
    private String issuedToType;
    @Expose
    @SerializedName("IssuedTeacherName")
    private String issuedTeacherName;
    @Expose
    @SerializedName("IssuedStudentName")
    private String issuedStudentName;
    private int position = -1;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public boolean isIssued() {
        return issued;
    }

    public String getIssuedToType() {
        return issuedToType;
    }

    public String getIssuedTeacherName() {
        return issuedTeacherName;
    }

    public String getIssuedStudentName() {
        return issuedStudentName;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
