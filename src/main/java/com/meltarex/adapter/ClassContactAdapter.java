/*
 * Lists class contacts and lets the user dial a number or open a photo full screen. The adapter
 * owns its list: addItems appends and clear empties, each then redrawing every row.
 * onBindViewHolder picks a row form from the item's selected flag. Unselected rows show name and
 * number only when non-empty and wire the phone icon to place a call. Selected rows load a photo
 * with Glide that opens an image viewer when tapped. Other taps reach OnContactClickListener
 * through the position tag written at bind time.
 */
package com.meltarex.adapter;

import android.content.Intent;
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

public class ClassContactAdapter extends RecyclerView.Adapter<ClassContactAdapter.ViewHolder> {

    /**
     * May be null; ViewHolder.onClick then ignores every tap.
     */
    private final OnContactClickListener listener;
    private final List<TeacherClass> items = new ArrayList<>();


    public ClassContactAdapter(OnContactClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so call clear first to swap the whole content.
     */
    public void addItems(List<TeacherClass> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }


    @Override
    public ClassContactAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_parent_contact_number, parent, false);
        return new ClassContactAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both the row and the phone icon carry the position tag because ViewHolder.onClick reads
        // it from whichever of them was clicked.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        TeacherClass event = items.get(position);
        // Keeps each item's stored index equal to its current list position, writing it only when
        // it differs.
        if (event.getIndex() != position)
            event.setIndex(position);
        if (!event.isSelected()) {
            if (!TextUtils.isEmpty(event.getName())) {
                holder.mParentName.setText(event.getName());
                holder.mParentName.setVisibility(View.VISIBLE);
            } else holder.mParentName.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(event.getContactNo())) {
                holder.mPrentPhoneNumber.setText(event.getContactNo());
                holder.mPrentPhoneNumber.setVisibility(View.VISIBLE);
            } else holder.mPrentPhoneNumber.setVisibility(View.GONE);
            // User type 1 hides the phone icon and any other type shows it; this overrides the
            // visibility set when the holder was created.
            if (SessionPrefs.getUserType(holder.mPrentPhoneNumber.getContext()) == 1)
                holder.mImgPhone.setVisibility(View.GONE);
            else
                holder.mImgPhone.setVisibility(View.VISIBLE);
            // Replaces the holder's own listener on the phone icon for this row, so an icon tap
            // dials instead of reaching OnContactClickListener.
            holder.mImgPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The call action dials straight away, with no dialler screen in between,
                    // which is why the CALL_PHONE check below comes first.
                    Intent intent = new Intent("android.intent.action.CALL");
                    // The number is read back from the text view, not the item, with colons and
                    // outer spaces removed; for example ": 98765, 91234" becomes "98765, 91234".
                    String phone = holder.mPrentPhoneNumber.getText().toString().replace(":", "").trim();
                    // only the first of several comma-separated numbers is dialled
                    intent.setData(Uri.parse("tel:" + (phone.contains(",") ? phone.split(",")[0] : phone)));
                    // The call is started only when ContextCompat.checkSelfPermission returns 0 for CALL_PHONE. Any other
                    // result returns without a call or a prompt.
                    if (ContextCompat.checkSelfPermission(view.getContext(), "android.permission.CALL_PHONE") != 0) {
                        return;
                    }
                    view.getContext().startActivity(intent);
                }
            });

        } else {
            // Selected rows set name and number unconditionally, without the empty-text hiding
            // used for unselected rows.
            holder.mParentName.setText(event.getName());
            holder.mPrentPhoneNumber.setText(event.getContactNo());
            holder.imgKid.setVisibility(View.VISIBLE);
            // Photo URL is base URL + "Pics/" + school code + "/" + file name with spaces as %20.
            // For example, file "my pic.jpg" under school code S1 ends in "Pics/S1/my%20pic.jpg".
            // The placeholder shows while it loads.
            if (event.getPic() != null && !TextUtils.isEmpty(event.getPic())) {
                Glide.with(holder.imgKid.getContext())
                        .load(SessionPrefs.getBaseUrl(holder.mPrentPhoneNumber.getContext()) + "Pics/"
                                + SessionPrefs.getSchoolCode(holder.mPrentPhoneNumber.getContext())
                                + "/" + event.getPic().replace(" ", "%20"))
                        .placeholder(R.drawable.person_image_empty).into(holder.imgKid);
                holder.imgKid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewer gets a one-image list opened at index 0, and the item is
                        // looked up by getAdapterPosition at tap time.
                        ArrayList<String> images = new ArrayList<>();
                        images.add(SessionPrefs.getBaseUrl(holder.mPrentPhoneNumber.getContext()) + "Pics/"
                                + SessionPrefs.getSchoolCode(holder.mPrentPhoneNumber.getContext()) + "/"
                                + items.get(holder.getAdapterPosition()).getPic());
                        view.getContext()
                                .startActivity(new Intent(view.getContext(), ImageSlideActivtiy.class)
                                .putStringArrayListExtra("meltarex.intent.extra.IMAGES", images)
                                .putExtra("meltarex.intent.extra.is_event", true)
                                .putExtra(AppUtils.EXTRA_POSITION, 0));
                    }
                });
            } else {
                // With no picture the placeholder is set directly, which also replaces any photo
                // left from a recycled row.
                holder.imgKid.setImageResource(R.drawable.person_image_empty);
            }
            holder.mImgPhone.setVisibility(View.VISIBLE);
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.txt_Parent)
        TextView mParentName;
        @BindView(R.id.txt_Phone)
        TextView mPrentPhoneNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Initial visibility by user type; onBindViewHolder sets it again for each row, so
            // this state lasts only until the first bind.
            if (SessionPrefs.getUserType(mImgPhone.getContext()) == 1)
                mImgPhone.setVisibility(View.VISIBLE);
            else
                mImgPhone.setVisibility(View.GONE);
            // Both the icon and the row route here, but on unselected rows bind later replaces the
            // icon's listener.
            mImgPhone.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;
            // Every id takes the default branch, so icon and row taps are handled alike: the item
            // at the tagged position goes to the listener.
            switch (view.getId()) {
                default:
                    listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)));
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by the host to react to a tapped contact.
     */
    public interface OnContactClickListener {
        /**
         * Called when an item in the list is clicked
         *
         * @param view     view clicked
         * @param contacts clicked item
         */
        void onItemClick(View view, TeacherClass contacts);
    }
}
