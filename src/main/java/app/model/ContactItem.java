/*
 * Holds one student's contact card parsed by Gson and, as a Parcelable, hands it to another screen
 * together with the row position it was last bound to. Parceling carries nine values, the eight
 * JSON strings and position, in one fixed order. The Parcel constructor and writeToParcel must
 * therefore always change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A student's contact card in a class's contact list: parents, phones, e-mail and photo. */
public class ContactItem implements Parcelable {
    @Expose
    @SerializedName("ParentName")
    private String parentName;
    @Expose
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @Expose
    @SerializedName("AltPhoneNumber")
    private String altPhoneNumber;
    @Expose
    @SerializedName("ImagePath")
    private String imagePath;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("MotherName")
    private String motherName;
    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;
    /** The row the adapter last bound this item to. */
    private int position = -1;

    /**
     * Reads in exactly writeToParcel's order: parentName, phoneNumber, altPhoneNumber, imagePath,
     * email, fatherName, motherName, admissionNo, then position; a new field goes at the same spot
     * in both methods.
     */
    protected ContactItem(Parcel in) {
        parentName = in.readString();
        phoneNumber = in.readString();
        altPhoneNumber = in.readString();
        imagePath = in.readString();
        email = in.readString();
        fatherName = in.readString();
        motherName = in.readString();
        admissionNo = in.readString();
        // Position travels too, so the receiving side sees the row the sender last set with
        // setPosition.
        position = in.readInt();
    }

    public static final Creator<ContactItem> CREATOR = new Creator<ContactItem>() {
        @Override
        public ContactItem createFromParcel(Parcel in) {
            return new ContactItem(in);
        }

        @Override
        public ContactItem[] newArray(int size) {
            return new ContactItem[size];
        }
    };

    public String getParentName() {
        return parentName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAltPhoneNumber() {
        return altPhoneNumber;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getEmail() {
        return email;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public int getPosition() {
        return position;
    }

    /**
     * This is the only setter; the contact fields cannot change after parsing.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so a contact missing, say, an e-mail still parcels and reads back
     * with email null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentName);
        dest.writeString(phoneNumber);
        dest.writeString(altPhoneNumber);
        dest.writeString(imagePath);
        dest.writeString(email);
        dest.writeString(fatherName);
        dest.writeString(motherName);
        dest.writeString(admissionNo);
        dest.writeInt(position);
    }
}
