/*
 * Shows comments in a RecyclerView, each with its replies drawn as extra rows inside the comment's
 * own view. The caller fills the list through clear or setItems, and neither one notifies the
 * RecyclerView, so a notify call must follow. On every bind, onBindViewHolder parses the comment's
 * reply JSON and inflates one row per reply. It uses isOwn, which reads the session through
 * SessionPrefs, to decide which Edit and Delete controls appear. Every tap or long press goes to
 * the CommentActionListener with the comment, its current adapter position and the row view it
 * came from.
 */
package com.meltarex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.Comment;

import util.AppUtils;
import util.SessionPrefs;

/**
 * The comments on a work or notice, each with its replies. Comment.getRemarks() holds the
 * comment's "Reply" array as JSON text (SubId, SubCommentText, SubCommentDate, SubUserId,
 * SubUserTypeId, SubUserDetails {Name, PhotoPath}). Every comment offers Reply; the user's own
 * comments and replies also offer Edit and Delete. Taps go to the listener's onItemAction (for a
 * reply with its SubId, writer's name and JSON); a long press on a comment's Delete goes to
 * onItemLongClick.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * Used both for layout inflation and for the SessionPrefs lookups in isOwn.
     */
    private final Context context;
    private final CommentActionListener listener;
    private final List<Comment> items = new ArrayList<>();

    public CommentAdapter(Context context, CommentActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Does not notify the RecyclerView; the caller must do so before the list is laid out again.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show here; like clear, it does not notify.
     */
    public void setItems(List<Comment> comments) {
        items.clear();
        items.addAll(comments);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Whether the session's user wrote it: the id that CommentActivity posts with, and the user type. */
    private boolean isOwn(String userId, String userTypeId) {
        // Which stored id counts as the user's depends on the user type: type 2 compares against
        // getUserId, and any other type against getLoggedInId. Both the id and the type must
        // match. For example, type 2 with user id "15" owns only entries whose UserId is "15" and
        // whose UserTypeId is "2".
        int userType = SessionPrefs.getUserType(context);
        String ownId = userType == 2 ? SessionPrefs.getUserId(context) : SessionPrefs.getLoggedInId(context);
        return ownId.equals(userId) && String.valueOf(userType).equals(userTypeId);
    }

    private static String text(JsonObject object, String key) {
        // Returns "" when the object is null, the key is absent or its value is JSON null, so
        // reply rows show empty text instead of failing on missing fields.
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = items.get(position);
        // A missing UserDetails gives an empty name here and the placeholder image below.
        String name = comment.getUserDetails() == null ? "" : comment.getUserDetails().getName();
        holder.txtName.setText(name);
        holder.txtComment.setText(comment.getCommentText());
        holder.txtDate.setText(comment.getCommentDate());
        String photo = comment.getUserDetails() == null ? "" : comment.getUserDetails().getPhotoUrl(context);
        if (TextUtils.isEmpty(photo)) {
            holder.imgUser.setImageResource(R.drawable.person_image_empty);
        } else {
            Glide.with(context).load(photo).into(holder.imgUser);
        }
        boolean own = isOwn(comment.getUserId(), comment.getUserTypeId());
        holder.textUpdateComment.setVisibility(own ? View.VISIBLE : View.GONE);
        holder.textDeleteComment.setVisibility(own ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens instead of being captured at bind, because the
        // holder may have moved since. Reply and Edit send the same arguments, so the listener
        // tells them apart by the view it receives.
        holder.textReplyComment.setOnClickListener(v -> listener.onItemAction(v, comment, holder.getAdapterPosition(), holder.itemView, comment.getId(), name, null));
        holder.textUpdateComment.setOnClickListener(v -> listener.onItemAction(v, comment, holder.getAdapterPosition(), holder.itemView, comment.getId(), name, null));
        // Delete on a comment reacts only to a long press; returning true consumes the press so
        // that no click follows.
        holder.textDeleteComment.setOnLongClickListener(v -> {
            listener.onItemLongClick(v, comment, holder.getAdapterPosition());
            return true;
        });

        // Holders are recycled, so the reply rows of the previously bound comment must be removed
        // first or they would stack up under this one.
        holder.layoutReplies.removeAllViews();
        // An empty Remarks string yields no replies without calling the parser.
        JsonArray replies = TextUtils.isEmpty(comment.getRemarks()) ? new JsonArray() : AppUtils.parseJsonArray(comment.getRemarks());
        for (JsonElement element : replies) {
            JsonObject reply = element.getAsJsonObject();
            // SubUserDetails is used only when it is a JSON object; otherwise user stays null and
            // text() gives an empty name.
            JsonObject user = reply.has("SubUserDetails") && reply.get("SubUserDetails").isJsonObject() ? reply.getAsJsonObject("SubUserDetails") : null;
            View row = LayoutInflater.from(context).inflate(R.layout.adapter_comment_reply, holder.layoutReplies, false);
            ((TextView) row.findViewById(R.id.txtReplyName)).setText(text(user, "Name"));
            ((TextView) row.findViewById(R.id.txtReplyText)).setText(text(reply, "SubCommentText"));
            ((TextView) row.findViewById(R.id.txtReplyDate)).setText(text(reply, "SubCommentDate"));
            View edit = row.findViewById(R.id.textEditCommentRep);
            View delete = row.findViewById(R.id.textDeleteCommentRep);
            // Ownership of a reply follows the same rule as for a comment, using the reply's
            // SubUserId and SubUserTypeId.
            boolean ownReply = isOwn(text(reply, "SubUserId"), text(reply, "SubUserTypeId"));
            edit.setVisibility(ownReply ? View.VISIBLE : View.GONE);
            delete.setVisibility(ownReply ? View.VISIBLE : View.GONE);
            // For replies the id, name and JSON passed are the reply's own (SubId, the writer's
            // Name and the reply object). The row view passed is the reply row, not the comment's
            // item view.
            edit.setOnClickListener(v -> listener.onItemAction(v, comment, holder.getAdapterPosition(), row, text(reply, "SubId"), text(user, "Name"), reply));
            delete.setOnClickListener(v -> listener.onItemAction(v, comment, holder.getAdapterPosition(), row, text(reply, "SubId"), text(user, "Name"), reply));
            holder.layoutReplies.addView(row);
        }
    }

    /**
     * Looks up the comment layout's views once per inflated item, so binding does not search the
     * view tree each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView imgUser;
        final TextView txtName;
        final TextView txtDate;
        final TextView txtComment;
        final TextView textReplyComment;
        final TextView textUpdateComment;
        final TextView textDeleteComment;
        final LinearLayout layoutReplies;

        ViewHolder(View view) {
            super(view);
            imgUser = view.findViewById(R.id.imgUser);
            txtName = view.findViewById(R.id.txtName);
            txtDate = view.findViewById(R.id.txtDate);
            txtComment = view.findViewById(R.id.txtComment);
            textReplyComment = view.findViewById(R.id.textReplyComment);
            textUpdateComment = view.findViewById(R.id.textUpdateComment);
            textDeleteComment = view.findViewById(R.id.textDeleteComment);
            layoutReplies = view.findViewById(R.id.layoutReplies);
        }
    }

    /**
     * Told of a tap on a comment's Reply or Edit, or on a reply's Edit or Delete (id, name and
     * subCommentObj are then the reply's), and of a long press on a comment's Delete.
     */
    public interface CommentActionListener {
        void onItemAction(View view, Comment comment, int itemPosition, View row, String id, String name, JsonObject subCommentObj);

        void onItemLongClick(View view, Comment comment, int position);
    }
}
