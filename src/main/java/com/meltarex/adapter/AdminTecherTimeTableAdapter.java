/*
 * Shows timetable entries as cards in a RecyclerView list. Callers fill the list with addItems or
 * empty it with clearItems, and each of these rebinds every row. onBindViewHolder tags each
 * clickable view with its row position, sets the card colour and button visibility from the user
 * role and the entry's locked flag, and fills the text and photo. Taps on tagged views go through
 * ViewHolder.onClick to ItemClickListener. The dot button opens a popup menu through
 * PopupMenuClickListener, and MenuItemClickListener reads this adapter's items and listener
 * directly.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.ImageSlideActivtiy;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.TimetableEntry;

import util.AppUtils;
import util.SessionPrefs;

public class AdminTecherTimeTableAdapter extends RecyclerView.Adapter<AdminTecherTimeTableAdapter.ViewHolder> {


/**
 * Package-private so MenuItemClickListener can look entries up by position. The list order is the
 * adapter position order.
 */
final List<TimetableEntry> items = new ArrayList<>();
    /**
     * May be null. ViewHolder.onClick then ignores taps.
     */
    final ItemClickListener listener;

    public AdminTecherTimeTableAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current entries instead of replacing them, so call clearItems first to show a
     * fresh list.
     */
    public void addItems(List<TimetableEntry> addItems) {
        items.addAll(addItems);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every view that ViewHolder.onClick or the popup menu reads a position from gets the
        // position tag. imgKid is not tagged, because its listener uses getAdapterPosition
        // instead.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtTeacherName.setTag(R.id.tag_view_position, position);
        holder.mImgCategory.setTag(R.id.tag_view_position, position);

        final TimetableEntry entry = items.get(position);

        holder.imgSyllabus.setTag(R.id.tag_view_position, position);
        holder.imgHomework.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        // Keeps the entry's stored position in step with its row after the list changes.
        if (entry.getPosition() != position) entry.setPosition(position);

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        if (!TextUtils.isEmpty(entry.getBackgroundColor())) {
            holder.mCardView.setBackgroundColor(Color.parseColor(entry.getBackgroundColor()));
        } else {
            // Holders are recycled, so an entry without a colour must get the original background
            // back. Otherwise the card would keep the previous row's colour.
            holder.mCardView.setBackground(holder.defaultCardBackground);
        }

        // Role 2 gets a read-only row without action buttons
        if (SessionPrefs.getUserRole(holder.imgDot.getContext()) == 2) {
            holder.imgSyllabus.setVisibility(View.GONE);
            holder.imgHomework.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);
            holder.mImgCategory.setVisibility(View.GONE);
        }

        // A new listener is made on each bind, so it captures this row's holder and entry.
        holder.imgDot.setOnClickListener(new PopupMenuClickListener(this, holder, entry));
        // A locked entry hides the three action buttons for every role. The else branch shows them
        // again only for roles other than 2, so role 2 rows stay hidden as set above.
        if (entry.isLocked()) {
            holder.imgSyllabus.setVisibility(View.GONE);
            holder.imgHomework.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);
        } else if (SessionPrefs.getUserRole(holder.imgDot.getContext()) != 2) {
            holder.imgSyllabus.setVisibility(View.VISIBLE);
            holder.imgHomework.setVisibility(View.VISIBLE);
            holder.imgDot.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(entry.getTeacherName())) {
            // For example, teacher "X" marked as class incharge shows "Faculty: X(CL. Incharge)"
            // in red. Otherwise the row shows "Faculty: X" in black.
            if (entry.isClassIncharge()) {
                holder.mTxtTeacherName.setText("Faculty: " + entry.getTeacherName() + "(CL. Incharge)");
                holder.mTxtTeacherName.setTextColor(Color.RED);
            } else {
                holder.mTxtTeacherName.setText("Faculty: " + entry.getTeacherName());
                holder.mTxtTeacherName.setTextColor(Color.BLACK);
            }
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(entry.getSubjectName())) {
            // An optional subject "Maths" is shown as "Maths(O)".
            if (entry.isOptional()) {
                holder.mTxtSubjectName.setText(entry.getSubjectName() + "(O)");
            } else {
                holder.mTxtSubjectName.setText(entry.getSubjectName());
            }

            holder.mTxtSubjectName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtSubjectName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(entry.getTiming())) {
            holder.mTxttiming.setText(entry.getTiming());
            holder.mTxttiming.setVisibility(View.VISIBLE);
        } else {
            holder.mTxttiming.setVisibility(View.GONE);
        }
        if (entry.getImageName() != null && !TextUtils.isEmpty(entry.getImageName())) {
            // The URL is built from the server URL, then "Pics/", the school ID, "/", and the
            // image name. Spaces are sent as %20, so "a b.jpg" loads as ".../a%20b.jpg".
            String url = SessionPrefs.getServerUrl(holder.imgDot.getContext()) + "Pics/" + SessionPrefs.getSchoolId(holder.imgDot.getContext()) + "/" + entry.getImageName();
            Glide.with(holder.imgKid.getContext())
                    .load(url.replace(" ", "%20"))
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The image is read from the row's current adapter position at click time, not
                    // from the entry captured at bind.
                    ArrayList<String> images = new ArrayList<>();
                    images.add(SessionPrefs.getServerUrl(holder.imgDot.getContext()) + "Pics/" + SessionPrefs.getSchoolId(holder.imgKid.getContext()) + "/" + items.get(holder.getAdapterPosition()).getImageName());


                    // Opens the slide screen with a one-image list, starting at index 0.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("meltarex.intent.extra.IMAGES", images).putExtra("meltarex.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });

        } else {
            // Clears any pending Glide load and the click listener, so a recycled holder neither
            // shows nor opens the previous row's photo.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setImageResource(R.drawable.client_logo);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaper_all_time_table, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * An inner class so that onClick can reach the adapter's items and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_subject)
        TextView mTxtSubjectName;
        @BindView(R.id.txt_time)
        TextView mTxttiming;
        @BindView(R.id.btn_syllabus)
        ImageView imgSyllabus;
        @BindView(R.id.btn_homework)
        ImageView imgHomework;
        @BindView(R.id.btn_dot)
        ImageView imgDot;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.img_category)
        ImageView mImgCategory;
        @BindView(R.id.cardView)
        CardView mCardView;
        /**
         * Captured once in the constructor, before any bind changes the card, so onBindViewHolder
         * can restore it.
         */
        Drawable defaultCardBackground;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultCardBackground = mCardView.getBackground();
            // One shared handler serves the row and four of its views. Each is told apart later by
            // v.getId() in the listener.
            itemView.setOnClickListener(this);
            imgSyllabus.setOnClickListener(this);
            imgHomework.setOnClickListener(this);
            mTxtTeacherName.setOnClickListener(this);
            mImgCategory.setOnClickListener(this);
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // The position comes from the view's tag and falls back to -1 when the tag is absent.
            final int position = (v.getTag(R.id.tag_view_position) != null) ? (int) v.getTag(R.id.tag_view_position) : -1;
            // With only a default case, every view is forwarded with its tagged entry and
            // position. The receiver tells the views apart by ID.
            switch (v.getId()) {
                default:
                    listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }
    }

    /**
     * The third argument is the row position for taps, but MenuItemClickListener passes a menu
     * action code in the same slot.
     */
    public interface ItemClickListener {

        void onItemClick(View v, TimetableEntry object, int position);
    }


}
