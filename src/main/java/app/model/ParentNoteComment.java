package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message in a parent note's chat: its id, text, writer (id and name) and time
 * ("MMM dd yyyy hh:mma"). The view type is set by the chat screen: 1 for the user's own
 * messages, 2 for everyone else's.
 */
public class ParentNoteComment {
    @Expose
    @SerializedName("ParentNoteCommentId")
    private String parentNoteCommentId;
    @Expose
    @SerializedName("Comment")
    private String comment;
    @Expose
    @SerializedName("CreatedById")
    private String createdById;
    @Expose
    @SerializedName("CreatedBy")
    private String createdBy;
    @Expose
    @SerializedName("DateCreated")
    private String dateCreated;

    private int viewType;

    public String getParentNoteCommentId() {
        return parentNoteCommentId;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedById() {
        return createdById;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
