/*
 * Lists Session entries in a RecyclerView and marks the one whose database connection matches the
 * value saved in SessionPrefs. addItems appends sessions and redraws the list. onBindViewHolder
 * writes the name, compares connections, shows or hides the check image, and tags the row with its
 * position. A tap on a row goes through ViewHolder.onClick to SessionClickListener.onSessionClick
 * with the session at that position.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Session;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.ViewHolder> {

    private final List<Session> items = new ArrayList<>();
    private final SessionClickListener listener;

    public SessionListAdapter(SessionClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<Session> sessions) {
        this.items.addAll(sessions);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_session_layout, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        Session session = items.get(position);
        holder.mTxtSessionName.setText(session.getName());
        // Mark the session that is currently stored as the selected one
        boolean isChecked = session.getDbCon().equalsIgnoreCase(util.SessionPrefs.getDbCon(holder.mTxtSessionName.getContext()));
        // Set on every bind so a recycled holder does not keep another session's check. For
        // example, with a stored value "abc", a session whose getDbCon is "ABC" is marked, because
        // the match ignores case.
        holder.mImgCheck.setVisibility(isChecked?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SessionClickListener {
        public void onSessionClick(View view, Session item, int pos, boolean isChecked);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtSessionName)
        TextView mTxtSessionName;
        @BindView(R.id.imgCheck)
        ImageView mImgCheck;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the row view gets the click listener; the text and the check image have none of
            // their own here.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                pos = (int) view.getTag(R.id.tag_view_position);
            }

            // isChecked is true only when the clicked view has the checkBox id and is checked; in
            // every other case it stays false.
            boolean isChecked = false;
            if (view.getId() == R.id.checkBox) {
                CheckBox cb = (CheckBox) view;
                isChecked = cb.isChecked();
            }
            listener.onSessionClick(view, items.get((int) view.getTag(R.id.tag_view_position)), pos, isChecked);
        }
    }
}
