/*
 * Shows inventory items in a RecyclerView, paged in by addItems and emptied by clearItems, both of
 * which notify at once. Binding writes each item's name, a labelled quantity and issue date, and
 * its kind from isConsumable, as "Consumable" or "Non-consumable". A row click passes the item at
 * the holder's current position, with that position, to the listener when one is set.
 */
package com.meltarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import model.InventoryItem;

/** The inventory items issued to a teacher: name, quantity, issue date and kind. */
public class InventoryItemAdapter extends RecyclerView.Adapter<InventoryItemAdapter.ViewHolder> {

    /**
     * Used only to get the LayoutInflater for new rows.
     */
    private final Context context;
    private final List<InventoryItem> items = new ArrayList<>();
    private final ItemClickListener listener;

    public InventoryItemAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Appends a page to the list. */
    public void addItems(List<InventoryItem> page) {
        items.addAll(page);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_inventory_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        InventoryItem item = items.get(position);
        holder.mTxtName.setText(item.getItemName());
        // Labels are fixed English text joined to the raw values: a quantity of 3 shows "Quantity
        // - 3".
        holder.mTxtQuantity.setText("Quantity - " + item.getQuantity());
        holder.mTxtDate.setText("Issued on - " + item.getIssueDate());
        holder.mTxtKind.setText(item.isConsumable() ? "Consumable" : "Non-consumable");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mTxtName;
        final TextView mTxtQuantity;
        final TextView mTxtDate;
        final TextView mTxtKind;

        ViewHolder(View view) {
            super(view);
            mTxtName = view.findViewById(R.id.txtItemName);
            mTxtQuantity = view.findViewById(R.id.txtItemQuantity);
            mTxtDate = view.findViewById(R.id.txtItemIssueDate);
            mTxtKind = view.findViewById(R.id.txtItemKind);
            // The click handler is set once per holder and finds the item from the position at
            // click time. Taps are ignored when there is no listener or no position.
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, items.get(position), position);
                }
            });
        }
    }

    public interface ItemClickListener {
        void onItemClick(View v, InventoryItem item, int position);
    }
}
