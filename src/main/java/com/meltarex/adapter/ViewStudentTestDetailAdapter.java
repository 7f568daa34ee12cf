/*
 * Lists a student's answers, one row per StudentAnswer, showing the question, the correct option,
 * the option picked, and either the correct icon or the wrong icon. Rows are appended through
 * addItems, which redraws the list. Each bind tags the row with its position, so the holder's
 * click handler can hand the matching answer and position to the listener given at construction.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.StudentAnswer;

public class ViewStudentTestDetailAdapter extends RecyclerView.Adapter<ViewStudentTestDetailAdapter.ViewHolder> {

    private final List<StudentAnswer> items = new ArrayList<>();

    public ViewStudentTestDetailAdapter(OnQuestionClickListener eventListener) {
        this.listener = eventListener;
    }

    private final OnQuestionClickListener listener;

    /**
     * Adds to the end of the current answers, so rows already shown stay and the new ones follow
     * them.
     */
    public void addItems(List<StudentAnswer> mDetailsList) {
        this.items.addAll(mDetailsList);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position tag is the only link onClick has from a tapped view back to its
        // StudentAnswer.
        holder.itemView.setTag(R.id.tag_view_position, position);
        StudentAnswer details = items.get(position);
        // The labels are fixed English prefixes joined to the values, which is why the SetTextI18n
        // lint warning is suppressed on this method.
        holder.mTxtQuestion.setText("Question - " + details.getQuestion());
        holder.mTxtCorrectOption.setText("Correct option - " + details.getCorrectOption());
        holder.mTxtSelectedOption.setText("Selected option - " + details.getSelectedOption());
        // Both icons are set in both branches because holders are recycled. A row that last showed
        // a wrong answer must hide its wrong icon again when it now shows a correct one.
        if (details.isCorrect()){
            holder.imgCorrect.setVisibility(View.VISIBLE);
            holder.imgWrong.setVisibility(View.GONE);
        }else {
            holder.imgCorrect.setVisibility(View.GONE);
            holder.imgWrong.setVisibility(View.VISIBLE);

        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_view_student_test_detail, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the tapped row view, the StudentAnswer at the tagged position and that position.
     */
    public interface OnQuestionClickListener {
        void onItemClick(View holder, StudentAnswer data, int position);

    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtQuestion)
        TextView mTxtQuestion;
        @BindView(R.id.txtCorrectOption)
        TextView mTxtCorrectOption;
        @BindView(R.id.txtSelectedOption)
        TextView mTxtSelectedOption;
        @BindView(R.id.imgCorrect)
        ImageView imgCorrect;
        @BindView(R.id.imgWrong)
        ImageView imgWrong;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are dropped when no listener was supplied.
            if (listener == null) {
                return;
            }

            int position = v.getTag(R.id.tag_view_position) != null ? (Integer) v.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
