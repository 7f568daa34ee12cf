/*
 * Carries a person's profile from the server's JSON to screens through a Parcel, for whichever
 * kind of person the "Entity" key names. Gson fills each field from its serialized key. The parcel
 * constructor and writeToParcel then move the fields in one shared order. Ids, contact numbers and
 * the date of birth are kept as received, so no parsing or formatting happens here.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile of a person of any entity kind; all twelve fields are strings straight from JSON. gender
 * is parcelled but has no getter.
 */
public class PersonProfile implements Parcelable {
    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Entity")
    private String entity;
    @Expose
    @SerializedName("EntityId")
    private String entityId;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("MotherName")
    private String motherName;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Pic")
    private String pic;
    /**
     * Holds the raw "DOB" text; any date formatting happens outside this class.
     */
    @Expose
    @SerializedName("DOB")
    private String dob;
    @Expose
    @SerializedName("ClassIncharge")
    private String classIncharge;

    /**
     * Reads twelve strings in writeToParcel's order. Because every value is a string, a misordered
     * read fails silently; for example, swapping fatherName and gender would show one in place of
     * the other rather than throw.
     */
    protected PersonProfile(Parcel in) {
        admissionNo = in.readString();
        className = in.readString();
        contactNo = in.readString();
        entity = in.readString();
        entityId = in.readString();
        fatherName = in.readString();
        gender = in.readString();
        motherName = in.readString();
        name = in.readString();
        pic = in.readString();
        dob = in.readString();
        classIncharge = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild profiles, and arrays of them, from a Parcel.
     */
    public static final Creator<PersonProfile> CREATOR = new Creator<PersonProfile>() {
        @Override
        public PersonProfile createFromParcel(Parcel in) {
            return new PersonProfile(in);
        }

        @Override
        public PersonProfile[] newArray(int size) {
            return new PersonProfile[size];
        }
    };

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getClassIncharge() {
        return classIncharge;
    }

    public String getClassName() {
        return className;
    }

    public String getContactNo() {
        return contactNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDob() {
        return dob;
    }

    public String getEntity() {
        return entity;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getName() {
        return name;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admissionNo);
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(entity);
        dest.writeString(entityId);
        dest.writeString(fatherName);
        dest.writeString(gender);
        dest.writeString(motherName);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(dob);
        dest.writeString(classIncharge);
    }
}
