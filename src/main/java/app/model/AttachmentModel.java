/*
 * Holds a file reference parsed by Gson and, as a Parcelable, can be put in an Intent or Bundle to
 * reach another screen. Only Gson or CREATOR creates instances.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A file attached to a notice or homework: its stored name and its extension. */
public class AttachmentModel implements Parcelable {
    @Expose
    @SerializedName("FileName")
    private String fileName;
    @Expose
    @SerializedName("Extension")
    private String extension;

    /**
     * Reads fileName and then extension, the order writeToParcel writes them; readString and
     * writeString carry null through, so a missing extension stays null.
     */
    protected AttachmentModel(Parcel in) {
        fileName = in.readString();
        extension = in.readString();
    }

    public static final Creator<AttachmentModel> CREATOR = new Creator<AttachmentModel>() {
        @Override
        public AttachmentModel createFromParcel(Parcel in) {
            return new AttachmentModel(in);
        }

        @Override
        public AttachmentModel[] newArray(int size) {
            return new AttachmentModel[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    public String getExtension() {
        return extension;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(extension);
    }
}
