/*
 * Holds one health checkup visit, parsed from JSON by Gson names: date, observer, height, weight,
 * hair, nails, anemia and other findings, tied to a health card id. It crosses component
 * boundaries as a Parcelable. writeToParcel writes nine values and the Parcel constructor reads
 * them back in the same order. The class offers getters only.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HealthRecord implements Parcelable {
    @Expose
    @SerializedName("DateOfVisit")
    private String dateOfVisit;
    @Expose
    @SerializedName("Gen_Anemia")
    private boolean genAnemia;
    @Expose
    @SerializedName("Gen_Hair")
    private String genHair;
    @Expose
    @SerializedName("Gen_Height")
    private int genHeight;
    @Expose
    @SerializedName("Gen_Nails")
    private boolean genNails;
    @Expose
    @SerializedName("Gen_OtherFindings")
    private String genOtherFindings;
    @Expose
    @SerializedName("Gen_Weight")
    private int genWeight;
    @Expose
    @SerializedName("HealthCardId")
    private int healthCardId;
    @Expose
    @SerializedName("ObserverName")
    private String observerName;

    /**
     * Each boolean travels as one byte, and any nonzero byte reads as true, matching the 1 or 0
     * that writeToParcel writes. The two flag bytes sit between strings and ints, so changing the
     * order in either method shifts every later value.
     */
    protected HealthRecord(Parcel in) {
        dateOfVisit = in.readString();
        genAnemia = in.readByte() != 0;
        genHair = in.readString();
        genHeight = in.readInt();
        genNails = in.readByte() != 0;
        genOtherFindings = in.readString();
        genWeight = in.readInt();
        healthCardId = in.readInt();
        observerName = in.readString();
    }

    public static final Creator<HealthRecord> CREATOR = new Creator<HealthRecord>() {
        @Override
        public HealthRecord createFromParcel(Parcel in) {
            return new HealthRecord(in);
        }

        @Override
        public HealthRecord[] newArray(int size) {
            return new HealthRecord[size];
        }
    };

    public String getDateOfVisit() {
        return dateOfVisit;
    }

    public int getGenHeight() {
        return genHeight;
    }

    public int getGenWeight() {
        return genWeight;
    }

    public int getHealthCardId() {
        return healthCardId;
    }

    public String getGenHair() {
        return genHair;
    }

    public boolean isGenAnemia() {
        return genAnemia;
    }

    public String getGenOtherFindings() {
        return genOtherFindings;
    }

    public String getObserverName() {
        return observerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateOfVisit);
        // For a record with genAnemia true and genNails false, the parcel gets byte 1 at the
        // second position and byte 0 at the fifth. The positions are counted as dateOfVisit,
        // genAnemia, genHair, genHeight, genNails.
        dest.writeByte((byte) (genAnemia ? 1 : 0));
        dest.writeString(genHair);
        dest.writeInt(genHeight);
        dest.writeByte((byte) (genNails ? 1 : 0));
        dest.writeString(genOtherFindings);
        dest.writeInt(genWeight);
        dest.writeInt(healthCardId);
        dest.writeString(observerName);
    }
}
