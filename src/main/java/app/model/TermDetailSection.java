package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of a class term's details: its title and its subjects with their term-completed
 * flags, plus the term's done flag copied in from the reply.
 */
public class TermDetailSection {
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Subjects")
    private List<TermSubject> subjects = new ArrayList<>();
    private boolean done;

    public TermDetailSection() {
    }

    public String getTitle() {
        return title;
    }

    /**
     * Empty, never null, when the reply has no subjects.
     */
    public List<TermSubject> getSubjects() {
        if (subjects == null) {
            subjects = new ArrayList<>();
        }
        return subjects;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
