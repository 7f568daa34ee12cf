/*
 * Shows TeacherClass entries in one of two modes chosen by isSelected. Unselected items show the
 * class and subject names, and the phone icon appears only for user type 1. Selected items show
 * the name, contact number and a Glide-loaded photo, with the phone icon always shown. Row and
 * icon taps reach the listener through a position tag set at bind. In unselected mode, bind
 * replaces the phone icon's handler with a direct call action.
 */
package com.meltarex.adapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.ImageSlideActivtiy;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.TeacherClass;

import util.AppUtils;
import util.SessionPrefs;

/**
 * Adapter
 */
public class ParentContactAdapter extends RecyclerView.Adapter<ParentContactAdapter.ViewHolder> {

    /**
     * Owned by the adapter; each change redraws all rows.
     */
    private final List<TeacherClass> items;
    private final ParentContactClickListener listener;

    public ParentContactAdapter(ParentContactClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends; clear first to replace the contents.
     */
    public void addItems(List<TeacherClass> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        final TeacherClass item = items.get(position);
        // Keeps each model's index equal to its current row, so this bind writes into the item
        // objects.
        if (item.getIndex() != position) {
            item.setIndex(position);
        }
        if (SessionPrefs.getUserType(holder.imgKid.getContext()) == 1) {
            holder.mImgPhone.setVisibility(View.VISIBLE);
        } else {
            holder.mImgPhone.setVisibility(View.GONE);
        }
        if (!item.isSelected()) {
            if (!TextUtils.isEmpty(item.getClassName())) {
                holder.mParentName.setText(item.getClassName());
                holder.mParentName.setVisibility(View.VISIBLE);
            } else {
                holder.mParentName.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getSubjectName())) {
                holder.mPrentPhoneNumber.setText(item.getSubjectName());
                holder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
            } else {
                holder.mPrentPhoneNumber.setVisibility(View.GONE);
            }
            // This replaces the holder's own listener on the phone icon, so in this mode a tap
            // starts a call instead of notifying the adapter listener.
            holder.mImgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // The number comes from the text now shown in the second line. Colons are
                    // removed, the text is trimmed, and only the part before the first comma is
                    // kept. For example, " : 98765, 12345" becomes "98765".
                    String phone = holder.mPrentPhoneNumber.getText().toString().replace(":", "").trim();
                    if (phone.contains(",")) phone = phone.split(",")[0];
                    intent.setData(Uri.parse("tel:" + phone));
                    // Without CALL_PHONE permission the tap simply returns; no permission request
                    // is made here.
                    if (ContextCompat.checkSelfPermission(holder.mPrentPhoneNumber.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    holder.mImgPhone.getContext().startActivity(intent);
                }
            });
        } else {
            holder.mParentName.setText(item.getName());
            holder.mPrentPhoneNumber.setText(item.getContactNo());
            holder.imgKid.setVisibility(View.VISIBLE);
            if (item.getPic() != null && !TextUtils.isEmpty(item.getPic())) {
                // The photo URL is the base URL, then "Pics/", then the school code, a slash and
                // the file name; the placeholder shows while Glide loads.
                String imageUrl = SessionPrefs.getBaseUrl(holder.imgKid.getContext()) + "Pics/" + SessionPrefs.getSchoolCode(holder.imgKid.getContext())+"/"+  item.getPic();
                Glide.with(holder.imgKid.getContext())
                        .load(imageUrl)
                        .placeholder(R.drawable.person_image_empty)
                        .into(holder.imgKid);
                holder.imgKid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> images = new ArrayList<>();
                        // The item is read through getAdapterPosition at tap time, and the viewer
                        // opens on a one-image list at index 0.
                        images.add(SessionPrefs.getBaseUrl( holder.imgKid.getContext()) + "Pics/" + SessionPrefs.getSchoolCode(holder.imgKid.getContext())+"/"+  items.get(holder.getAdapterPosition()).getPic());
                         holder.mImgPhone.getContext().startActivity(new Intent( holder.mImgPhone.getContext(), ImageSlideActivtiy.class).
                                 putStringArrayListExtra("meltarex.intent.extra.IMAGES", images).
                                 putExtra("meltarex.intent.extra.is_event", true).putExtra(AppUtils.KEY_CURRENT_IMAGE_INDEX, 0));
                    }
                });
            } else {
                holder.imgKid.setImageResource(R.drawable.person_image_empty);
            }
            // In this mode the icon is shown regardless of user type, overriding the check above.
            holder.mImgPhone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ParentContactClickListener {
        void onItemClick(View v, TeacherClass item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_Parent)
        TextView mParentName;
        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        /**
         * Binding runs first so the fields exist before listeners are attached.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mImgPhone.setOnClickListener(this);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            if (listener == null) return;
            v.getId();
            // The item is found through the position tag written in onBindViewHolder; both
            // clickable views receive that tag there.
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }
}
