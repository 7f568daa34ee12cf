package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A grade that can be picked for a piece of work: its id, grade name and display name.
 */
public class Grade {
    @Expose
    @SerializedName("GradeId")
    private int gradeId;
    @Expose
    @SerializedName("GradeName")
    private String gradeName;
    @Expose
    @SerializedName("Name")
    private String name;

    public int getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getName() {
        return name;
    }
}
