/*
 * Connects the five view fields of YouTubeThumbnailAdapter.ViewHolder to the views of one inflated
 * row, and later disconnects them. The constructor assigns each field and remembers the holder.
 * unbind() sets the fields and the remembered holder back to null, so a second unbind throws
 * IllegalStateException.
 */
package com.meltarex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meltarex.R;

import binding.ButterKnifeUtils;

public class YouTubeThumbnailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private YouTubeThumbnailAdapter.ViewHolder target;

    public YouTubeThumbnailAdapter$ViewHolder_ViewBinding(YouTubeThumbnailAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        // Some field names differ from their view ids: mImgPlay uses image_play, imageYouTube uses
        // youtube_thumbnail_image, and mTxtTitle uses textview1.
        viewHolder.mImgPlay = ButterKnifeUtils.findRequiredViewAsType(view, R.id.image_play, "field 'mImgPlay'", ImageView.class);
        viewHolder.imageYouTube = ButterKnifeUtils.findRequiredViewAsType(view, R.id.youtube_thumbnail_image, "field 'imageYouTube'", ImageView.class);
        viewHolder.mTxtTitle = ButterKnifeUtils.findRequiredViewAsType(view, R.id.textview1, "field 'mTxtTitle'", TextView.class);
        viewHolder.mImgDelete = ButterKnifeUtils.findRequiredViewAsType(view, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
        viewHolder.imgEye = ButterKnifeUtils.findRequiredViewAsType(view, R.id.imgEye, "field 'imgEye'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the null check catch a repeated unbind, because the first
        // call sets target to null.
        YouTubeThumbnailAdapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.mImgPlay = null;
            viewHolder.imageYouTube = null;
            viewHolder.mTxtTitle = null;
            viewHolder.mImgDelete = null;
            viewHolder.imgEye = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
