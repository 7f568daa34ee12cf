package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class's state in a test term: whether its marks are uploaded and its result declared.
 */
public class TestTermItem {
    @Expose
    @SerializedName("TermId")
    private int termId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("IsUploaded")
    private boolean uploaded;
    @Expose
    @SerializedName("IsResultDeclared")
    private boolean resultDeclared;

    public int getTermId() {
        return termId;
    }

    public String getClassName() {
        return className;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public boolean isResultDeclared() {
        return resultDeclared;
    }
}
