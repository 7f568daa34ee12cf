/*
 * Lists SyllabusTopic entries with a checkbox each and forwards taps to a TopicClickListener.
 * addItems appends to the adapter's list and clearItems empties it, each followed by a full
 * redraw. onBindViewHolder shows the topic text, shows the main text only for main topics and
 * mirrors isChecked on the checkbox, tagging both the row and the checkbox with the position.
 * ViewHolder.onClick passes the item at that position, the position and, for checkbox taps, the
 * box's new state. Nothing in this adapter writes the state back into SyllabusTopic.
 */
package com.meltarex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.SyllabusTopic;

public class SelectTopicAdapter extends RecyclerView.Adapter<SelectTopicAdapter.ViewHolder> {

    private final List<SyllabusTopic> items = new ArrayList<>();
    private final TopicClickListener listener;

    public SelectTopicAdapter(TopicClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<SyllabusTopic> sessions) {
        this.items.addAll(sessions);
        notifyDataSetChanged();
    }

    /**
     * Pairs with addItems to show a new set of topics: clear first, or the old topics stay above
     * the new ones.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_topic, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mcheck.setTag(R.id.tag_view_position, position);

        SyllabusTopic syllabusTopic = items.get(position);
        holder.name.setText(syllabusTopic.getTopic());
        // The else branch is needed because a recycled holder may still show the label of an
        // earlier main topic; GONE also drops the label's space from the row.
        if(syllabusTopic.isMain()){
            holder.mTxtMain.setVisibility(View.VISIBLE);
            holder.mTxtMain.setText(syllabusTopic.getMainText());
        }
        else {
            holder.mTxtMain.setVisibility(View.GONE);
        }

        boolean is_checked = syllabusTopic.isChecked();

        if (is_checked) {
            holder.mcheck.setChecked(true);
        } else {
            holder.mcheck.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface TopicClickListener {
        public void onTopicClick(View view, SyllabusTopic item, int pos, boolean isChecked);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_syllabus_details)
        TextView name;
        @BindView(R.id.txt_main)
        TextView mTxtMain;
        @BindView(R.id.checkBox)
        CheckBox mcheck;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mcheck.setOnClickListener(this);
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

            // Only a checkbox tap reports a state; a tap elsewhere on the row sends false,
            // whatever the box shows.
            boolean isChecked = false;
            switch (view.getId()) {

                case R.id.checkBox:
                    CheckBox cb = (CheckBox) view;
                    isChecked = cb.isChecked();
                    break;
            }
            listener.onTopicClick(view, items.get((int) view.getTag(R.id.tag_view_position)), pos, isChecked);
        }
    }
}
