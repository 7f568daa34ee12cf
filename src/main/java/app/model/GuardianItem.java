/*
 * Gson fills the exposed fields from a guardian or driver record. The AdapterItem methods give the
 * adapter the id, the name, a fixed item type and the local checked flag. guardianName, the
 * contact, the licence and the images are read through the plain getters.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.adapter.AdapterItem;

/**
 * A guardian or driver row of a people list: name, contact, licence number and picture, with a
 * local tick for selection.
 */
public class GuardianItem implements AdapterItem<GuardianItem> {
    /** "-1" marks a placeholder row. */
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("GuardianName")
    private String guardianName;
    @Expose
    @SerializedName("ContactNo")
    private String contactNumber;
    @Expose
    @SerializedName("LicenseNumber")
    private String licenseNumber;
    @Expose
    @SerializedName("Image")
    private String image;
    @Expose
    @SerializedName("ImagePath")
    private String imagePath;
    private boolean checked;

    @Override
    public String getId() {
        return id;
    }

    /**
     * Returns Name, not GuardianName; the two keys are held apart.
     */
    @Override
    public String getName() {
        return name;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public String getImage() {
        return image;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Every guardian row reports type 0, so all rows of this class share one item type.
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
