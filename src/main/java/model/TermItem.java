/*
 * Pairs a term's id with its name, filled either by Gson from the server's TermId and TermName
 * keys or built directly through the constructor.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A school term (ListTerms), shown by its name.
 */
public class TermItem {
    @Expose
    @SerializedName("TermId")
    private int termId;
    @Expose
    @SerializedName("TermName")
    private String termName;

    public TermItem(int termId, String termName) {
        this.termId = termId;
        this.termName = termName;
    }

    public int getTermId() {
        return termId;
    }

    public String getTermName() {
        return termName;
    }
}
