/*
 * Represents a list row with a name, a picture and a note, plus a checked flag. Gson fills "Name"
 * and "Pic", or a caller builds the row with the four-argument constructor. checked and note have
 * no JSON key. setFirst and setEntity write those same two fields, so one instance cannot be both
 * a checkbox row and a group's first row with separate values.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectableItem implements Parcelable {
    @Expose
    @SerializedName("Name")
    private String name;
    private boolean checked;
    @Expose
    @SerializedName("Pic")
    private String pic;
    private String note;

    /**
     * Reads name, the checked byte (nonzero means true), pic and note, in the order writeToParcel
     * writes them.
     */
    protected SelectableItem(Parcel in) {
        name = in.readString();
        checked = in.readByte() != 0;
        pic = in.readString();
        note = in.readString();
    }

    /**
     * Stores the values as given, without checks, so a null name, pic or note stays null.
     */
    public SelectableItem(String name, boolean checked, String pic, String note) {
        this.name = name;
        this.checked = checked;
        this.pic = pic;
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public boolean isChecked() {
        return checked;
    }

    public static final Creator<SelectableItem> CREATOR = new Creator<SelectableItem>() {
        @Override
        public SelectableItem createFromParcel(Parcel in) {
            return new SelectableItem(in);
        }

        @Override
        public SelectableItem[] newArray(int size) {
            return new SelectableItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same flag that setFirst sets, so calling it on a group's first row also changes
     * whether that row is treated as first.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Writes the same field that setEntity sets, so it replaces a group name stored there.
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Marks the first row of a participant group (EventDetailActivity): the same flag as checked,
     * so the adapter shows that row's note, the group's name.
     */
    public void setFirst(boolean first) {
        this.checked = first;
    }

    /** The participant group's name (e.g. "Student"), kept as the note. */
    public void setEntity(String entity) {
        this.note = entity;
    }

    /**
     * checked is written as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeString(pic);
        dest.writeString(note);
    }
}
