/*
 * Records an absence entry as five strings read from JSON by Gson names: an absent teacher, a
 * class, a day name, a period and another teacher. It is a Parcelable whose values go out and come
 * back in the order absentTeacher, className, dayName, period, teacher.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherAbsence implements Parcelable {
    @Expose
    @SerializedName("AbsentTeacher")
    private String absentTeacher;
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("DayName")
    private String dayName;
    @Expose
    @SerializedName("Period")
    private String period;
    @Expose
    @SerializedName("Teacher")
    private String teacher;

    /**
     * All five values are strings, so a mismatch between this order and writeToParcel would not
     * fail at runtime. It would only swap texts, for example showing the day name where the class
     * belongs.
     */
    protected TeacherAbsence(Parcel in) {
        absentTeacher = in.readString();
        className = in.readString();
        dayName = in.readString();
        period = in.readString();
        teacher = in.readString();
    }

    public static final Creator<TeacherAbsence> CREATOR = new Creator<TeacherAbsence>() {
        @Override
        public TeacherAbsence createFromParcel(Parcel in) {
            return new TeacherAbsence(in);
        }

        @Override
        public TeacherAbsence[] newArray(int size) {
            return new TeacherAbsence[size];
        }
    };

    public String getAbsentTeacher() {
        return absentTeacher;
    }

    public String getClassName() {
        return className;
    }

    public String getDayName() {
        return dayName;
    }

    public String getTeacher() {
        return teacher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absentTeacher);
        dest.writeString(className);
        dest.writeString(dayName);
        dest.writeString(period);
        dest.writeString(teacher);
    }
}
