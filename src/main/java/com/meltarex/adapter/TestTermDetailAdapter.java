/*
 * Shows term detail sections, each as a titled card that lists one inner row per subject with its
 * term-completed flag, or an empty message when it has no subjects. Sections are appended through
 * addItems and removed through clearItems, each followed by a full refresh. The context given to
 * the constructor inflates the inner subject rows, while the outer card is inflated from the
 * parent's context. Row clicks report the section and the position stored as a tag during binding.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.TermDetailSection;

public class TestTermDetailAdapter extends RecyclerView.Adapter<TestTermDetailAdapter.ViewHolder> {
    public interface TestTermDetailItemClickListener {
        void onItemClick(View view, TermDetailSection section, int position);
    }

    private Context context;
    private final List<TermDetailSection> sections;
    private final TestTermDetailItemClickListener listener;

    public TestTermDetailAdapter(Context context, TestTermDetailItemClickListener testTermItemClickListener) {
        this.context = context;
        sections = new ArrayList<>();
        listener = testTermItemClickListener;
    }

    /**
     * Appends the given sections and refreshes the list.
     *
     * @param list term detail sections to add.
     */
    public void addItems(List<TermDetailSection> list){
        sections.addAll(list);
        notifyDataSetChanged();
    }

    public void clearItems() {
        sections.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        TermDetailSection entry = sections.get(position);
        holder.mTxtMain.setText("Section: " + entry.getTitle());
        // The container is emptied first because a recycled holder still carries the subject rows
        // of the section it showed before; without this, rows from both sections would stack up.
        holder.layoutMain.removeAllViews();
        if (entry.getSubjects().size() > 0) {
            for (int i = 0; i < entry.getSubjects().size(); i++) {
                // Inflated without a parent, so the LinearLayout supplies default layout
                // parameters when the row is added to it.
                @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.adapter_term_detail_view, null);
                TextView subject = view.findViewById(R.id.txSubject);
                subject.setText(("Subject: " + entry.getSubjects().get(i).getSubject()));
                TextView term = view.findViewById(R.id.txtTermCompleted);
                term.setText("Term Completed: " + (entry.getSubjects().get(i).isTerm() ? "Yes" : "No"));
                holder.layoutMain.addView(view);
            }

            // Example: a section with two subjects gets two inner rows and a hidden empty text; a
            // section with zero subjects keeps only its title and shows the empty text.
            holder.mTxtEmpty.setVisibility(View.GONE);
        } else {
            holder.mTxtEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_test_term_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_main)
        TextView mTxtMain;
        @BindView(R.id.layoutMain)
        LinearLayout layoutMain;
        @BindView(R.id.empty_text)
        TextView mTxtEmpty;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // Falls back to -1 when no tag is set; the tag is written in onBindViewHolder.
            int position = v.getTag(R.id.tag_view_position)!=null?(int)v.getTag(R.id.tag_view_position):-1;
            listener.onItemClick(v, sections.get((int)v.getTag(R.id.tag_view_position)), position);
        }
    }

}
