/*
 * Holds one staff record that Gson fills from the server's reply under the serialized names, and
 * offers it to list code through the AdapterItem interface.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.adapter.AdapterItem;

/**
 * A staff member in a list: name, contact, photo and whether a timetable exists, with a local tick
 * for selection.
 */
public class StaffItem implements AdapterItem<StaffItem> {
    /** "-1", "-2" and "-3" mark placeholder rows. */
    @Expose
    @SerializedName("TeacherId")
    private String id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Pic")
    private String photo;
    @Expose
    @SerializedName("ImagePath")
    private String imagePath;
    /**
     * False when the reply leaves the flag out, since Gson leaves an unset boolean field at its
     * Java default.
     */
    @Expose
    @SerializedName("HasTimetable")
    private boolean hasTimetable;
    /**
     * Not exposed, so Gson neither reads nor writes it; it starts false and changes only through
     * setChecked.
     */
    private boolean checked;

    /**
     * Returned as text unchanged, placeholder values included.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getPhoto() {
        return photo;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean hasTimetable() {
        return hasTimetable;
    }

    /**
     * Always 0, so every staff row, placeholders too, reports the same view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
