/*
 * Models a category with an id, a name and two color strings. It is either filled by Gson through
 * the serialized names or built by hand, and it moves between Android components as a Parcelable.
 * Both parcel methods use one order: id, color, name, RGB color.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category implements Parcelable {
    @Expose
    @SerializedName("CategoryId")
    private int categoryId;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;

    /**
     * Builds a category locally from only an id and a name. color and rgbColor stay null, which
     * the parcel methods accept because Parcel strings may be null.
     */
    public Category(int categoryId, String name) {
        this.categoryId = categoryId;
        this.name = name;
    }

    /**
     * The read order must mirror writeToParcel, where color comes before name, not the order in
     * which the fields are declared.
     */
    protected Category(Parcel in) {
        categoryId = in.readInt();
        color = in.readString();
        name = in.readString();
        rgbColor = in.readString();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public int getCategoryId() {
        return categoryId;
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
        dest.writeInt(categoryId);
        dest.writeString(color);
        dest.writeString(name);
        dest.writeString(rgbColor);
    }
}
