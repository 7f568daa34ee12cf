/*
 * Shows drivers as header rows, each followed by its route rows, in one flat RecyclerView list,
 * and lets the user fold a driver's routes in and out. Row type 0 is a header bound from a
 * guardian record and type 1 is a child bound from a route; getItemViewType and onCreateViewHolder
 * pick the holder and layout from that type. Collapsing moves the child rows out of the flat list
 * into the header item's children list, and expanding puts them back, so a null header.children
 * means the routes are shown. Row clicks reach the listener with the position tagged at bind time.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.ImageSlideActivtiy;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.DriverListItem;
import app.model.GuardianItem;
import app.model.TransportRoute;

import util.AppUtils;
import util.SessionPrefs;

public class DriverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list of all visible rows in display order. A collapsed header keeps its hidden children
     * itself, so they are not in this list.
     */
    private final List<DriverListItem> items = new ArrayList<>();
    /**
     * Called from the holders' row click handlers, which return early when it is null.
     */
    private OnItemClickListener listener;

    public DriverAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so calling this twice shows both batches; the whole list is
     * then redrawn.
     */
    public void addItems(List<DriverListItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is stored on the row so the holders' click handlers can look the item up
        // from the tapped view.
        holder.itemView.setTag(R.id.tag_view_position, position);
        final DriverListItem item = items.get(position);
        switch (item.type) {
            case 0:
                final HeaderViewHolder header = (HeaderViewHolder) holder;
                header.bind(item.data);
                // Non-null children means collapsed: an up arrow shows when there are hidden
                // routes and no icon when the list is empty. Null means expanded and shows a down
                // arrow.
                if (item.children != null) {
                    if (item.children.size() > 0) {
                        header.expandIcon.setVisibility(View.VISIBLE);
                        header.expandIcon.setBackground(AppUtils.getTintedDrawable(header.expandIcon.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp, R.color.gray, true));
                    } else {
                        header.expandIcon.setVisibility(View.GONE);
                    }
                } else {
                    header.expandIcon.setVisibility(View.VISIBLE);
                    header.expandIcon.setBackground(AppUtils.getTintedDrawable(header.expandIcon.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp, R.color.gray, true));
                }
                // Replaces the click listener the HeaderViewHolder set on its own row, so a bound
                // header toggles its routes instead of notifying the listener.
                header.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.children == null) {
                            // Collapse: move the following child rows into the header item
                            header.expandIcon.setBackground(AppUtils.getTintedDrawable(header.expandIcon.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp, R.color.gray, true));
                            item.children = new ArrayList<>();
                            // Finds the header's current index rather than using the bound
                            // position, since toggles above it shift the rows.
                            int index = items.indexOf(item);
                            int count = 0;
                            // Takes only the consecutive type 1 rows right after the header,
                            // stopping at the next header or the list end. For example, a header
                            // at 2 with routes at 3, 4 and 5 removes index 3 three times and
                            // reports 3 rows removed starting at 3.
                            while (items.size() > index + 1 && items.get(index + 1).type == 1) {
                                item.children.add(items.remove(index + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(index + 1, count);
                        } else {
                            // Expand: put the stored child rows back after the header
                            header.expandIcon.setBackground(AppUtils.getTintedDrawable(header.expandIcon.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp, R.color.gray, true));
                            int index = items.indexOf(item);
                            // count starts at the first insert index and ends one past the last.
                            // For a header at 2 with three stored routes it goes from 3 to 6, and
                            // 6 - 2 - 1 = 3 rows are reported inserted at 3.
                            int count = index + 1;
                            for (DriverListItem i : item.children) {
                                items.add(count++, i);
                            }
                            notifyItemRangeInserted(index + 1, count - index - 1);
                            // Cleared only after reinsertion, which marks the header as expanded
                            // for the next bind and the next click.
                            item.children = null;
                        }
                    }
                });
                break;
            case 1:
                ListChildViewHolder lgc = (ListChildViewHolder) holder;
                lgc.bind(item.data1);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewType) {
            case 0: {
                View view = mInflater.inflate(R.layout.adapter_driver, parent, false);
                return new HeaderViewHolder(view);
            }
            case 1: {
                View view = mInflater.inflate(R.layout.adapter_child_buses, parent, false);
                return new ListChildViewHolder(view);
            }
        }
        // Only view types 0 and 1 have a layout; any other type returns null.
        return null;
    }

    /**
     * Receives the clicked view, its row item and its bound position, or -1 when the row carries
     * no position tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, DriverListItem item, int position);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_Name)
        TextView mTxtName;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_licenseNumber)
        TextView mTxtLicenseNumber;

        final CircleImageView avatar;
        final ImageView expandIcon;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            avatar = view.findViewById(R.id.imgDriver);
            expandIcon = view.findViewById(R.id.img_expand);
        }

        @SuppressLint("SetTextI18n")
        void bind(final GuardianItem guardian) {
            mTxtName.setText(guardian.getName());
            mTxtContactNumber.setText("Contact Number : " + guardian.getContactNumber());
            mTxtLicenseNumber.setText("License No. : " + guardian.getLicenseNumber());
            // Tapping the contact number dials it through AppUtils, using the guardian captured
            // for this bind.
            mTxtContactNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtils.dialNumber(avatar.getContext(), guardian.getContactNumber());
                }
            });
            String imgUrl = "";
            // The photo URL is the session base URL, then Pics/, the school code, a slash and the
            // image name. A failed load falls back to the empty-person drawable.
            if (guardian.getImage() != null && !TextUtils.isEmpty(guardian.getImage())) {
                imgUrl = SessionPrefs.getBaseUrl(avatar.getContext()) + "Pics/" + SessionPrefs.getSchoolCode(avatar.getContext()) + "/" + guardian.getImage();
                avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ArrayList<String> imgList = new ArrayList<>();
                        // Rebuilds the URL from the item at the holder's current adapter position
                        // rather than from the captured guardian. It then opens the image slider
                        // with that single image at index 0.
                        imgList.add(SessionPrefs.getBaseUrl(avatar.getContext()) + "Pics/" + SessionPrefs.getSchoolCode(avatar.getContext()) + "/" + items.get(getAdapterPosition()).data.getImage());
                        avatar.getContext().startActivity(new Intent(avatar.getContext(), ImageSlideActivtiy.class).putStringArrayListExtra("meltarex.intent.extra.IMAGES", imgList).putExtra("meltarex.intent.extra.is_event", true).putExtra(AppUtils.EXTRA_POSITION, 0));
                    }
                });
                Glide.with(avatar.getContext()).load(imgUrl).error(R.drawable.person_image_empty).into(avatar);
            } else {
                // Without an image, the old click handler and any pending Glide load of the
                // recycled row are dropped before the placeholder is set, so a late load cannot
                // overwrite it.
                avatar.setOnClickListener(null);
                Glide.with(avatar.getContext()).clear(avatar);
                avatar.setImageResource(R.drawable.person_image_empty);
            }
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;

            // Reads the position tag written in onBindViewHolder; the item below is fetched with
            // the same tag.
            int position = view.getTag(R.id.tag_view_position) != null
                    ? (int) view.getTag(R.id.tag_view_position)
                    : -1;

            listener.onItemClick(view, (DriverListItem) items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }

    class ListChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_titile)
        TextView mTxtName;
        @BindView(R.id.txt_Bus_state)
        TextView mVehiclStatus;


        ListChildViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

        }

        void bind(TransportRoute child) {
            mTxtName.setText(child.getRouteNo());
            mVehiclStatus.setText(child.getRouteType());
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;

            int position = view.getTag(R.id.tag_view_position) != null
                    ? (int) view.getTag(R.id.tag_view_position)
                    : -1;

            listener.onItemClick(view, (DriverListItem) items.get((int) view.getTag(R.id.tag_view_position)), position);

        }
    }
}
