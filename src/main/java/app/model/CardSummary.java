/*
 * Holds one card-count summary row from JSON: a count, a colour in hex and RGB notation, and a
 * title. It is Parcelable so that StudentProfile can parcel a list of these rows. The count is
 * kept as a string, not a number, and rgbColor is parsed and parcelled but has no getter.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardSummary implements Parcelable {
    @Expose
    @SerializedName("CardCount")
    private String cardCount;
    @Expose
    @SerializedName("HexColor")
    private String hexColor;
    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;
    @Expose
    @SerializedName("Title")
    private String title;

    /**
     * Reads the four strings in the order writeToParcel writes them. Since all four are strings,
     * swapping two reads would not throw; for example, the hex colour would quietly appear as the
     * count.
     */
    protected CardSummary(Parcel in) {
        cardCount = in.readString();
        hexColor = in.readString();
        rgbColor = in.readString();
        title = in.readString();
    }

    public static final Creator<CardSummary> CREATOR = new Creator<CardSummary>() {
        @Override
        public CardSummary createFromParcel(Parcel in) {
            return new CardSummary(in);
        }

        @Override
        public CardSummary[] newArray(int size) {
            return new CardSummary[size];
        }
    };

    public String getCardCount() {
        return cardCount;
    }

    public String getHexColor() {
        return hexColor;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardCount);
        dest.writeString(hexColor);
        dest.writeString(rgbColor);
        dest.writeString(title);
    }
}
