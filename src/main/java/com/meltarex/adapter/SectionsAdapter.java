/*
 * Shows a checkable list of TeacherClass sections in a RecyclerView and reports two kinds of taps
 * to a SectionClickListener. addItems appends to the adapter's own list, and onBindViewHolder
 * draws each row from it, storing the row position as a view tag. Ticking the checkbox writes the
 * new state into that TeacherClass and calls onSectionCheckChanged. Taps on the row or its inner
 * layout go through ViewHolder.onClick to onSectionClick, with the item and position read back
 * from the tag.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TeacherClass;

public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.ViewHolder> {

    /**
     * Rows index this list directly by adapter position, and it only grows, since addItems appends
     * and nothing here removes entries.
     */
    private final List<TeacherClass> items = new ArrayList<>();
    private final SectionClickListener listener;

    public SectionsAdapter(SectionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows each section twice;
     * notifyDataSetChanged then redraws every row.
     */
    public void addItems(List<TeacherClass> sectionList) {
        this.items.addAll(sectionList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sections, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        // ViewHolder.onClick reads this tag to find the row, and both views get one because both
        // carry the holder's click listener.
        holder.itemView.setTag(R.id.tag_view_position, pos);
        holder.layout.setTag(R.id.tag_view_position, pos);

        final TeacherClass teacherClass = items.get(pos);

        // Both branches are needed because a recycled holder still shows the checked state of the
        // row it displayed before.
        if (teacherClass.isSelected()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setText(teacherClass.getName());

        // A view keeps one click listener, so this replaces the one the ViewHolder constructor set
        // on checkBox, and checkbox taps reach onSectionCheckChanged rather than onSectionClick.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cb = (CheckBox) view;
                boolean isChecked = cb.isChecked();

                if (isChecked) {
                    teacherClass.setSelected(true);
                } else {
                    teacherClass.setSelected(false);
                }
                holder.checkBox.setChecked(isChecked);
                listener.onSectionCheckChanged(holder.checkBox,teacherClass);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SectionClickListener {
        public void onSectionClick(View view, TeacherClass item, int pos);
        public void onSectionCheckChanged(View view, TeacherClass item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.checkBox)
        CheckBox checkBox;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            layout.setOnClickListener(this);
            view.setOnClickListener(this);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }
            // pos starts at -1 and takes the tag written in onBindViewHolder, for example 2 for
            // the third row.
            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                pos = (int) view.getTag(R.id.tag_view_position);
            }
            listener.onSectionClick(view, items.get((int) view.getTag(R.id.tag_view_position)), pos);

        }
    }


}
