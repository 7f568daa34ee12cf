/*
 * Holds one issued item as Gson fills it from the server's JSON, matching each field by its
 * SerializedName; with no setters or constructor, the getters only read what parsing left.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An inventory item issued to a teacher (ListItemOfTeacher's IssuedItemListData rows). */
public class InventoryItem {
    @Expose
    @SerializedName("Id")
    private int id;
    @Expose
    @SerializedName("ItemName")
    private String itemName;
    @Expose
    @SerializedName("Quantity")
    private int quantity;
    @Expose
    @SerializedName("IssueDate")
    private String issueDate;
    /**
     * A missing Consumable key leaves this false, as a missing Quantity key leaves it 0.
     */
    @Expose
    @SerializedName("Consumable")
    private boolean consumable;

    public int getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public boolean isConsumable() {
        return consumable;
    }
}
