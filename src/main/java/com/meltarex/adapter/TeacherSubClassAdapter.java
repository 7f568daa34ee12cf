/*
 * Lists plain strings in a RecyclerView, one text row per string. addItems appends strings and
 * refreshes every row, and onBindViewHolder copies each string into its row's single text view.
 * The row layout is adapter_teacher_class_sub, and its title view is reached through the holder's
 * txtReason field. The root view of each row is tagged with its current position at every bind.
 */
package com.meltarex.adapter;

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

public class TeacherSubClassAdapter extends RecyclerView.Adapter<TeacherSubClassAdapter.ViewHolder> {

    private final OnSubClassClickListener listener;
    private final List<String> items = new ArrayList<>();

    /**
     * Creates a new instance of TeacherSubClassAdapter.
     *
     * @param listener click listener for the items.
     */
    public TeacherSubClassAdapter(OnSubClassClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the existing strings; the class has no way to remove them, and a null argument
     * makes addAll throw.
     */
    public void addItems(List<String> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The position tag is rewritten on each bind because recycled holders move between
        // positions.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        String item = items.get(position);
        viewHolder.txtReason.setText(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the list itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher_class_sub, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Returns the current number of strings, 0 before any addItems call.
        return items == null ? 0 : items.size();
    }

    public interface OnSubClassClickListener {
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView txtReason;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
        }
    }
}
