/*
 * Shows submitted work files in a RecyclerView. Each row shows one of three things, chosen by the
 * item's file type: a remote image, a PDF icon, or an audio or video icon. The adapter owns its
 * item list, which only addItems and clearItems change, and both redraw every row. Each bind
 * stores the row position as a view tag. The holder's click handler reads that tag back to find
 * the item and passes the item and position to the listener. Image URLs are built from the
 * session's base URL and folder name plus the item's file name.
 */
package com.meltarex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;

import cache.ImageCachePolicy;

import java.util.ArrayList;
import java.util.List;

import app.model.WorkSubmitImage;

import util.AppUtils;
import util.SessionPrefs;

public class WorkImagesAdapter extends RecyclerView.Adapter<WorkImagesAdapter.ViewHolder> {
    private final Context context;
    /**
     * Starts empty and belongs to this adapter; callers fill it only through addItems.
     */
    private final List<WorkSubmitImage> items;
    private final OnItemClickListener listener;

    public WorkImagesAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = onItemClickListener;
    }

    /**
     * Appends to the current items rather than replacing them, so reloading the list needs
     * clearItems first.
     */
    public void addItems(List<WorkSubmitImage> list) {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * Delegates to ArrayList.get, so an index outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public WorkSubmitImage getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Both views have click listeners, and onClick gets the item from this tag, so the tag
        // must be set on both at every bind.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        viewHolder.txtPdfCorrcted.setTag(R.id.tag_view_position, position);
        WorkSubmitImage workSubmitImage = this.items.get(position);
        // For example, base "B/", folder "F" and file "a b.jpg" give "B/WorkSubmitImages/F/a
        // b.jpg". The space becomes %20 before loading. Only the image branch uses this URL.
        String imageUrl = SessionPrefs.getBaseUrl(viewHolder.imgWorkPdf.getContext()) + "WorkSubmitImages/" + SessionPrefs.getFolderName(viewHolder.imgWorkPdf.getContext()) + "/" + workSubmitImage.getFileName();
        // File types match regardless of case, so "PDF" also lands here. Every branch sets all
        // four visibilities, because a recycled holder still carries the previous row's state.
        if (workSubmitImage.getFileType().equalsIgnoreCase("pdf")) {
            // User type 2 never sees the corrected-PDF label.
            if (SessionPrefs.getUserType(viewHolder.imgPdf.getContext()) == 2) {
                viewHolder.txtPdfCorrcted.setVisibility(View.GONE);
            } else {
                viewHolder.txtPdfCorrcted.setVisibility(View.VISIBLE);
            }
            viewHolder.imgWorkPdf.setVisibility(View.GONE);
            viewHolder.imgRecordVoice.setVisibility(View.GONE);
            viewHolder.imgPdf.setVisibility(View.VISIBLE);
        } else if (workSubmitImage.getFileType().equalsIgnoreCase("m4a")) {
            viewHolder.txtPdfCorrcted.setVisibility(View.GONE);
            viewHolder.imgWorkPdf.setVisibility(View.GONE);
            viewHolder.imgRecordVoice.setVisibility(View.VISIBLE);
            viewHolder.imgPdf.setVisibility(View.GONE);
            // Puts back the layout's original icon, because an mp4 row may have replaced the
            // drawable on this same recycled view.
            viewHolder.imgRecordVoice.setImageDrawable(viewHolder.voiceDrawable);
        } else if (workSubmitImage.getFileType().equalsIgnoreCase("mp4")) {
            viewHolder.txtPdfCorrcted.setVisibility(View.GONE);
            viewHolder.imgWorkPdf.setVisibility(View.GONE);
            viewHolder.imgRecordVoice.setVisibility(View.VISIBLE);
            viewHolder.imgPdf.setVisibility(View.GONE);
            viewHolder.imgRecordVoice.setImageDrawable(AppUtils.getDrawable(this.context, R.drawable.ic_video));
        } else {
            viewHolder.txtPdfCorrcted.setVisibility(View.GONE);
            viewHolder.imgWorkPdf.setVisibility(View.VISIBLE);
            viewHolder.imgPdf.setVisibility(View.GONE);
            viewHolder.imgRecordVoice.setVisibility(View.GONE);
            // Skips the memory cache, uses the WORK_IMAGES disk policy, and shows the placeholder
            // until the image arrives.
            Glide.with(viewHolder.imgWorkPdf.getContext()).load(imageUrl.replace(" ", "%20")).skipMemoryCache(true).diskCacheStrategy(ImageCachePolicy.WORK_IMAGES).placeholder(R.drawable.person_image_empty).into(viewHolder.imgWorkPdf);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_work_images, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.imgPdf)
        ImageView imgPdf;
        @BindView(R.id.imgRecordVoice)
        ImageView imgRecordVoice;
        @BindView(R.id.imgWorkPdf)
        ImageView imgWorkPdf;
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.txtPdfCorrcted)
        TextView txtPdfCorrcted;
        /**
         * Set once in the constructor from the inflated layout, before any bind can change
         * imgRecordVoice.
         */
        Drawable voiceDrawable;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.voiceDrawable = this.imgRecordVoice.getDrawable();
            this.txtPdfCorrcted.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (WorkImagesAdapter.this.listener == null) {
                return;
            }
            // The item and position come from the tag written by the last bind. The view argument
            // tells the listener whether the row or the label was tapped.
            WorkImagesAdapter.this.listener.onItemClick(view, WorkImagesAdapter.this.items.get((Integer) view.getTag(R.id.tag_view_position)), (Integer) view.getTag(R.id.tag_view_position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, WorkSubmitImage workSubmitImage, int position);
    }
}
