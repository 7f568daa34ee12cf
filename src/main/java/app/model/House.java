/*
 * Holds a house id and name pair, read from JSON or built in code, that can be sent between
 * Android components as a Parcelable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class House implements Parcelable {
    @Expose
    @SerializedName("HouseId")
    private int houseId;
    @Expose
    @SerializedName("House")
    private String house;

    /**
     * Leaves houseId at 0 and the name null. There are no setters, so these values stay unless a
     * JSON library fills the fields.
     */
    public House() {
    }

    /**
     * Builds an entry in code. For example, House(3, "Blue") gives getHouseId() 3 and getHouse()
     * "Blue".
     */
    public House(int houseId, String houseName) {
        this.houseId = houseId;
        this.house = houseName;
    }

    protected House(Parcel in) {
        houseId = in.readInt();
        house = in.readString();
    }

    public static final Creator<House> CREATOR = new Creator<House>() {
        @Override
        public House createFromParcel(Parcel in) {
            return new House(in);
        }

        @Override
        public House[] newArray(int size) {
            return new House[size];
        }
    };

    public int getHouseId() {
        return houseId;
    }

    public String getHouse() {
        return house;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(houseId);
        dest.writeString(house);
    }
}
