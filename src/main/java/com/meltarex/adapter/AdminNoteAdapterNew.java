/*
 * Shows admin notes in a RecyclerView and reports taps on a row or its archive text to a callback.
 * addNotes appends to the backing list, clearNotes empties it, and removeNote drops a single note;
 * each one then notifies the adapter so the list redraws. onBindViewHolder fills a row and tags
 * both the row and the archive text with the row's position. The holder's click handler reads that
 * tag back, looks up the note and passes it, with the view and position, to the
 * OnNoteClickListener. Whether the sender name and the archive text are shown depends on the user
 * type read from SessionPrefs.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

import model.AdminNote;

import util.AppUtils;
import util.SessionPrefs;
import util.DateUtils;

public class AdminNoteAdapterNew extends RecyclerView.Adapter<AdminNoteAdapterNew.ViewHolder>  {

    /**
     * Used to read session values and to resolve card colors while binding rows.
     */
    private Context context;
    /**
     * Backing list for every row; it is final, so the add, clear and remove methods change it in
     * place.
     */
    private final List<AdminNote> notes;
    private final OnNoteClickListener listener;

    public AdminNoteAdapterNew(Context context, OnNoteClickListener listener) {
        this.context = context;
        notes = new ArrayList<>();

        this.listener = listener;
    }

    public void addNotes(List<AdminNote> notes) {
        this.notes.addAll(notes);
        notifyDataSetChanged();
    }

    public void clearNotes() {
        this.notes.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both the row and the archive text carry the position tag because either can be the
        // clicked view. The tags are reset on every bind since recycled holders move to new
        // positions.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.txtArchiveChat.setTag(R.id.tag_view_position, position);
        AdminNote note = notes.get(position);
        holder.mTxtMessage.setText(Html.fromHtml(note.getMessage()));

        // sender name is shown only for user types 1 and 3
        if (SessionPrefs.getUserType(context) == 1 ||
                SessionPrefs.getUserType(context) == 3) {
            holder.mTxtName.setText(note.getSenderName()+"("+ note.getSenderInfo()+")");
            holder.mTxtName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtName.setVisibility(View.GONE);
        }

        // Unread notes get the light_primary card background and read ones get white, so unread
        // rows stand out.
        if (note.isRead())
           holder.mCardView.setCardBackgroundColor(AppUtils.getColor(context,android.R.color.white));
        else
            holder.mCardView.setCardBackgroundColor(AppUtils.getColor(context,R.color.light_primary));

        // Runs of spaces are collapsed to one before the date is converted from the "MMM dd yyyy
        // hh:mma" pattern. If the conversion throws, the trace is printed and the date view keeps
        // whatever text it already had.
        try {
            holder.mTxtDateTime.setText(DateUtils.convertDateFormat(
                    "MMM dd yyyy hh:mma",
                    note.getDateTime().replaceAll(" +", " "),
                    "MMM dd, yyyy  hh:mmaa"));
        } catch (Exception exp) {
            exp.printStackTrace();
        }

        // The URL is the session base URL, then "Pics/", the school code, "/" and the image name
        // with spaces turned into %20. With no image name the placeholder is set directly, so a
        // recycled row never keeps an earlier picture.
        if (!TextUtils.isEmpty(note.getImage()))
            Glide.with(holder.mImgUser.getContext())
                    .load(SessionPrefs.getBaseUrl(context) + "Pics/"
                            + SessionPrefs.getSchoolCode(context) + "/"
                            + note.getImage().replace(" ", "%20"))
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.person_image_empty)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mImgUser);
        else
            holder.mImgUser.setImageResource(R.drawable.person_image_empty);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_admin_note_new, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Removes the first note equal to the given one, animates that row out and rebinds the rows
     * below, so their position tags follow the move.
     */
    public void removeNote(AdminNote note) {
        int pos = notes.indexOf(note);
        notes.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, notes.size() - pos);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * Binds its fields through ButterKnife and acts as the click handler for its own views.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.txtDateTime)
        TextView mTxtDateTime;
        @BindView(R.id.txtMessage)
        TextView mTxtMessage;
        @BindView(R.id.imgUser)
        CircleImageView mImgUser;
        @BindView(R.id.cardView)
        CardView mCardView;
        @BindView(R.id.txtArchiveChat)
        TextView txtArchiveChat;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The row and the archive text share this handler; the clicked view passed to the
            // listener lets the caller tell them apart.
            txtArchiveChat.setOnClickListener(this);

            // archive action is shown only for user types 1, 9, 3 and 10
            if(SessionPrefs.getUserType(txtArchiveChat.getContext()) == 1
                    || SessionPrefs.getUserType(txtArchiveChat.getContext()) == 9
                    || SessionPrefs.getUserType(txtArchiveChat.getContext()) == 3
                    || SessionPrefs.getUserType(txtArchiveChat.getContext()) == 10)
                txtArchiveChat.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            // Stays -1 when the clicked view carries no position tag.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);

            listener.onItemClick(v,
                    notes.get((Integer) v.getTag(R.id.tag_view_position)), //Passing data with view
                    position);
        }
    }

    /**
     * Receives the clicked view, the note at that row and the row's position.
     */
    public interface OnNoteClickListener {
        void onItemClick(View v, AdminNote note, int pos);
    }
}
