package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.adapter.AdapterItem;

/**
 * A student in a class list or a search result: ids, class, admission and roll numbers, parents,
 * contacts and photo, with a local tick for selection.
 */
public class Student implements Parcelable, AdapterItem<Student> {
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("ParentId")
    private String parentId;
    /** Father and mother as "father/mother". */
    @Expose
    @SerializedName("ParentNames")
    private String parentNames;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ClassIncharge")
    private String classIncharge;
    @Expose
    @SerializedName("AdmNo")
    private String admissionNo;
    @Expose
    @SerializedName(value = "RollNo", alternate = {"Rollno"})
    private String rollNo;
    @Expose
    @SerializedName("ContactNo")
    private String contactNumber;
    @Expose
    @SerializedName("AltContactNo")
    private String alternateContact;
    @Expose
    @SerializedName("Pic")
    private String photo;
    private boolean checked;

    public Student() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Student(Parcel in) {
        studentId = in.readInt();
        name = in.readString();
        parentId = in.readString();
        parentNames = in.readString();
        classId = in.readInt();
        className = in.readString();
        classIncharge = in.readString();
        admissionNo = in.readString();
        rollNo = in.readString();
        contactNumber = in.readString();
        alternateContact = in.readString();
        photo = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };

    public int getStudentId() {
        return studentId;
    }

    /**
     * The student id as text, e.g. 12 gives "12".
     */
    @Override
    public String getId() {
        return String.valueOf(studentId);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentNames() {
        return parentNames;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassIncharge() {
        return classIncharge;
    }

    public String getAdmissionNo() {
        return admissionNo;
    }

    public String getRollNo() {
        return rollNo;
    }

    /**
     * The roll number as a number, or -1 when it is empty or not a whole number.
     */
    public int getRollNumber() {
        if (TextUtils.isEmpty(rollNo)) {
            return -1;
        }
        try {
            return Integer.parseInt(rollNo.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getContactNumber() {
        return contactNumber;
    }

    /**
     * Same value as getContactNumber; the number that is dialled.
     */
    public String getPhone() {
        return contactNumber;
    }

    public String getAlternateContact() {
        return alternateContact;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * Same value as getPhoto: the photo's file name under the school's picture folder.
     */
    public String getImagePath() {
        return photo;
    }

    /**
     * Nothing turns a student's row actions off, so every row offers them.
     */
    public boolean isActionsEnabled() {
        return true;
    }

    /**
     * Same as isActionsEnabled.
     */
    public boolean isOptionsEnabled() {
        return true;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Same tick as isChecked.
     */
    public boolean isSelected() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(studentId);
        dest.writeString(name);
        dest.writeString(parentId);
        dest.writeString(parentNames);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(classIncharge);
        dest.writeString(admissionNo);
        dest.writeString(rollNo);
        dest.writeString(contactNumber);
        dest.writeString(alternateContact);
        dest.writeString(photo);
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
