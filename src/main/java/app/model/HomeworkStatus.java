/*
 * Groups, for one class, the subjects listed under the server key HomeWorkNotSent, and parcels
 * them together with the class name and id. Each list element is a SubjectItem parcelled through
 * SubjectItem.CREATOR, so the two classes share one nested wire format.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeworkStatus implements Parcelable {
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("HomeWorkNotSent")
    private ArrayList<SubjectItem> pendingHomework;


    protected HomeworkStatus(Parcel in) {
        className = in.readString();
        classId = in.readInt();
        // Builds a fresh ArrayList from the typed list written by writeTypedList. If a null list
        // was written, this returns null rather than an empty list.
        pendingHomework = in.createTypedArrayList(SubjectItem.CREATOR);
    }

    public static final Creator<HomeworkStatus> CREATOR = new Creator<HomeworkStatus>() {
        @Override
        public HomeworkStatus createFromParcel(Parcel in) {
            return new HomeworkStatus(in);
        }

        @Override
        public HomeworkStatus[] newArray(int size) {
            return new HomeworkStatus[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public ArrayList<SubjectItem> getPendingHomework() {
        return pendingHomework;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(classId);
        dest.writeTypedList(pendingHomework);
    }
}
