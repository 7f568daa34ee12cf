/*
 * Holds one planner entry parsed by Gson and passes it between screens as a Parcelable. Gson fills
 * the five mapped fields, while syllabus comes only from setSyllabus or from a parcel. Syllabus is
 * written into parcels but has no getter here, so this class only carries it along.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A planner (diary) entry: id, text, file, creation and modified dates ("MMM dd yyyy hh:mma"),
 * and its syllabus kept as raw JSON text.
 */
public class DiaryEntry implements Parcelable {
    @Expose
    @SerializedName("DiaryId")
    private String diaryId;
    @Expose
    @SerializedName("Text")
    private String text;
    @Expose
    @SerializedName("FileUrl")
    private String fileUrl;
    @Expose
    @SerializedName("CreationDate")
    private String creationDate;
    @Expose
    @SerializedName("ModifiedDate")
    private String modifiedDate;
    // Set by the caller from the entry's "Syllabus" array, so it carries no JSON mapping.
    private String syllabus;

    /**
     * Reads six strings in writeToParcel's order, syllabus last; a field added to one method but
     * not the other shifts every later read.
     */
    protected DiaryEntry(Parcel in) {
        diaryId = in.readString();
        text = in.readString();
        fileUrl = in.readString();
        creationDate = in.readString();
        modifiedDate = in.readString();
        syllabus = in.readString();
    }

    public static final Creator<DiaryEntry> CREATOR = new Creator<DiaryEntry>() {
        @Override
        public DiaryEntry createFromParcel(Parcel in) {
            return new DiaryEntry(in);
        }

        @Override
        public DiaryEntry[] newArray(int size) {
            return new DiaryEntry[size];
        }
    };

    /**
     * The diary id is kept as a string, as the field is declared, even though it identifies the
     * entry.
     */
    public String getDiaryId() {
        return diaryId;
    }

    public String getText() {
        return text;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    /**
     * Takes the syllabus as already serialized text; set it before parceling, because the parcel
     * copies whatever is here at write time, and null if it was never set.
     */
    public void setSyllabus(String syllabus) {
        this.syllabus = syllabus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(diaryId);
        dest.writeString(text);
        dest.writeString(fileUrl);
        dest.writeString(creationDate);
        dest.writeString(modifiedDate);
        dest.writeString(syllabus);
    }
}
