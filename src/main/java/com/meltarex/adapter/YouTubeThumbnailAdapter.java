/*
 * Lists YouTube videos, each with a title and a thumbnail built from the video id that
 * AppUtils.getYouTubeVideoId extracts from the item's URL. The delete and eye icons appear only
 * when the item is deletable and the session user type is 1, 3, 9 or 10. The adapter owns its
 * list, which addItems, clearItems and removeItem change, each redrawing every row. Taps on four
 * views reach the listener with the item found through the position tag written at bind time.
 */
package com.meltarex.adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import app.model.YouTubeVideo;

import util.AppUtils;
import util.SessionPrefs;

public class YouTubeThumbnailAdapter extends RecyclerView.Adapter<YouTubeThumbnailAdapter.ViewHolder> {
    private final Context context;
    private final List<YouTubeVideo> items;
    private final OnItemClickListener listener;

    public YouTubeThumbnailAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = onItemClickListener;
    }

    /**
     * Appends rather than replaces, so a reload should call clearItems first.
     */
    public void addItems(List<YouTubeVideo> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The play, eye, thumbnail and delete views have click listeners, and onClick finds the
        // item through this tag.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        viewHolder.mImgPlay.setTag(R.id.tag_view_position, position);
        viewHolder.imgEye.setTag(R.id.tag_view_position, position);
        viewHolder.imageYouTube.setTag(R.id.tag_view_position, position);
        viewHolder.mImgDelete.setTag(R.id.tag_view_position, position);
        YouTubeVideo youTubeVideo = this.items.get(position);
        viewHolder.mTxtTitle.setText(youTubeVideo.getTitle());
        // For example, a deletable item with user type 2 hides both icons, and so does a
        // non-deletable item with type 1. This per-item result overrides the visibility the holder
        // constructor set.
        if (youTubeVideo.isDeletable() && (SessionPrefs.getUserType(this.context) == 1 || SessionPrefs.getUserType(this.context) == 9 || SessionPrefs.getUserType(this.context) == 10 || SessionPrefs.getUserType(this.context) == 3)) {
            viewHolder.mImgDelete.setVisibility(View.VISIBLE);
            viewHolder.imgEye.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImgDelete.setVisibility(View.GONE);
            viewHolder.imgEye.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(AppUtils.getYouTubeVideoId(youTubeVideo.getVideoUrl()))) {
            String thumbnailUrl = "https://img.youtube.com/vi/" + AppUtils.getYouTubeVideoId(youTubeVideo.getVideoUrl()) + "/hqdefault.jpg";
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                Glide.with(viewHolder.imageYouTube.getContext()).load(thumbnailUrl).into(viewHolder.imageYouTube);
            }
        } else {
            // Without an id, clearing the Glide target stops a recycled row from keeping the
            // previous video's thumbnail.
            Glide.with(viewHolder.imageYouTube.getContext()).clear(viewHolder.imageYouTube);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.you_tube_thumanil_layout, viewGroup, false));
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list. The full refresh rebinds
     * every row, so the position tags shift to match the shorter list.
     */
    public void removeItem(int i) {
        this.items.remove(i);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.youtube_thumbnail_image)
        ImageView imageYouTube;
        @BindView(R.id.imgEye)
        ImageView imgEye;
        @BindView(R.id.imgDelete)
        ImageView mImgDelete;
        @BindView(R.id.image_play)
        ImageView mImgPlay;
        @BindView(R.id.textview1)
        TextView mTxtTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Sets only the starting visibility from the user type. Each bind then decides per
            // item, because it also checks isDeletable.
            if (SessionPrefs.getUserType(YouTubeThumbnailAdapter.this.context) == 1 || SessionPrefs.getUserType(YouTubeThumbnailAdapter.this.context) == 9 || SessionPrefs.getUserType(YouTubeThumbnailAdapter.this.context) == 10 || SessionPrefs.getUserType(YouTubeThumbnailAdapter.this.context) == 3) {
                this.mImgDelete.setVisibility(View.VISIBLE);
                this.imgEye.setVisibility(View.VISIBLE);
            } else {
                this.mImgDelete.setVisibility(View.GONE);
                this.imgEye.setVisibility(View.GONE);
            }
            this.mImgDelete.setOnClickListener(this);
            this.imgEye.setOnClickListener(this);
            this.mImgPlay.setOnClickListener(this);
            this.imageYouTube.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (YouTubeThumbnailAdapter.this.listener == null) {
                return;
            }
            // The item is found through the tag from the last bind, but the position passed to the
            // listener is getAdapterPosition(). RecyclerView reports that as NO_POSITION (-1)
            // while the holder waits for a layout update.
            YouTubeThumbnailAdapter.this.listener.onItemClick(view, YouTubeThumbnailAdapter.this.items.get((Integer) view.getTag(R.id.tag_view_position)), getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, YouTubeVideo youTubeVideo, int position);
    }
}
