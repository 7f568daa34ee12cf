/*
 * Lists diary entries in a RecyclerView, showing the creation date, the modification date and the
 * entry text. addItems appends to the list and rebinds. Each bind reparses both stored date
 * strings and shows them reformatted behind a colored HTML label. A tap passes the item found by
 * its position tag, together with that position, to the listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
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

import app.model.DiaryEntry;

import util.DateUtils;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.ViewHolder> {

    private final List<DiaryEntry> items = new ArrayList<>();
    private final DiaryListener listener;

    public DiaryAdapter(DiaryListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without clearing; this adapter has no method that removes entries.
     */
    public void addItems(List<DiaryEntry> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_diary, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        DiaryEntry diaryEntry = items.get(position);
        // Runs of whitespace are collapsed to one space so the stored string fits the "MMM dd yyyy
        // hh:mma" pattern. The date is then printed as "MMM dd, yyyy", which drops the time.
        String date = DateUtils.formatDate("MMM dd, yyyy",
                DateUtils.parseDate("MMM dd yyyy hh:mma", diaryEntry.getCreationDate().replaceAll("\\s+", " ")).getTime());
        String s = "<font color=#FC4C02>Creation date :</font> ";
        holder.mTxtDate.setText("Creation date :" + date);
        // Html.fromHtml renders the label in the given color ahead of the plain date text.
        holder.mTxtDate.setText(Html.fromHtml(s + date));
        String s2 = "<font color=#FC4C02>Last Modified date :</font> ";
        // The modified date goes through the same collapse, parse and reformat steps as the
        // creation date.
        holder.mTxtModifiedDate.setText(Html.fromHtml(s2 + DateUtils.formatDate("MMM dd, yyyy",
                DateUtils.parseDate("MMM dd yyyy hh:mma", diaryEntry.getModifiedDate().replaceAll("\\s+", " ")).getTime())));

        holder.mTxtText.setText(diaryEntry.getText());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDate)
        TextView mTxtDate;

        @BindView(R.id.txtText2)
        TextView mTxtModifiedDate;

        @BindView(R.id.txtText)
        TextView mTxtText;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // p is the tapped row's position tag, and it goes to the listener beside the item.
            int p = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                p = (int) v.getTag(R.id.tag_view_position);
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), p);

        }

    }

    public interface DiaryListener {

        void onItemClick(View v, DiaryEntry item, int position);
    }
}
