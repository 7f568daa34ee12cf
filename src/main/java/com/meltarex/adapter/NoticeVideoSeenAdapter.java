/*
 * Lists SeenItem entries as single lines of text, which arrive in batches through addItems. A row
 * shows the label with its detail in parentheses when the item has detail. Otherwise it shows the
 * name, followed by the seen time in parentheses if the item was seen.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.SeenItem;

import util.DateUtils;

public class NoticeVideoSeenAdapter extends RecyclerView.Adapter<NoticeVideoSeenAdapter.ViewHolder> {

    private final List<SeenItem> items = new ArrayList<>();

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtName)
        TextView mTxtName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Records the position on the row view as a tag; nothing in this class reads it back.
        viewHolder.itemView.setTag(R.id.tag_view_position, i);
        SeenItem item = items.get(i);

        if (item.hasDetail()) {
            viewHolder.mTxtName.setText(item.getLabel() + "(" + item.getDetail() + ")");
        } else {
            if (item.isSeen()) {
                // Runs of whitespace in the stored date are collapsed to one space so the string
                // matches the single-spaced input pattern.
                String seenDate = item.getSeenDate().replaceAll("\\s+", " ");
                // The output pattern uses h rather than hh, so a two-digit hour such as 09 is
                // shown as 9.
                String convertSeenDate = DateUtils.convertDate("MMM dd yyyy hh:mma", seenDate, "MMM dd yyyy h:mma");
                viewHolder.mTxtName.setText(item.getName() + "(" + convertSeenDate + ")");
            } else {
                viewHolder.mTxtName.setText(item.getName());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_notice_seen, viewGroup, false);
        return new NoticeVideoSeenAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends rather than replaces, then refreshes every row.
     */
    public void addItems(List<SeenItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
