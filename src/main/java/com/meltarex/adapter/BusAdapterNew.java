/*
 * Shows buses as heading rows, each optionally followed by route child rows, all in one flat list
 * where each item's type picks the row kind. Tapping a heading collapses or expands it by moving
 * its child items between the flat list and the heading's children field. children is null while
 * the routes are visible and holds a list while they are hidden. Heading rows show the bus number
 * and a moving or stopped state. Child rows show the route number, the route type and an on-trip
 * marker, and a tap on a child reports the item and its adapter position to the listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.BusListItem;
import app.model.BusStatus;
import app.model.TransportRoute;

import util.AppUtils;

public class BusAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A flat list in display order: each type 0 heading is followed by the type 1 items that
     * belong to it, up to the next heading.
     */
    private final List<BusListItem> items = new ArrayList<>();
    private BusAdapterClickListener clickListener;

    public BusAdapterNew(BusAdapterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void addItems(List<BusListItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type doubles as the view type, so onCreateViewHolder receives 0 or 1 for the
        // items shown.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        holder.itemView.setTag(R.id.tag_view_position, position);

        int viewType = getItemViewType(position);
        final BusListItem item = items.get(position);
        // 0 = bus heading row, 1 = route child row
        switch (viewType) {
            case 0: {
                final HeaderViewHolder header = (HeaderViewHolder) holder;
                header.bind(item.busStatus);
                // Choosing the arrow: null children means the routes are shown, so the arrow
                // points down. A non-empty list means they are folded away, so it points up. An
                // empty list hides the arrow because there is nothing to expand.
                if (item.children != null) {
                    if (item.children.size() > 0) {
                        header.mImgExpand.setVisibility(View.VISIBLE);
                        header.mImgExpand.setBackground(AppUtils.getTintedDrawable(header.mImgExpand.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp, R.color.gray, true));
                    } else
                        header.mImgExpand.setVisibility(View.GONE);
                } else {
                    header.mImgExpand.setVisibility(View.VISIBLE);
                    header.mImgExpand.setBackground(AppUtils.getTintedDrawable(header.mImgExpand.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp, R.color.gray, true));
                }
                // This replaces the listener the holder set on itself in its constructor, so a
                // heading tap toggles its routes.
                header.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.children == null) {
                            // Collapse: move the following child rows into item.children
                            header.mImgExpand.setBackground(AppUtils.getTintedDrawable(header.mImgExpand.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp, R.color.gray, true));
                            item.children = new ArrayList<>();
                            // The position is looked up with indexOf at tap time, not taken from
                            // bind, because toggling headings above may have shifted this one. For
                            // example, with a heading at index 2 and three routes at 3 to 5, the
                            // loop removes index 3 three times, leaving itemsAdded at 3 and
                            // calling notifyItemRangeRemoved(3, 3).
                            int start = BusAdapterNew.this.items.indexOf(item);
                            int itemsAdded = 0;
                            // The loop stops at the end of the list or at the next heading, so
                            // only this heading's adjacent routes move into children.
                            while (BusAdapterNew.this.items.size() > start + 1 && BusAdapterNew.this.items.get(start + 1).type == 1) {
                                item.children.add(BusAdapterNew.this.items.remove(start + 1));
                                itemsAdded++;
                            }

                            notifyItemRangeRemoved(start + 1, itemsAdded);

                        } else {
                            header.mImgExpand.setBackground(AppUtils.getTintedDrawable(header.mImgExpand.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp, R.color.gray, true));
                            int start = BusAdapterNew.this.items.indexOf(item);
                            int index = start + 1;
                            for (BusListItem child : item.children) {
                                BusAdapterNew.this.items.add(index, child);
                                index++;
                            }

                            // The inserted count is index - start - 1. With start 2 and three
                            // children, index ends at 6, so the range starts at 3 and covers 3
                            // rows. children is then reset to null, which marks the heading as
                            // expanded.
                            notifyItemRangeInserted(start + 1, index - start - 1);
                            item.children = null;
                        }
                    }
                });
                break;
            }
            case 1: {
                ((ChildBusViewHolder) holder).bind(item.route);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewType) {
            case 0:
                View heading = inflater.inflate(R.layout.adapter_buses, parent, false);
                holder = new HeaderViewHolder(heading);
                break;
            case 1:
                View child = inflater.inflate(R.layout.adapter_child_buses, parent, false);
                holder = new ChildBusViewHolder(child);
                break;
        }

        return holder;
    }

    public interface BusAdapterClickListener {
        void onItemClick(View view, BusListItem item, int childPoistion);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.img_status)
        ImageView mImgBuses;
        @BindView(R.id.txt_titile)
        TextView mTxtName;
        @BindView(R.id.txt_Bus_state)
        TextView mVehiclStatus;
        @BindView(R.id.img_expand)
        ImageView mImgExpand;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(BusStatus busStatus) {
            mTxtName.setText(busStatus.getBusNo());
            if (busStatus.isOnTrip()) {
                mVehiclStatus.setText("Moving");
                mImgBuses.setBackground(mImgBuses.getContext().getResources().getDrawable(R.drawable.moving));
            } else {
                mVehiclStatus.setText("Stop");
                mImgBuses.setBackground(mImgBuses.getContext().getResources().getDrawable(R.drawable.stop));
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null) return;
            int childPosition = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                childPosition = (int) v.getTag(R.id.tag_view_position);
            }
            // The tag holds the row's adapter position, so childPosition here equals the heading's
            // own position, not an index among its children.
            clickListener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), childPosition);
        }
    }

    private class ChildBusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView titleText;
        final TextView stateText;
        final ImageView statusImage;

        ChildBusViewHolder(View view) {
            super(view);

            titleText = view.findViewById(R.id.txt_titile);
            stateText = view.findViewById(R.id.txt_Bus_state);
            statusImage = view.findViewById(R.id.img_status);

            view.setOnClickListener(this);
        }

        /**
         * When the route is not on a trip the marker is INVISIBLE rather than GONE, so it still
         * takes up its space in the row.
         */
        void bind(TransportRoute route) {
            titleText.setText(route.getRouteNo());
            stateText.setText(route.getRouteType());
            statusImage.setVisibility(route.isOnTrip() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (clickListener == null) return;
            int childPosition = -1;
            // The holder's current adapter position is used instead of a tag, so a tap during a
            // pending layout change, which reports NO_POSITION, is dropped.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                childPosition = getAdapterPosition();
            }
            if (childPosition == -1) return;
            clickListener.onItemClick(v, items.get(childPosition), childPosition);
        }
    }


}
