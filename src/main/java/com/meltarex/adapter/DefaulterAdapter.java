/*
 * Lists defaulters in a RecyclerView, showing the name, class, due date and amount of each row
 * along with a selection checkbox. Items are appended with addItems and removed only by
 * clearItems. Taps on a row or on its checkbox reach the same onClick, which maps the position tag
 * to the item and passes both to the listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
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

import app.model.Defaulter;

public class DefaulterAdapter extends RecyclerView.Adapter<DefaulterAdapter.ViewHolder> {

    private final List<Defaulter> items = new ArrayList<>();
    private final DefaulterListener listener;

    public DefaulterAdapter(DefaulterListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without clearing, so calling it twice with the same list shows each entry twice;
     * call clearItems first to replace the list.
     */
    public void addItems(List<Defaulter> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_defaulter, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // The checkbox carries its own position tag because its clicks report the checkbox, not
        // the row, as the tapped view.
        holder.chkSelect.setTag(R.id.tag_view_position, position);

        Defaulter defaulter = items.get(position);

        holder.txtName.setText(defaulter.getName());
        holder.txtClass.setText(defaulter.getClassName());
        // Labels are joined directly to the raw values, so an amount of 500 shows as "Amount
        // :500".
        holder.txtDueDate.setText("Due date :" + defaulter.getDueDate());
        holder.txtamount.setText("Amount :" + String.valueOf(defaulter.getAmount()));

        // The check state is set from the model on every bind, so a recycled holder does not keep
        // another row's state. The adapter never changes isSelected itself.
        boolean isSelected = defaulter.isSelected();
        if (isSelected)
            holder.chkSelect.setChecked(true);
        else
            holder.chkSelect.setChecked(false);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtClass)
        TextView txtClass;

        @BindView(R.id.txtDueDate)
        TextView txtDueDate;

        @BindView(R.id.txtAmount)
        TextView txtamount;

        @BindView(R.id.chkSelect)
        CheckBox chkSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            chkSelect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // p is the tapped view's position tag, and it goes to the listener beside the item.
            int p = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                p = (int) v.getTag(R.id.tag_view_position);
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), p);

        }

    }

    public interface DefaulterListener {

        void onItemClick(View v, Defaulter item, int position);
    }
}
