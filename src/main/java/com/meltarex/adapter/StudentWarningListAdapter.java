/*
 * Lists student profiles with name, class, a photo and a strip of coloured badges, one per card
 * summary, with an optional check box per row. Profiles are appended by addItems and removed by
 * clear, and each redraws all rows. Binding tags the row, the badge strip and the check box with
 * the row's position, and the shared click handler uses the clicked view's own tag to pick the
 * profile passed to the listener. Tapping a photo opens an image slide screen showing that one
 * picture.
 */
package com.meltarex.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.meltarex.R;
import com.meltarex.ui.ImageSlideActivtiy;
import com.meltarex.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.model.StudentProfile;

import util.AppUtils;
import util.SessionPrefs;

public class StudentWarningListAdapter extends RecyclerView.Adapter<StudentWarningListAdapter.ViewHolder> {
    /**
     * May be null; taps are then ignored.
     */
    private final WarningClickListener warningListener;
    private final List<StudentProfile> warningItems;
    private StudentCardColorAdapter cardColorAdapter;
    /**
     * Set once by the constructor and read when each holder is created, to show or hide that row's
     * check box.
     */
    private boolean showCheckBox = false;

    public StudentWarningListAdapter(boolean showCheckBox, WarningClickListener warningListener) {
        this.warningItems = new ArrayList<>();
        this.showCheckBox = showCheckBox;
        this.warningListener = warningListener;
    }

    /**
     * Appends after existing profiles, keeping duplicates, and rebinds all rows.
     */
    public void addItems(ArrayList<StudentProfile> warningItemList) {
        this.warningItems.addAll(warningItemList);
        notifyDataSetChanged();
    }

    public void clear() {
        this.warningItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // All three views are tagged because each is a click target and onClick reads the tag of
        // the view that was clicked, not of the row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.layoutWCardColor.setTag(R.id.tag_view_position, position);
        holder.chkStudent.setTag(R.id.tag_view_position, position);

        StudentProfile warningItem = this.warningItems.get(position);

        holder.mTxtStudentName.setText(warningItem.getName());
        holder.mTxtClassName.setText(warningItem.getClassName());
        // Visibility is restored on every bind since holders are recycled.
        holder.mTxtClassName.setVisibility(View.VISIBLE);
        // Each bind unchecks the box; the adapter keeps no selection of its own.
        holder.chkStudent.setChecked(false);

        // The URL is base URL + "Pics/" + school code + "/" + file name, so a school code "S1" and
        // picture "a.jpg" give "<base>Pics/S1/a.jpg"; no separator is added after the base URL, so
        // it must already end with one.
        if (!TextUtils.isEmpty(warningItem.getPic())) {
            String pictureName = SessionPrefs
                    .getBaseUrl(holder.imgKid.getContext()) + "Pics/" +
                    SessionPrefs.getSchoolCode(holder.imgKid.getContext())
                    + "/" + warningItem.getPic();
            // Glide shows the placeholder until the picture loads.
            Glide
                    .with(holder.imgKid.getContext())
                    .load(pictureName)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgKid);
            holder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL is rebuilt at tap time from the holder's current adapter position,
                    // so it follows whichever profile is bound there then.
                    ArrayList<String> imagesToShow = new ArrayList<>();
                    imagesToShow.add(SessionPrefs
                            .getBaseUrl(holder.imgKid.getContext()) + "Pics/" +
                            SessionPrefs.getSchoolCode(holder.imgKid
                                    .getContext())
                            + "/" + warningItems
                            .get(holder
                                    .getAdapterPosition())
                            .getPic());

                    // The slide screen gets a one-item list, the event flag set to true and start
                    // index 0.
                    holder.imgKid
                            .getContext()
                            .startActivity(new Intent(
                                    holder.imgKid
                                            .getContext(), ImageSlideActivtiy.class)
                                    .putStringArrayListExtra("meltarex.intent.extra.IMAGES", imagesToShow)
                                    .putExtra("meltarex.intent.extra.is_event", true)
                                    .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // Clearing any pending Glide request stops a recycled holder from later receiving a
            // previous student's photo; the placeholder and a null click listener then leave the
            // photo inert.
            Glide.with(holder.imgKid.getContext()).clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
        }


        // one coloured badge with its count per card the student has received
        holder.layoutWCardColor.removeAllViews();
        // The strip was emptied just above because a recycled holder would otherwise keep the
        // previous student's badges and add more.
        for (int i = 0; i < warningItem.getCardSummaries().size(); i++) {

            // Inflating with a null parent ignores the root layout params in the XML, so the
            // strip's default params apply when the badge is added.
            View viewCardColor = LayoutInflater.from(holder.layoutWCardColor.getContext()).inflate(R.layout.adapter_student_ward_color, null, false);
            TextView txtColor = viewCardColor.findViewById(R.id.txtColor);
            TextView txtColorCount = viewCardColor.findViewById(R.id.txtColorCount);

            // The drawable is copied from its constant state and mutated so the colour filter
            // tints only this badge, not every other user of circle_bg.
            Drawable bg = ContextCompat.getDrawable(txtColor.getContext(), R.drawable.circle_bg).getConstantState().newDrawable().mutate();
            // Color.parseColor throws IllegalArgumentException for a badly formed hex string;
            // MULTIPLY multiplies each channel, so white areas take the card colour and darker
            // areas darken it.
            bg.setColorFilter(new PorterDuffColorFilter(Color.parseColor(warningItem.getCardSummaries().get(i).getHexColor()), PorterDuff.Mode.MULTIPLY));
            txtColor.setBackground(bg);
            // A title "Yellow" with a count of 2 gives "Yellow(2)".
            txtColorCount.setText(warningItem.getCardSummaries().get(i).getTitle() + "(" + warningItem.getCardSummaries().get(i).getCardCount() + ")");
            holder.layoutWCardColor.addView(viewCardColor);
        }
    }

    @Override
    public StudentWarningListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_warning_list, parent, false);
        // attachToRoot is false because RecyclerView adds the row itself.
        return new StudentWarningListAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.warningItems.size();
    }

    /**
     * Only the view and the profile are passed; no position.
     */
    public interface WarningClickListener {
        void onItemClick(View view, StudentProfile warningItem);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.horizontalScroll)
        HorizontalScrollView mHozScroll;
        @BindView(R.id.layoutWCardColor)
        LinearLayout layoutWCardColor;
        @BindView(R.id.checkStudent)
        CheckBox chkStudent;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cardColorAdapter = new StudentCardColorAdapter();
            // The check box is shown or hidden once per holder, not per bind.
            chkStudent.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            // The strip, the check box and the row share this handler; each was tagged with the
            // position in onBindViewHolder.
            layoutWCardColor.setOnClickListener(this);
            chkStudent.setOnClickListener(this);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (StudentWarningListAdapter.this.warningListener == null)
                return;

            // the check box and the rest of the row report the item the same way
            switch (view.getId()) {
                case R.id.checkStudent:
                default:
                    // The profile is chosen by the tag on the clicked view itself.
                    StudentWarningListAdapter.this.warningListener.onItemClick(view,
                            StudentWarningListAdapter.this.warningItems
                                    .get((Integer) view.getTag(R.id.tag_view_position)));
            }
        }
    }
}
