/*
 * A plain id and name pair, built in code and passable between Android components as a Parcelable.
 * It has no JSON mapping and no setters, so its values are fixed at construction.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IdName implements Parcelable {
    private int id;
    private String name;

    public IdName(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the int and then the string, the same order writeToParcel writes them.
     */
    protected IdName(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public static final Creator<IdName> CREATOR = new Creator<IdName>() {
        @Override
        public IdName createFromParcel(Parcel in) {
            return new IdName(in);
        }

        @Override
        public IdName[] newArray(int size) {
            return new IdName[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
