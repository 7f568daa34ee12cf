/*
 * Lists card colour summaries, each row showing a circle tinted with the summary's hex colour
 * beside its title and count. The colour list starts empty and belongs to the adapter. Both
 * getItemCount and onBindViewHolder read that list, so it should change on the main thread,
 * followed by a notify call, for the rows to stay in step with it.
 */
package com.meltarex.adapter;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.CardSummary;

public class StudentCardColorAdapter extends RecyclerView.Adapter<StudentCardColorAdapter.ViewHolder> {
    private final List<CardSummary> colors = new ArrayList<>();

    StudentCardColorAdapter( ) {

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_ward_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final CardSummary color = colors.get(position);
        // newDrawable().mutate() gives this row its own drawable state. Without it, the colour
        // filter below would also tint other views that loaded the same circle resource.
        Drawable backgroundDrawable = ContextCompat.getDrawable(holder.mTxtColor.getContext(),R.drawable.circle_bg).getConstantState().newDrawable().mutate();
        // MULTIPLY tints the circle with the parsed colour. Color.parseColor throws
        // IllegalArgumentException if getHexColor is not in a form it accepts, such as "#RRGGBB".
        backgroundDrawable.setColorFilter(
                new PorterDuffColorFilter(Color.parseColor(color.getHexColor()),
                        PorterDuff.Mode.MULTIPLY)
        );
        holder.mTxtColor.setBackground(backgroundDrawable);
        // The label is the title followed by the count in parentheses, so title "Red" with 4 cards
        // gives "Red(4)".
        holder.mTxtCount.setText(color.getTitle()+"("+color.getCardCount()+")");
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtColor)
        TextView mTxtColor;
        @BindView(R.id.txtColorCount)
        TextView mTxtCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
