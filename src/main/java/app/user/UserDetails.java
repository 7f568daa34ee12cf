package app.user;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.URLUtil;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import util.SessionPrefs;

/** Who wrote a comment: the name and the photo path that the server sends with it. */
public class UserDetails implements Parcelable {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("PhotoPath")
    private String photoPath;

    public String getName() {
        return name;
    }

    /**
     * The writer's photo as an address: the path itself when it is one, else the school's picture
     * folder on the server (baseUrl + "Pics/" + school code + "/" + path); "" when there is none.
     */
    public String getPhotoUrl(Context context) {
        if (photoPath == null || photoPath.isEmpty()) {
            return "";
        }
        if (URLUtil.isValidUrl(photoPath)) {
            return photoPath;
        }
        return SessionPrefs.getBaseUrl(context) + "Pics/" + SessionPrefs.getSchoolCode(context) + "/" + photoPath;
    }

    protected UserDetails(Parcel in) {
        name = in.readString();
        photoPath = in.readString();
    }

    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(photoPath);
    }
}
