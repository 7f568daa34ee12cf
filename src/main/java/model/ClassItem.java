package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class of the school by its name, e.g. "5-A" (PopulateClassNames).
 */
public class ClassItem {
    @Expose
    @SerializedName("ClassName")
    private String className;

    public ClassItem(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
