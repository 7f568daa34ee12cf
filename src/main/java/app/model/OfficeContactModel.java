package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A school office contact: name and phone numbers. The list position is held locally.
 */
public class OfficeContactModel {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    /** May hold several numbers separated by commas. */
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    private int position = -1;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getContactNo() {
        return contactNo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
