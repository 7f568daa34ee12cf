package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A file of submitted work: its stored name and its type (an extension such as "pdf", "m4a" or
 * "mp4"; anything else is an image).
 */
public class WorkSubmitImage {
    @Expose
    @SerializedName("FileName")
    private String fileName;
    @Expose
    @SerializedName("Extension")
    private String fileType;

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }
}
