package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A kind of leave that can be picked, shown by its name.
 */
public class LeaveType {
    @Expose
    @SerializedName("LeaveType")
    private String name;

    public String getName() {
        return name;
    }
}
