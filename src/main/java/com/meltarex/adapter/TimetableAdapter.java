/*
 * Fills timetable rows with subject, class and time, marks optional subjects and class-in-charge
 * rows, and routes clicks on the row's buttons to one listener. Entries accumulate through
 * addItems and are dropped by clearItems, each followed by a full refresh. Binding tags every
 * clickable view with its row position, and both the holder's onClick and the popup menu listeners
 * read that tag back to find the entry in items. The dot button gets a fresh TimetableMenuListener
 * on each bind, which opens a menu whose choices reach the same listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TimetableEntry;

/**
 * Adapter for the timetable list. This adapter handles displaying items and clicks.
 */
public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.ViewHolder> {

    public interface TimetableItemClickListener {
        void onItemClick(View view, TimetableEntry timetableEntry, int position);
    }

    /**
     * Package-visible so TimetableMenuItemListener can look up entries and call the same listener.
     */
    final List<TimetableEntry> items;
    final TimetableItemClickListener listener;

    public TimetableAdapter(TimetableItemClickListener timetableItemClickListener) {
        items = new ArrayList<>();
        listener = timetableItemClickListener;
    }

    /**
     * Appends the given entries and refreshes the list.
     *
     * @param list timetable entries to add.
     */
    public void addItems(List<TimetableEntry> list){
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every clickable view gets the current position because holders are recycled; the tags
        // are what map a click back to an entry.
        holder.imgSyllabus.setTag(R.id.tag_view_position, position);
        holder.imgAttendance.setTag(R.id.tag_view_position, position);
        holder.imgHomework.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        holder.imgMenu.setTag(R.id.tag_view_position, position);
        TimetableEntry entry = items.get(position);
        // Keeps each entry's own index equal to the list position it was last bound at.
        if(entry.getIndex()!=position){
            entry.setIndex(position);
        }
        // Example: an optional subject named Math is shown as "Subject: Math(O)".
        if (entry.isOptional()) {
            holder.subjectName.setText("Subject: " + entry.getSubjectName() + "(O)");
        } else {
            holder.subjectName.setText("Subject: " + entry.getSubjectName());
        }
        if (entry.isInCharge()) {
            holder.className.setText("Class: " + entry.getClassName() + "(CL. Incharge)");
            // The color is set in both branches because a recycled holder may still carry red from
            // an in-charge entry.
            holder.className.setTextColor(Color.RED);
        } else {
            holder.className.setText("Class: " + entry.getClassName());
            holder.className.setTextColor(Color.BLACK);
        }
        // A non-empty color must be a format Color.parseColor accepts, such as #RRGGBB. With no
        // color, the card keeps the background it already had, which in a recycled holder may come
        // from an earlier entry.
        if(!TextUtils.isEmpty(entry.getColor())){
            holder.mCardView.setBackgroundColor(Color.parseColor(entry.getColor()));
        }
        holder.classTime.setText(entry.getTime());

        // Replaces the click handler set in the holder's constructor, so dot clicks open the popup
        // instead of reaching onClick.
        holder.imgDot.setOnClickListener(new TimetableMenuListener(this, holder, entry));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timetable_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class_name)
        TextView className;
        @BindView(R.id.txt_time)
        TextView classTime;
        @BindView(R.id.btn_attendance)
        ImageView imgAttendance;
        @BindView(R.id.btn_homework)
        ImageView imgHomework;
        @BindView(R.id.btn_notice)
        ImageView imgNotice;
        @BindView(R.id.btn_syllabus)
        ImageView imgSyllabus;
        @BindView(R.id.img_dot)
        ImageView imgDot;
        @BindView(R.id.img_menu)
        ImageView imgMenu;
        @BindView(R.id.cardView)
        CardView mCardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imgAttendance.setOnClickListener(this);
            imgHomework.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            imgSyllabus.setOnClickListener(this);
            imgDot.setOnClickListener(this);
            imgMenu.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // The dot button has no case in the switch, so only the four action buttons and the
            // menu image call the listener, each with its row position.
            int position = v.getTag(R.id.tag_view_position)!=null?(int)v.getTag(R.id.tag_view_position):-1;
            switch (v.getId()){
                case R.id.btn_syllabus:
                case R.id.btn_attendance:
                case R.id.btn_homework:
                case R.id.btn_notice:
                case R.id.img_menu:
                    listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
                    break;
            }
        }
    }

}
