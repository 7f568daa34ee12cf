/*
 * Renders achievement events as gallery tiles in one of two layouts, chosen by isPinned. Pinned
 * items show either an add tile or an event image, with a play marker for videos and a cross shown
 * only under user-type rules. Unpinned items show a title and an image loaded from getUserId.
 * Items pile up through addItems and are dropped by clearItems. Both the row and the cross carry
 * the bound position as a tag, and the click and long-click handlers read it back to pass the item
 * and its index to the listener.
 */
package com.meltarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;

import cache.ImageCachePolicy;

import java.util.ArrayList;
import java.util.List;

import app.model.AchievementEvent;

import util.AppUtils;
import util.SessionPrefs;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>{

   private final Context context;
   private final List<AchievementEvent> items;
  private final OnGalleryItemClickListener listener;
  /**
   * Read only in onBindViewHolder, where -1 hides the cross on pinned tiles; setType does not
   * redraw, so it affects only later binds.
   */
  private int type;

  public GalleryAdapter(Context context, OnGalleryItemClickListener listener) {
    this.context = context;
    items = new ArrayList<>();
    this.listener = listener;
  }

  public void addItems(List<AchievementEvent> items) {
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public void clearItems() {
    items.clear();
    notifyDataSetChanged();
  }


  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.itemView.setTag(R.id.tag_view_position, position);
    // The cross gets its own tag because a tap on it reaches onClick with the cross as the view,
    // not the row.
    holder.imgCross.setTag(R.id.tag_view_position, position);
    AchievementEvent item = items.get(position);
    if (item.isPinned()){

      holder.imgCategory.setVisibility(View.VISIBLE);
      // an event id of "-1" marks the "add" tile
      if(item.getEventId().equalsIgnoreCase("-1")) {
        holder.layoutEvent.setVisibility(View.GONE);
        holder.layoutAdd.setVisibility(View.VISIBLE);
        // Clearing the Glide request stops an earlier load for this recycled view from landing on
        // the add tile.
        Glide.with(holder.imgCategory.getContext()).clear(holder.imgCategory);
        holder.imgCategory.setImageDrawable(null);
      } else {
        holder.layoutEvent.setVisibility(View.VISIBLE);
        holder.layoutAdd.setVisibility(View.GONE);

          // Spaces become %20 so the path can be loaded as a URL, e.g. "a b.jpg" becomes
          // "a%20b.jpg".
          String url = item.getMainImagePath().replace(" ", "%20");
          // Hidden first and shown again only for videos, so a recycled tile doesn't keep a stale
          // play icon.
          holder.imgPlay.setVisibility(View.GONE);
          if (item.isVideo()) {
              holder.imgPlay.setVisibility(View.VISIBLE);
              // videos show their YouTube thumbnail
              url = "https://img.youtube.com/vi/"+ AppUtils.extractYoutubeId(item.getVideoLink())+"/hqdefault.jpg";

          }
        // Memory caching is skipped and the disk policy is NONE, so each bind fetches the image
        // again.
        Glide.with(holder.imgCategory.getContext())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(ImageCachePolicy.NONE)
                .placeholder(R.drawable.person_image_empty)
                .into(holder.imgCategory);

      }
      holder.name.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(item.getTitle())) {
          holder.name.setText(item.getTitle());
      } else {
          holder.name.setVisibility(View.GONE);
      }

      // The cross appears only for user type 1, or type 3 with edit rights, and then only when the
      // title is empty.
      if (SessionPrefs.getUserType(context) == 1 || (SessionPrefs.getUserType(context) == 3 && SessionPrefs.isAllowedToEdit(holder.imgCross.getContext()))) {
          if (!TextUtils.isEmpty(item.getTitle())) {
              holder.imgCross.setVisibility(View.GONE);
          } else {
              holder.imgCross.setVisibility(View.VISIBLE);
          }
      }
      // These two checks run after the user-type rule, so type -1 or an enabled item hides the
      // cross whatever that rule chose.
      if (type == -1){
        holder.imgCross.setVisibility(View.GONE);
      }
      if (item.isEnabled()){
        holder.imgCross.setVisibility(View.GONE);
      }

    }  else {
      if (!TextUtils.isEmpty(item.getTitle())) {
        holder.name.setText(item.getTitle());
          holder.name.setVisibility(View.VISIBLE);
      } else {
          holder.name.setVisibility(View.GONE);
      }
      // Unpinned rows never show the cross, the play icon or the add tile's word.
      holder.imgCross.setVisibility(View.GONE);
      // Reset here because a recycled view may last have shown a pinned add tile.
      holder.layoutAdd.setVisibility(View.GONE);
      holder.imgPlay.setVisibility(View.GONE);
      // Unpinned tiles load their image from getUserId, with spaces encoded as above; if that is
      // empty, the pending load is cleared and the placeholder is set directly.
      if (!TextUtils.isEmpty(item.getUserId()))

          Glide.with(holder.imgCategory.getContext())
                  .load(item.getUserId().replace(" ", "%20"))
                  .skipMemoryCache(true)
                  .diskCacheStrategy(ImageCachePolicy.NONE)
                  .placeholder(R.drawable.person_image_empty)
                  .into(holder.imgCategory);
      else {
          Glide.with(holder.imgCategory.getContext()).clear(holder.imgCategory);
          holder.imgCategory.setImageResource(R.drawable.person_image_empty);
      }

    }

  }

  @NonNull
  @Override
  public GalleryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adaptergallery,viewGroup,false);
    return new ViewHolder(view) ;
  }

  @Override
  public int getItemCount() {
   return items.size();
  }
  public void setType(int type) {
    this.type=type;
  }

  public interface OnGalleryItemClickListener {
    void onItemClick(View view, AchievementEvent achievementEvent, int position);
    void onItemLongClick(View view, AchievementEvent achievementEvent, int position);

  }

  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    @BindView(R.id.txtName)
    TextView name;
    @BindView(R.id.imgCategory)
    ImageView imgCategory;
    @BindView(R.id.mainEvent)
    RelativeLayout layoutEvent;
    @BindView(R.id.mainAdd)
    RelativeLayout layoutAdd;
    @BindView(R.id.play)
    ImageView imgPlay;
      @BindView(R.id.imgCross)
      ImageView imgCross;
    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
      itemView.setOnLongClickListener(this);
        imgCross.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
      // With no listener, taps do nothing.
      if (listener == null) return;
        switch (view.getId()) {
          default:
                // For a cross tap the view is imgCross and its own tag gives the position, so the
                // listener can tell the two apart by view id.
                listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), (int) view.getTag(R.id.tag_view_position));
      }
    }
    @Override
    public boolean onLongClick(View view) {
      // Returns false with no listener so the long press isn't consumed; otherwise it reports the
      // press and consumes it.
      if (listener == null) return false;
        listener.onItemLongClick(view, items.get((int) view.getTag(R.id.tag_view_position)), (int) view.getTag(R.id.tag_view_position));
        return true;
    }
  }
}
