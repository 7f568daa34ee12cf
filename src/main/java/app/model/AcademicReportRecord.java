/*
 * Carries one student's academic counts as Gson parses them from JSON. Each pair is a done count
 * with its total, for five kinds of work. The class only stores and returns the numbers; any ratio
 * is left to the caller, and a record whose total is 0 has nothing to divide by.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A student's academic summary: submitted or attended counts against totals for homework,
 * assignments, tests, online classes and online tests.
 */
public class AcademicReportRecord {
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    /**
     * Counts are int, so a missing JSON key leaves a count at 0 rather than null. For example,
     * homeworkSubmitted 3 and homeworkTotal 4 read back as 3 and 4, which is 75 percent if a
     * caller divides.
     */
    @Expose
    @SerializedName("HomeworkSubmitted")
    private int homeworkSubmitted;
    @Expose
    @SerializedName("HomeworkTotal")
    private int homeworkTotal;
    @Expose
    @SerializedName("AssignmentSubmitted")
    private int assignmentSubmitted;
    @Expose
    @SerializedName("AssignmentTotal")
    private int assignmentTotal;
    @Expose
    @SerializedName("TestSubmitted")
    private int testSubmitted;
    @Expose
    @SerializedName("TestTotal")
    private int testTotal;
    /**
     * Online classes and online tests count attendance rather than submission, but each still
     * pairs with its own total.
     */
    @Expose
    @SerializedName("OnlineClassAttended")
    private int onlineClassAttended;
    @Expose
    @SerializedName("OnlineClassTotal")
    private int onlineClassTotal;
    @Expose
    @SerializedName("OnlineTestAttended")
    private int onlineTestAttended;
    @Expose
    @SerializedName("OnlineTestTotal")
    private int onlineTestTotal;

    public String getStudentName() {
        return studentName;
    }

    public int getHomeworkSubmitted() {
        return homeworkSubmitted;
    }

    public int getHomeworkTotal() {
        return homeworkTotal;
    }

    public int getAssignmentSubmitted() {
        return assignmentSubmitted;
    }

    public int getAssignmentTotal() {
        return assignmentTotal;
    }

    public int getTestSubmitted() {
        return testSubmitted;
    }

    public int getTestTotal() {
        return testTotal;
    }

    public int getOnlineClassAttended() {
        return onlineClassAttended;
    }

    public int getOnlineClassTotal() {
        return onlineClassTotal;
    }

    public int getOnlineTestAttended() {
        return onlineTestAttended;
    }

    public int getOnlineTestTotal() {
        return onlineTestTotal;
    }
}
