package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One question of a student's test: the question, the correct option, the option the student chose
 * and whether the choice was right.
 */
public class StudentAnswer {
    @Expose
    @SerializedName("Question")
    private String question;
    @Expose
    @SerializedName("CorrectOption")
    private String correctOption;
    @Expose
    @SerializedName("SelectedOption")
    private String selectedOption;
    @Expose
    @SerializedName("IsCorrect")
    private boolean correct;

    public String getQuestion() {
        return question;
    }

    public String getCorrectOption() {
        return correctOption;
    }

    public String getSelectedOption() {
        return selectedOption;
    }

    public boolean isCorrect() {
        return correct;
    }
}
