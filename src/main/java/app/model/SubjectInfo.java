/*
 * Holds a subject's id and name from JSON, plus a code, and passes them through a Parcel as three
 * strings in field order. The fields have package access, so other classes in app.model can read
 * or set them directly without the getters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectInfo implements Parcelable {
    @Expose
    @SerializedName("SubjectId")
    String subjectId;
    @Expose
    @SerializedName("SubjectName")
    String subjectName;
    String code;

    /**
     * Reads id, name and code in the order writeToParcel writes them.
     */
    protected SubjectInfo(Parcel in) {
        subjectId = in.readString();
        subjectName = in.readString();
        code = in.readString();
    }

    public static final Creator<SubjectInfo> CREATOR = new Creator<SubjectInfo>() {
        @Override
        public SubjectInfo createFromParcel(Parcel in) {
            return new SubjectInfo(in);
        }

        @Override
        public SubjectInfo[] newArray(int size) {
            return new SubjectInfo[size];
        }
    };

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectId);
        dest.writeString(subjectName);
        dest.writeString(code);
    }
}
