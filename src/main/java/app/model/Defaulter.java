package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student with fees overdue: id, name, class, due date and amount, plus a local tick.
 */
public class Defaulter {
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    @Expose
    @SerializedName("Amount")
    private float amount;
    // Ticked in the list; not part of the JSON.
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getClassName() {
        return className;
    }

    public String getDueDate() {
        return dueDate;
    }

    public float getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getStudentId() {
        return studentId;
    }
}
