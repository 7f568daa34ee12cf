package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A subject video: its id, its title, its YouTube link and whether staff may delete it.
 */
public class YouTubeVideo {
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("VideoLink")
    private String videoUrl;
    @Expose
    @SerializedName("IsDeletable")
    private boolean deletable;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isDeletable() {
        return deletable;
    }
}
