/*
 * Shows OfficeContactModel entries as rows of name and phone number and reports taps on a row or
 * its phone icon to an OfficeContactItemListener. onBindViewHolder tags both the row and the icon
 * with the position. The shared click handler reads the tag of whichever view was tapped to look
 * up the item, and the listener receives that view, so it can tell an icon tap from a row tap.
 */
package com.meltarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.OfficeContactModel;

public class OfficeContactAdapter extends RecyclerView.Adapter<OfficeContactAdapter.ViewHolder> {

    private final OfficeContactItemListener listener;

    private final List<OfficeContactModel> items = new ArrayList<>();


    public OfficeContactAdapter(OfficeContactItemListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current list and rebinds all rows.
     */
    public void addItems(List<OfficeContactModel> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;
        @BindView(R.id.txt_Parent)
        TextView mParentName;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The icon and the whole row share one handler. The icon needs its own position tag
            // because its click delivers the icon view, not the row.
            mImgPhone.setOnClickListener(this);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            switch (v.getId()) {
            }

            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));

        }
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        // Without this tag the icon's click could not find its item, since the handler reads the
        // tag from the clicked view.
        viewHolder.mImgPhone.setTag(R.id.tag_view_position, position);
        OfficeContactModel item = items.get(position);

        // Keeps the model's own position field equal to its current index in the list, writing
        // only when the two differ.
        if (item.getPosition() != position) {
            item.setPosition(position);
        }
        viewHolder.mParentName.setText(item.getName());
        viewHolder.mPrentPhoneNumber.setText(item.getPhoneNumber());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.adapter_parent_contact_number, vg, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OfficeContactItemListener {
        void onItemClick(View view, OfficeContactModel item);
    }

}
