package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A viewer of a notice or video: name, whether and when it was seen, or a label with a detail.
 */
public class SeenItem {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("IsSeen")
    private boolean seen;
    /** "MMM dd yyyy hh:mma", possibly with runs of spaces. */
    @Expose
    @SerializedName("SeenDate")
    private String seenDate;
    @Expose
    @SerializedName("Label")
    private String label;
    @Expose
    @SerializedName("Detail")
    private String detail;

    public String getName() {
        return name;
    }

    public boolean isSeen() {
        return seen;
    }

    public String getSeenDate() {
        return seenDate;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    /** True when a non-empty detail is present. */
    public boolean hasDetail() {
        return detail != null && !detail.isEmpty();
    }
}
