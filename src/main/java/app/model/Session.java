package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An academic session the user can switch to: its name, connection key and active flag.
 */
public class Session {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("DbCon")
    private String dbCon;
    @Expose
    @SerializedName("IsActive")
    private boolean active;

    public String getName() {
        return name;
    }

    public String getDbCon() {
        return dbCon;
    }

    public boolean isActive() {
        return active;
    }
}
