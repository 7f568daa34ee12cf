/*
 * Lists study link records, each with an HTML-rendered title, a copy icon and a menu icon that
 * only some account types see. Records are appended by addItems, removed by clear, or removed one
 * at a time by removeItem. Binding tags the row and both icons with the row's position, and one
 * click handler sends the clicked view, the record found from its tag and that position to the
 * listener, which tells the targets apart by view.
 */
package com.meltarex.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;
import com.meltarex.ui.StudyLinksActivity;

import java.util.ArrayList;
import java.util.List;

import app.model.StudyLinkRecord;

import util.SessionPrefs;

public class StudyLinksAdapter extends RecyclerView.Adapter<StudyLinksAdapter.ViewHolder> {
    /**
     * May be null; taps are then ignored.
     */
    private final StudyLinkClickListener linkListener;
    private final List<StudyLinkRecord> studyLinkItems;

    public StudyLinksAdapter(StudyLinksActivity context, StudyLinkClickListener linkListener) {
        this.studyLinkItems = new ArrayList<>();
        this.linkListener = linkListener;
    }

    /**
     * Appends after existing records, keeping duplicates, and rebinds all rows.
     */
    public void addItems(List<StudyLinkRecord> studyLinkItemList) {
        this.studyLinkItems.addAll(studyLinkItemList);
        notifyDataSetChanged();
    }

    public void clear() {
        this.studyLinkItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        StudyLinkRecord studyLinkItem = this.studyLinkItems.get(position);
        // Both icons get the position tag as well as the row, since onClick reads the tag of
        // whichever view was clicked.
        holder.mImgMenu.setTag(R.id.tag_view_position, position);
        holder.mImgCopy.setTag(R.id.tag_view_position, position);
        // The title is parsed as HTML, so "<b>Maths</b>" shows a bold "Maths" without the tags.
        holder.title.setText(Html.fromHtml(studyLinkItem.getTitle()));

        // the menu is only offered to accounts of these types
        if (SessionPrefs.getAccountType(holder.mImgMenu.getContext()) == 1 ||
                SessionPrefs.getAccountType(holder.mImgMenu.getContext()) == 10 ||
                SessionPrefs.getAccountType(holder.mImgMenu.getContext()) == 9 ||
                SessionPrefs.getAccountType(holder.mImgMenu.getContext()) == 3
        )
            holder.mImgMenu.setVisibility(View.VISIBLE);
        else
            holder.mImgMenu.setVisibility(View.GONE);
    }

    @Override
    public StudyLinksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_links_layout, parent, false);
        return new StudyLinksAdapter.ViewHolder(itemView);
    }

    /**
     * Removes the first record that is equal to the given one by equals. The rows below are bound
     * again, so their position tags follow the move.
     */
    public void removeItem(StudyLinkRecord studyLinkItem) {
        // The record must be in the list: indexOf returns -1 otherwise and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = this.studyLinkItems.indexOf(studyLinkItem);
        this.studyLinkItems.remove(position);
        notifyItemRemoved(position);
        // With 5 records, removing index 1 leaves 4 and rebinds rows 1 to 3, the count being 4 - 1
        // = 3.
        notifyItemRangeChanged(position, this.studyLinkItems.size() - position);
    }

    @Override
    public int getItemCount() {
        return this.studyLinkItems == null ? 0 : this.studyLinkItems.size();
    }

    /**
     * position is the bound tag, or -1 when the clicked view has no tag.
     */
    public interface StudyLinkClickListener {
        void onItemClick(View view, StudyLinkRecord studyLinkItem, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView title;
        @BindView(R.id.imgMenu)
        ImageView mImgMenu;
        @BindView(R.id.imgCopy)
        ImageView mImgCopy;

        /**
         * The menu icon, the copy icon and the row are the three click targets.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mImgMenu.setOnClickListener(this);
            mImgCopy.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (StudyLinksAdapter.this.linkListener == null)
                return;
            // Stays -1 unless the clicked view carries a position tag.
            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null)
                pos = (Integer) view.getTag(R.id.tag_view_position);

            // copy, menu and row clicks all go to the listener, which tells them apart by view
            switch (view.getId()) {
                case R.id.imgCopy:
                default:
                    StudyLinksAdapter.this.linkListener.onItemClick(
                            view,
                            StudyLinksAdapter.this.studyLinkItems.get((Integer) view.getTag(R.id.tag_view_position)),
                            pos
                    );
                    break;

            }
        }
    }

}
