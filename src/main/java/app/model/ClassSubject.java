/*
 * Holds one pairing of a class and a subject, decoded from JSON through Gson's SerializedName
 * keys, and passes it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel define a single wire format, and CREATOR lets the platform rebuild instances from
 * that format. Getters expose only the two names; the ids travel with the parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassSubject implements Parcelable {
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("Subject")
    private String subject;
    @Expose
    @SerializedName("SubjectId")
    private int subjectId;


    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, string, string, int.
     * Swapping any two reads would shift every later value.
     */
    protected ClassSubject(Parcel in) {
        classId = in.readInt();
        className = in.readString();
        subject = in.readString();
        subjectId = in.readInt();
    }

    public static final Creator<ClassSubject> CREATOR = new Creator<ClassSubject>() {
        @Override
        public ClassSubject createFromParcel(Parcel in) {
            return new ClassSubject(in);
        }

        @Override
        public ClassSubject[] newArray(int size) {
            return new ClassSubject[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(subject);
        dest.writeInt(subjectId);
    }
}
