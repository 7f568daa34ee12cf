/*
 * Describes a file by name, path, MIME type and size, held as public mutable fields that can be
 * passed between components as a Parcelable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FileRecord implements Parcelable {
    public String name;
    public String path;

    public FileRecord(String name, String path, String mimeType, long size) {
        this.name = name;
        this.path = path;
        this.mimeType = mimeType;
        this.size = size;
    }

    public String mimeType;
    public long size;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(size);
    }

    public static final Creator<FileRecord> CREATOR = new Creator<FileRecord>() {
        @Override
        public FileRecord createFromParcel(Parcel in) {
            // Java evaluates arguments left to right. So the three readString calls and readLong
            // consume the parcel in the order writeToParcel wrote name, path, mimeType and size.
            return new FileRecord(in.readString(), in.readString(), in.readString(), in.readLong());
        }

        @Override
        public FileRecord[] newArray(int size) {
            return new FileRecord[size];
        }
    };
}
