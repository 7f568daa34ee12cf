/*
 * Lists ApprovedWork records in a RecyclerView using R.layout.approved_work_item, taking batches
 * through addItems, which then refreshes the whole list. Binding writes the texts, picks an icon
 * from the record's type and tries to reformat the date; it also stores the row index both in the
 * item view's tag and in the record itself. A row click looks the record up by that tag in the
 * same list and passes the view, record and position to the listener, if one was given.
 */
package com.meltarex.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.ApprovedWork;

import util.DateUtils;

public class ApprovedWorkAdapter extends RecyclerView.Adapter<ApprovedWorkAdapter.ViewHolder> {
    private final List<ApprovedWork> items = new ArrayList<>();
    private final OnApprovedWorkClickListener listener;

    public ApprovedWorkAdapter(OnApprovedWorkClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without clearing; notifyDataSetChanged rebinds all visible rows, so their tags and
     * stored positions follow the new list.
     */
    public void addItems(List<ApprovedWork> homeWorkStatusModelList) {
        items.addAll(homeWorkStatusModelList);
        notifyDataSetChanged();
    }

    public interface OnApprovedWorkClickListener {
        void onItemClick(View itemView, ApprovedWork item, int position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // onClick reads this tag from itemView, the only view the holder listens to.
        holder.itemView.setTag(R.id.tag_view_position, position);
        ApprovedWork item = items.get(position);
        // Keeps the record's stored position equal to its current index; the setter runs only when
        // the two differ.
        if (item.getPosition() != position) {
            item.setPosition(position);
        }
        holder.workDescription.setText(item.getDescription());
        // The raw date is shown first so the row still has a date if the reformat below fails or
        // returns empty.
        holder.workDate.setText(item.getDate());
        holder.className.setText(item.getClassName());
        holder.subjectName.setText(item.getSubjectName());
        Drawable drawable;
        // Type is matched ignoring case: "Homework" gives ic_homework, "test" gives ic_test_color,
        // and any other value gives ic_assignment. getType must be non-null, since
        // equalsIgnoreCase is called on it.
        if (item.getType().equalsIgnoreCase("Homework")) {
            drawable = holder.className.getContext().getResources()
                    .getDrawable(R.drawable.ic_homework);
        } else if (item.getType().equalsIgnoreCase("test")) {
            drawable = holder.className.getContext().getResources()
                    .getDrawable(R.drawable.ic_test_color);
        } else {
            drawable = holder.className.getContext().getResources()
                    .getDrawable(R.drawable.ic_assignment);
        }
        holder.imgWorkStatus.setImageDrawable(drawable);
        try {
            // Runs of whitespace collapse to one space before parsing with "MMM dd yyyy hh:mma",
            // so doubled spaces between fields still fit the pattern; the "MMM dd, yyyy" result
            // replaces the raw text only when non-empty.
            String formattedDate = DateUtils.convertDate("MMM dd yyyy hh:mma",
                    item.getDate().replaceAll("\\s+", " "), "MMM dd, yyyy");
            if (!TextUtils.isEmpty(formattedDate)) {
                holder.workDate.setText(formattedDate);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.approved_work_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txt_description)
        TextView workDescription;
        @BindView(R.id.txt_date)
        TextView workDate;
        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the row itself is registered for clicks.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // -1 is the position passed on when the view has no tag.
            int itemPostion = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                itemPostion = (int) v.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), itemPostion);
        }
    }
}
