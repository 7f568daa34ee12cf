/*
 * One syllabus entry read from JSON: class, subject, topic, sub-topic and teacher, plus its
 * syllabus id. It is parcelled for passing between Android components. The five strings are
 * written before the int id, and the Parcel constructor reads them back in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyllabusDetail implements Parcelable {
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("SubTopic")
    private String subTopic;
    @Expose
    @SerializedName("Subject")
    private String subject;
    @Expose
    @SerializedName("Topic")
    private String topic;
    @Expose
    @SerializedName("Teacher")
    private String teacher;
    /**
     * The only public field. syllabusId has no getter or setter, so it is read or changed
     * directly, and the parcel receives whatever value it holds when writeToParcel runs.
     */
    @Expose
    @SerializedName("SyllabusId")
    public int syllabusId;

    protected SyllabusDetail(Parcel in) {
        className = in.readString();
        subTopic = in.readString();
        subject = in.readString();
        topic = in.readString();
        teacher = in.readString();
        syllabusId = in.readInt();
    }

    public static final Creator<SyllabusDetail> CREATOR = new Creator<SyllabusDetail>() {
        @Override
        public SyllabusDetail createFromParcel(Parcel in) {
            return new SyllabusDetail(in);
        }

        @Override
        public SyllabusDetail[] newArray(int size) {
            return new SyllabusDetail[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(subTopic);
        dest.writeString(subject);
        dest.writeString(topic);
        dest.writeString(teacher);
        dest.writeInt(syllabusId);
    }
}
