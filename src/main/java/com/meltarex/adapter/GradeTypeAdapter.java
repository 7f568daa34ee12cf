/*
 * Lists grades as rows of names, using getItem and the listener that this class inherits from
 * BaseRecyclerAdapter. Each holder keeps the Grade it last bound, so a tap reports that object
 * directly rather than looking up a position tag.
 */
package com.meltarex.adapter;

import android.content.Context;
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

import app.model.Grade;

import base.BaseRecyclerAdapter;

public class GradeTypeAdapter extends BaseRecyclerAdapter<Grade, GradeTypeAdapter.ViewHolder> {

    public GradeTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_grade, viewGroup, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_name)
        TextView mTxtTitle;
        @BindView(R.id.img_tick)
        ImageView mImgIcon;
        /**
         * Set by bind and read by onClick; it is replaced whenever the holder is rebound to
         * another position.
         */
        Grade grade;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void bind(Grade grade) {
            this.grade = grade;
            mTxtTitle.setText(grade.getName());
            // Bind always hides the tick, so no row shows a tick after it is bound.
            mImgIcon.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View view) {
            // With a null listener, taps are ignored.
            if (listener != null)
                listener.onItemClick(view, grade);
        }
    }
}
