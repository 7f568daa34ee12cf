/*
 * Shows a list of test term items as rows with class name, uploaded and result-declared flags, and
 * a dot button that opens a per-row popup menu. Items accumulate through addItems and are dropped
 * by clearItems, each followed by a full refresh. onBindViewHolder stores the row position as a
 * tag on the row and on its dot button. The row click handler and the popup menu handlers both
 * read that tag back to find the item in items.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

import app.model.TestTermItem;

public class TestTermAdapter extends RecyclerView.Adapter<TestTermAdapter.ViewHolder> {
    public interface TestTermItemClickListener {
        void onItemClick(View view, TestTermItem timetableEntry, int position);
    }

    private Context context;
    /**
     * Package-visible together with listener so TestTermMenuItemListener can look up the clicked
     * item and report it to the same callback.
     */
    final List<TestTermItem> items;
    final TestTermItemClickListener listener;

    public TestTermAdapter(Context context, TestTermItemClickListener testTermItemClickListener) {
        this.context = context;
        items = new ArrayList<>();
        listener = testTermItemClickListener;
    }

    /**
     * Appends the given items and refreshes the list.
     *
     * @param list test term items to add.
     */
    public void addItems(List<TestTermItem> list){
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
        // The position tags are rewritten on every bind because recycled holders move between
        // positions; a stale tag would point clicks at the wrong item.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);
        TestTermItem entry = items.get(position);
        holder.mTxtClassName.setText("Class Name: " + entry.getClassName());
        holder.mTxtUploaded.setText(Html.fromHtml("Uploaded: " + (entry.isUploaded() ? "Yes" : "No")));
        holder.mTxtResultDeclared.setText(Html.fromHtml("Result Declared: " + (entry.isResultDeclared() ? "Yes" : "No")));

        // A new menu listener is created on each bind so that it holds the entry this holder now
        // shows.
        holder.imgDot.setOnClickListener(new TestTermMenuListener(this, holder, entry));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_test_term, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtUploaded)
        TextView mTxtUploaded;
        @BindView(R.id.txtResultDeclared)
        TextView mTxtResultDeclared;
        @BindView(R.id.btn_dot)
        ImageView imgDot;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // Reads back the position tag written in onBindViewHolder; the row reports that same
            // position to the callback.
            int position = v.getTag(R.id.tag_view_position) != null ? (int) v.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

}
