/*
 * Shows participants in a RecyclerView, one row per item. Each row has an optional name line, a
 * note line shown only for checked items, and a photo. Items are only ever added, through
 * addParticipants, which appends and redraws every row. Binding tags each row with its position,
 * and a tap on the row reads that tag back to hand the item and position to the listener. A tap on
 * a row's photo, when it has one, opens a full-screen image viewer on that single picture.
 */
package com.meltarex.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;
import com.meltarex.ui.ImageSlideActivtiy;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.SelectableItem;

import util.AppUtils;
import util.SessionPrefs;

public class PartcipantAdapter extends RecyclerView.Adapter<PartcipantAdapter.ViewHolder> {

    /**
     * An on-click listener interface
     */
    public interface ParticipantClickListener {
        void onItemClick(View view, SelectableItem item, int position);
    }

    /**
     * May be null; row taps are then ignored.
     */
    private final ParticipantClickListener listener;
    private final List<SelectableItem> participants;

    public PartcipantAdapter(ParticipantClickListener listener) {
        this.participants = new ArrayList<>();
        this.listener = listener;
    }

    public void addParticipants(List<SelectableItem> participants) {
        this.participants.addAll(participants);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final SelectableItem participant = participants.get(position);

        // The note line is shown only for checked items. Its text is set either way, so a hidden
        // row still carries the current note.
        if (participant.isChecked())
            holder.mTxtName.setVisibility(View.VISIBLE);
        else
            holder.mTxtName.setVisibility(View.GONE);

        holder.mTxtName.setText(participant.getNote());

        // The name line is hidden when the name is null or empty; TextUtils.isEmpty covers both
        // cases.
        if (!TextUtils.isEmpty(participant.getName())) {
            holder.mTxtTeacherName.setText(participant.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        // for Image
        if (participant.getPic() != null && !TextUtils.isEmpty(participant.getPic())) {
            // The photo URL is base URL + "Pics/" + image folder + "/" + file name. Every part
            // except the file name is read from session prefs.
            final String picture = SessionPrefs.getBaseUrl(holder.imgKid.getContext())
                    + "Pics/"
                    + SessionPrefs.getImageFolder(holder.imgKid.getContext())
                    + "/" + participant.getPic();

            com.bumptech.glide.Glide.with(holder.imgKid.getContext())
                    .load(picture)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);

            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the URL from the item at the holder's current adapter position at
                    // tap time, not the item captured at bind time, so a row that has moved still
                    // opens its own photo.
                    ArrayList<String> images = new ArrayList<>();
                    images.add(SessionPrefs.getBaseUrl(holder.imgKid.getContext())
                            + "Pics/"
                            + SessionPrefs.getImageFolder(holder.imgKid.getContext())
                            + "/" + participants.get(holder.getAdapterPosition()).getPic());

                    // The viewer gets a one-element list and start index 0, so only this photo is
                    // shown.
                    holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("meltarex.intent.extra.IMAGES", images)
                            .putExtra("meltarex.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // Cancels any load still pending for this recycled view, then resets it to the
            // placeholder with no click action. This way a row without a photo never shows or
            // opens the previous row's picture.
            com.bumptech.glide.Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
        }
    }

    @Override
    public PartcipantAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_partcipant, parent, false);
        return new PartcipantAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_titile)
        TextView mTxtTeacherName;
        @BindView(R.id.txt_main)
        TextView mTxtName;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }

            listener.onItemClick(v, participants.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
