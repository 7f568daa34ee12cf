/*
 * Shows class cards, each about a third of the screen wide, coloured from the item's colour string
 * and titled with class name and section. The adapter owns its list, grown by addItems and emptied
 * by clear, each followed by a full refresh. Each holder saves the title's starting background so
 * rows without a colour can get it back after recycling. A row tap passes the item and its
 * position, read from the tag set in onBindViewHolder, to OnClassClickListener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TeacherClass2;

import util.AppUtils;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {

    private final OnClassClickListener listener;
    private final List<TeacherClass2> items = new ArrayList<>();

    public ClassListAdapter(OnClassClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<TeacherClass2> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {

        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ClassListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is what onClick reads to find this row's item.
        holder.itemView.setTag(R.id.tag_view_position, position);
        int width = AppUtils.getScreenWidth(holder.mTxtName.getContext());
        // Card width is a third of the screen minus 20 px, e.g. a 1080-wide screen gives 340; it
        // is written into the existing layout params on every bind.
        holder.cardClass.getLayoutParams().width = width / 3 - 20;
        TeacherClass2 event = items.get(position);
        // Color.parseColor takes strings such as "#RRGGBB" and throws IllegalArgumentException for
        // text it cannot parse.
        if (!TextUtils.isEmpty(event.getColor()))
            holder.mTxtName.setBackgroundColor(Color.parseColor(event.getColor()));
        else
            holder.mTxtName.setBackground(holder.defaultBackground == null ? null : holder.defaultBackground.newDrawable());
        if (!TextUtils.isEmpty(event.getSection())) {
            // For example, name "5" with section "B" shows "5-B"; an empty section shows the name
            // alone.
            holder.mTxtName.setText(event.getName() + "-" + event.getSection());
        } else holder.mTxtName.setText(event.getName());
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cardClass)
        CardView cardClass;
        @BindView(R.id.txt_titile)
        TextView mTxtName;
        /**
         * Captured once from the freshly inflated layout, before any bind changes the background;
         * null if the layout sets none.
         */
        final Drawable.ConstantState defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            defaultBackground = mTxtName.getBackground() == null ? null : mTxtName.getBackground().getConstantState();


        }

        @Override
        public void onClick(View view) {
            if (listener == null)
                return;

            // Falls back to -1 when the clicked view carries no tag.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnClassClickListener {
        void onItemClick(View view, TeacherClass2 contacts, int position);
    }

}
