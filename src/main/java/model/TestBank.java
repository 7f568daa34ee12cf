package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test of the school's test bank that an online test schedule can be linked to, shown by its
 * name.
 */
public class TestBank {
    @Expose
    @SerializedName("TestName")
    private String name;
    @Expose
    @SerializedName("TestId")
    private int id;

    public TestBank(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
