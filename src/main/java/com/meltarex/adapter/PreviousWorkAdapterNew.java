/*
 * Shows a list of Homework records as cards and reports taps to one listener supplied at
 * construction. Callers fill the list with addWorks, empty it with clearWorks and mark a row seen
 * with updateItem, and each of these tells RecyclerView to redraw. onBindViewHolder reads the
 * session's user type to choose the card background and which status icons appear. It formats the
 * work's dates according to whether its type is Test or Assignment. Each bind stores the row
 * position as a tag on the clickable views, and the ViewHolder's onClick reads that tag back to
 * find the Homework it passes to the listener.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.util.ArrayList;
import java.util.List;

import app.model.Homework;

import util.AppUtils;
import util.SessionPrefs;
import util.DateUtils;

public class PreviousWorkAdapterNew extends RecyclerView.Adapter<PreviousWorkAdapterNew.ViewHolder> {
    private String subtitle="", caption="";

    public interface OnWorkClickListener {
        void onItemClick(View view, Homework work, int position);
    }
    /**
     * Backing list for all rows; row positions index straight into it.
     */
    private final List<Homework> works = new ArrayList<>();
    /**
     * Receives every click; when null, clicks are ignored.
     */
    private final OnWorkClickListener listener;

    public PreviousWorkAdapterNew(OnWorkClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so earlier works stay, then redraws every row.
     */
    public void addWorks(List<Homework> works) {
        this.works.addAll(works);
        notifyDataSetChanged();
    }
    public void clearWorks() {
        works.clear();
        notifyDataSetChanged();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position tag goes on the item view and on the three images that get click listeners,
        // because onClick reads it from whichever view was pressed.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgAddEvent.setTag(R.id.tag_view_position, position);
        holder.imgApprovedStatus.setTag(R.id.tag_view_position, position);
        holder.mImgDownload.setTag(R.id.tag_view_position, position);
        Homework work = works.get(position);
        // Only for user type 2 does the card colour follow seen state: white once seen, gray
        // before; other user types leave the background unchanged.
        if(SessionPrefs.getUserType(holder.layoutCardView.getContext())==2) {
            holder.layoutCardView.setBackgroundColor(AppUtils.getColor(
                    holder.layoutCardView.getContext(), work.isSeen() ? android.R.color.white : R.color.gray_bg
            ));
        }
        // Keeps the work's stored index equal to the row it is currently shown in.
        if(work.getSelectedIndex()!=position) work.setSelectedIndex(position);
        if (!TextUtils.isEmpty(work.getTitle())) {
            holder.mTxtWorkTitle.setText(work.getTitle());
            holder.mTxtWorkTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtWorkTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(work.getTeacherName())) {
            holder.mTxtTeacherName.setText("Faculty: "+work.getTeacherName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        String workDate, fromDate;
        // Read-only works show their from and till date-times in the created-date and work-date
        // rows; other works show their creation date and work date.
        if(work.isReadOnly()) {
            workDate = work.getWorkFromDateTime();
            fromDate = work.getWorkTillDateTime();
        } else {
            workDate = work.getWorkCreationDate();
            fromDate = work.getWorkDate();
        }
        if (!TextUtils.isEmpty(workDate)) {
            // Test or Assignment, in any letter case, keeps the time of day with pattern MMM dd
            // yyyy hh:mma, and other types show only MMM dd, yyyy; the input is parsed as
            // MM/dd/yyyy HH:mm:ss.
            if (work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.workCreationDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", workDate, "MMM dd yyyy hh:mma"));
            } else
                holder.workCreationDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", workDate, "MMM dd, yyyy"));

            holder.workCeationText.setText("Created Date: ");
            holder.workCeationText.setVisibility(View.VISIBLE);
            holder.workCreationDate.setVisibility(View.VISIBLE);
        } else {
            holder.workCeationText.setVisibility(View.GONE);
            holder.workCreationDate.setVisibility(View.GONE);
        }



        if (!TextUtils.isEmpty(work.getFromDate())) {
            if (work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.workFromDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", work.getFromDate(), "MMM dd yyyy hh:mma"));
            } else
                holder.workFromDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", work.getFromDate(), "MMM dd, yyyy"));
            holder.workFrom.setText("From Date: ");
        }
        // Both from-date views are hidden on every bind, whatever text was set above.
        holder.workFrom.setVisibility(View.GONE);
        holder.workFromDate.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(work.getSubmitDate())) {
            if (work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {
                // The submit date is parsed with the display pattern MMM dd yyyy hh:mma rather
                // than the MM/dd/yyyy HH:mm:ss used for the other dates.
                holder.mTxtSubmittedDate.setText("Submission Date : " + DateUtils.convertDateTime("MMM dd yyyy hh:mma", work.getSubmitDate(), "MMM dd yyyy hh:mma"));
            } else
                holder.mTxtSubmittedDate.setText("Submission Date : " + DateUtils.convertDate("MMM dd yyyy hh:mma", work.getSubmitDate(), "MMM dd, yyyy"));
            holder.mTxtSubmittedDate.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtSubmittedDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(fromDate)) {
            if (work.getWorkType().equalsIgnoreCase("Test") || work.getWorkType().equalsIgnoreCase("Assignment")) {
                holder.workDate.setText(DateUtils.convertDateTime("MM/dd/yyyy HH:mm:ss", fromDate, "MMM dd yyyy hh:mma"));
            } else
                holder.workDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", fromDate, "MMM dd, yyyy"));
        } else {
            // The text is cleared because the holder is reused and would otherwise keep the
            // previous row's date.
            holder.workDate.setText("");
        }

        if (!TextUtils.isEmpty(work.getGrade())) {
            holder.mTxtGrade.setText("Grade : " + work.getGrade());
            holder.mTxtGrade.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtGrade.setVisibility(View.GONE);
        }

        holder.className.setText(work.getClassName());
        holder.subjectName.setText(work.getSubject());


        Drawable d;
        // Homework and test each map to their own icon, matched ignoring case; any other type,
        // Assignment included, gets the assignment icon.
        if (work.getWorkType().equalsIgnoreCase("Homework")) {
            d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_homework);
        } else if (work.getWorkType().equalsIgnoreCase("test")) {
            d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_test);
        } else
            d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_assignment);

        holder.imgWorkStatus.setImageDrawable(d);

        // For every user type other than 2, the approval icon follows approval status: 0 is
        // waiting, 1 is approved, and any other value is not approved.
        if(SessionPrefs.getUserType(holder.mImgAddEvent.getContext())!=2) {

            if (work.getApprovalStatus() == 0) {
                d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_waiting);
            } else if (work.getApprovalStatus() == 1) {
                d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_approved);
            } else
                d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_not_approved);

            holder.imgApprovedStatus.setImageDrawable(d);
        }
        // The add-event image is hidden for every row.
        holder.mImgAddEvent.setVisibility(View.GONE);
        // For user type 3, a deleted work replaces the approval image with a restore icon and
        // makes it visible.
        if (SessionPrefs.getUserType(holder.imgWorkStatus.getContext()) == 3) {
            if (work.isDeleted()) {
                holder.imgApprovedStatus.setImageDrawable(holder.imgApprovedStatus.getContext().getResources().getDrawable(R.drawable.ic_restore));
                holder.imgApprovedStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.previous_work_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds one card's views; its fields are filled by the matching _ViewBinding class when
     * ButterKnife.bind runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_subject)
        TextView subjectName, className, workDescription, workDate, mTxtSubmittedDate, mTxtGrade,
                workFrom, workFromDate, mTxtWorkTitle, workCeationText, workCreationDate, mTxtTeacherName;

        @BindView(R.id.layoutCardView)
        CardView layoutCardView;
        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus, imgApprovedStatus, mImgAddEvent, mImgDownload;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listener calls below, since the fields are null until
            // then.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mImgAddEvent.setOnClickListener(this);
            imgApprovedStatus.setOnClickListener(this);
            mImgDownload.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // Position falls back to -1 when the pressed view has no tag, while the work is looked
            // up with the tag set during bind.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, works.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * Marks one work seen and redraws only that row, so under user type 2 its card turns white; it
     * runs while holding the adapter's lock, and an out-of-range position throws from List.get.
     */
    public void updateItem(int position) {
        synchronized (this) {
            works.get(position).setSeen(true);
            notifyItemChanged(position);
        }
    }
}
