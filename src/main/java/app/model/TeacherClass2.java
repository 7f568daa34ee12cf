/*
 * A teacher-class entry read from JSON (class id, class and display names, section and colour)
 * that also serves as a checkable list item through the AdapterItem interface. The adapter-facing
 * getId, getName, isChecked and setChecked are built on the same fields the JSON fills. enabled
 * and checked are local flags with no JSON key. Everything travels in a Parcel whose field order
 * is fixed by the constructor and writeToParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.adapter.AdapterItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherClass2 implements Parcelable, AdapterItem<TeacherClass2> {
    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("Section")
    private String section;

    /**
     * A local flag with no JSON key, set by setEnabled and carried across parcelling.
     */
    private boolean enabled;
    private boolean checked;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("Color")
    private String color;

    /**
     * Mirrors writeToParcel.
     */
    private TeacherClass2(Parcel in) {
        name = in.readString();
        classId = in.readInt();
        section = in.readString();
        enabled = in.readByte() != 0;
        checked = in.readByte() != 0;
        className = in.readString();
        color = in.readString();
        teacherClassId = in.readInt();
    }

    public TeacherClass2(){}

    /**
     * Builds an item in code with no display name or section, so getName falls back to the given
     * className. For example, ("8", 14) shows "8" and has id "14".
     */
    public TeacherClass2(String className, int classId) {
        this.className = className;
        this.classId = classId;
    }

    // Falls back to the class name when no display name is set
    @Override
    public String getName() {
        if(TextUtils.isEmpty(name)){
            // The fallback is stored back into name, so after one read a later writeToParcel sends
            // the class name as the name. TextUtils.isEmpty treats null and the empty string
            // alike, so both trigger the fallback.
            name = getClassName();
        }
        return name;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }

    public String getColor() {
        return color;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns the same checked flag as isChecked; there is no separate selection state.
     */
    public boolean isSelected() {
        return checked;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    @Override
    public String getId() {
        // The adapter id is the class id as text, so 14 becomes "14". Two entries for the same
        // class therefore share one id, even if their teacherClassId differs.
        return String.valueOf(classId);
    }

    @Override
    public int getItemType() {
        // Always 0, so every instance reports the same item type.
        return 0;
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
        // Order must match the Parcel constructor: name, classId, section, enabled, checked,
        // className, color, teacherClassId.
        dest.writeString(name);
        dest.writeInt(classId);
        dest.writeString(section);
        dest.writeByte((byte) (enabled? 1:0));
        dest.writeByte((byte) (checked? 1:0));
        dest.writeString(className);
        dest.writeString(color);
        dest.writeInt(teacherClassId);
    }

    public static final Creator<TeacherClass2> CREATOR = new Creator<TeacherClass2>() {
        @Override
        public TeacherClass2 createFromParcel(Parcel in) {
            return new TeacherClass2(in);
        }

        @Override
        public TeacherClass2[] newArray(int size) {
            return new TeacherClass2[size];
        }
    };
}
