package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A study link in the links list, shown by its title.
 */
public class StudyLinkRecord {
    @Expose
    @SerializedName("Title")
    private String title;

    public String getTitle() {
        return title;
    }
}
