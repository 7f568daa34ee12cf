package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A document a parent has handed in for their child: its name and the uploaded file's. */
public class ParentDocument {
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Title")
    private String title;
    /** The stored file, under ParentDocuments/<school code>/ on the server. */
    @Expose
    @SerializedName("FileName")
    private String fileName;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }
}
