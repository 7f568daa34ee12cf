/*
 * Holds one class a teacher works with: class and subject names, ids, a contact name and number, a
 * picture, a colour, and the class's student contacts as a nested ContactItem list. Gson fills the
 * fields that have keys. selected and index have no JSON key, yet both are written to the Parcel,
 * so a selection survives being passed between components.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeacherClass implements Parcelable {
    /**
     * -1 is the value before setIndex is called; the parcel constructor replaces it with the value
     * that was written.
     */
    private int index=-1;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    @Expose
    @SerializedName("TeacherClassId")
    private String teacherClassId;
    @Expose
    @SerializedName("ClassId")
    private String classId;
    /**
     * The parcel code rebuilds this list through ContactItem.CREATOR. It is null after
     * unparcelling if it was null when written.
     */
    @Expose
    @SerializedName("StudentContacts")
    private ArrayList<ContactItem> studentContacts;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    private boolean selected;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("Color")
    private String color;

    public String getSubjectName() {
        return subjectName;
    }

    public String getName() {
        return name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Reads the contact list fifth and index ninth, matching writeToParcel; selected is a byte
     * where any nonzero value means true.
     */
    protected TeacherClass(Parcel in) {
        className = in.readString();
        subjectName = in.readString();
        teacherClassId = in.readString();
        classId = in.readString();
        studentContacts = in.createTypedArrayList(ContactItem.CREATOR);
        name = in.readString();
        contactNo = in.readString();
        selected = in.readByte() != 0;
        index = in.readInt();
        pic = in.readString();
        color = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getClassName() {
        return className;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<ContactItem> getStudentContacts() {
        return studentContacts;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static final Creator<TeacherClass> CREATOR = new Creator<TeacherClass>() {
        @Override
        public TeacherClass createFromParcel(Parcel in) {
            return new TeacherClass(in);
        }

        @Override
        public TeacherClass[] newArray(int size) {
            return new TeacherClass[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(subjectName);
        dest.writeString(teacherClassId);
        dest.writeString(classId);
        dest.writeTypedList(studentContacts);
        dest.writeString(name);
        dest.writeString(contactNo);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(index);
        dest.writeString(pic);
        dest.writeString(color);
    }
}
