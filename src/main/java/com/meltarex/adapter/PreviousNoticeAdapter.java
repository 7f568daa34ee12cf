/*
 * Lists previous notices in a RecyclerView. Each row shows title, HTML description, creator, a due
 * date and a creation date reformatted for display, and an add-to-calendar button. addNotices
 * appends to the adapter-owned list and clearNotices empties it; markAsRead flags one notice as
 * seen and redraws only that row. Binding tags each row with its position, which the holder's
 * click handler reads to pass the notice and position to the listener. The calendar button instead
 * builds an insert-event intent from the notice's creation and due dates, and opens it only if
 * some app can handle it.
 */
package com.meltarex.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltarex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model.Notice;

import util.AppUtils;
import util.SessionPrefs;
import util.DateUtils;

public class PreviousNoticeAdapter extends RecyclerView.Adapter<PreviousNoticeAdapter.ViewHolder> {

    /**
     * An on-click listener interface
     */
    public interface NoticeClickListener {
        void onItemClick(View view, Notice notice, int position);
    }

    private final Context context;
    private final NoticeClickListener listener;
    private final List<Notice> notices;
    /**
     * Begin and end times, in epoch milliseconds, for the last calendar intent. They are shared by
     * all rows and overwritten on each tap just before the intent is built.
     */
    private long endTime;
    private long beginTime;

    public PreviousNoticeAdapter(Context context, NoticeClickListener listener) {
        this.context = context;
        this.notices = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Tells the two date text forms apart by length; callers collapse runs of spaces first. A
     * MM/dd/yyyy value is 10 characters and counts as short, while a fully padded MMM dd yyyy
     * hh:mma value is 19 characters and counts as long.
     */
    private boolean isShortDateText(String text) {
        return (text.length() <= 18);
    }

    public void addNotices(List<Notice> notices) {
        this.notices.addAll(notices);
        notifyDataSetChanged();
    }

    public void clearNotices() {
        this.notices.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Tag the row with its position so the click handler can look up the item
        holder.itemView.setTag(R.id.tag_view_position, position);
        final Notice notice = notices.get(position);

        // Only user role 2 shows seen state: white once seen, gray_bg otherwise. For other roles
        // the card keeps whatever background it already has.
        if (SessionPrefs.getUserRole(context) == 2) {
            if (notice.isSeen()) {
                holder.layoutCardView.setBackgroundColor(AppUtils.getColor(holder.layoutCardView.getContext(), android.R.color.white));
            } else {
                holder.layoutCardView.setBackgroundColor(AppUtils.getColor(holder.layoutCardView.getContext(), R.color.gray_bg));
            }
        }

        // Sets only the "Due Date: " label here. Visibility of the label and value is decided
        // again further down, once the date has been converted.
        if (!TextUtils.isEmpty(notice.getNoticeDateTime())) {
            holder.dueDate.setText("Due Date: ");
        } else {
            holder.dueDate.setText("");
            holder.dueDate.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(notice.getCreatedBy())) {
            holder.txt_created_by.setText("Created By: " + notice.getCreatedBy());
            holder.txt_created_by.setVisibility(View.VISIBLE);
        } else {
            holder.txt_created_by.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(notice.getNoticeCreationDate())) {
            holder.creationDateText.setText("Creation Date: ");
        } else {
            holder.creationDateText.setText("");
            holder.creationDateDate.setVisibility(View.GONE);
            holder.creationDateText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(notice.getTitle())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(notice.getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(notice.getDescription())) {
            holder.description.setVisibility(View.VISIBLE);
            // The description is rendered as HTML, so tags in it appear as formatting rather than
            // literal text.
            holder.description.setText(Html.fromHtml(notice.getDescription()));
        } else {
            holder.description.setVisibility(View.GONE);
        }

        String dueDate = notice.getNoticeDateTime();
        if (!TextUtils.isEmpty(dueDate)) {
            // Both sides are parsed with the same day pattern, so the comparison ignores time of
            // day. The button shows for a due date of today or later and is hidden once that day
            // has passed.
            Date noticeDate = DateUtils.parseDate("MM/dd/yyyy", dueDate);
            Date today = DateUtils.parseDate("MM/dd/yyyy", DateUtils.getCurrentDate("MM/dd/yyyy"));

            if (today.equals(noticeDate)) {
                holder.mImgAddEvent.setVisibility(View.VISIBLE);
            } else if (today.after(noticeDate)) {
                holder.mImgAddEvent.setVisibility(View.GONE);
            } else {
                holder.mImgAddEvent.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mImgAddEvent.setVisibility(View.GONE);
        }

        // Replaces the listener the holder constructor put on this button, so a tap here opens the
        // calendar rather than reaching the NoticeClickListener.
        holder.mImgAddEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String notiFroverDate = notice.getNoticeCreationDate();
                    String notiDate = notice.getNoticeDateTime();

                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

                    // The event starts on the creation date, parsed as MM/dd/yyyy, or as
                    // MMM dd yyyy hh:mma for longer text, in the English locale.
                    Date startDate = isShortDateText(notiFroverDate.replaceAll(" +", " ")) ? formatter.parse(notiFroverDate)
                            : new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH).parse(notiFroverDate.replaceAll(" +", " "));
                    // Without a due date, the event ends 30 days from the moment of the tap.
                    Date endDate;
                    if (!TextUtils.isEmpty(notiDate)) {
                        endDate = formatter.parse(notiDate);
                    } else {
                        Calendar c = Calendar.getInstance();
                        // manipulate date
                        c.add(Calendar.DATE, 30);
                        endDate = c.getTime();
                    }

                    beginTime = startDate.getTime();
                    endTime = endDate.getTime();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // An all-day event insert, pre-filled with the notice title and description, an
                // empty location and the begin and end times computed above. The remaining extras
                // are passed as raw integer values.
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setType("vnd.android.cursor.item/event")
                        .putExtra(CalendarContract.Events.TITLE, notice.getTitle())
                        .putExtra(CalendarContract.Events.DESCRIPTION, notice.getDescription())
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, "")
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                        .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                        .putExtra(CalendarContract.Events.STATUS, 1)
                        .putExtra(CalendarContract.Events.VISIBLE, 0)
                        .putExtra(CalendarContract.Events.HAS_ALARM, 1);


                // Without this check, startActivity would throw ActivityNotFoundException when no
                // app handles the intent; here the tap is simply ignored.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        });


        // Due date display: a null value hides both views, and short MM/dd/yyyy text is
        // reformatted to MMM dd, yyyy. Longer text is read with the timestamp pattern. An empty
        // conversion result hides both the label and the value.
        if (notice.getNoticeDateTime() == null) {
            holder.date.setVisibility(View.GONE);
            holder.dueDate.setVisibility(View.GONE);
        } else if (isShortDateText(notice.getNoticeDateTime().replaceAll(" +", " "))) {
            String date = DateUtils.convertDate("MM/dd/yyyy", notice.getNoticeDateTime().replaceAll(" +", " "), "MMM dd, yyyy");
            if (!TextUtils.isEmpty(date)) {
                holder.date.setVisibility(View.VISIBLE);
                holder.dueDate.setVisibility(View.VISIBLE);
                holder.date.setText(date);
            } else {
                holder.date.setVisibility(View.GONE);
                holder.dueDate.setVisibility(View.GONE);
            }
        } else {
            try {
                String createdDate = notice.getNoticeDateTime();
                // Whitespace runs are collapsed and the fixed text "  11:59am" is appended before
                // parsing with the timestamp pattern. The output pattern has no time, so only the
                // day appears on screen.
                String date = DateUtils.convertDate("MMM dd yyyy hh:mma", createdDate.replaceAll("\\s+", " ") + "  11:59am", "MMM dd, yyyy");
                if (!TextUtils.isEmpty(date)) {
                    holder.date.setVisibility(View.VISIBLE);
                    holder.dueDate.setVisibility(View.VISIBLE);
                    holder.date.setText(date);
                } else {
                    holder.date.setVisibility(View.GONE);
                    holder.dueDate.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //for Creation Date

        if (notice.getNoticeCreationDate() == null) {
            // Creation date display mirrors the due date rules: null hides both views, and short
            // text is read as MM/dd/yyyy. Longer text is read with the timestamp pattern after
            // spaces are collapsed, but with no time appended.
            holder.creationDateDate.setVisibility(View.GONE);
            holder.creationDateText.setVisibility(View.GONE);
        } else if (isShortDateText(notice.getNoticeCreationDate().replaceAll(" +", " "))) {
            String date = DateUtils.convertDate("MM/dd/yyyy", notice.getNoticeCreationDate().replaceAll(" +", " "), "MMM dd, yyyy");
            if (!TextUtils.isEmpty(date)) {
                holder.creationDateText.setVisibility(View.VISIBLE);
                holder.creationDateDate.setVisibility(View.VISIBLE);
                holder.creationDateDate.setText(date);
            } else {
                holder.creationDateDate.setVisibility(View.GONE);
                holder.creationDateText.setVisibility(View.GONE);
            }
        } else {
            try {
                String createdDate = notice.getNoticeCreationDate().replaceAll(" +", " ");
                String date = DateUtils.convertDate("MMM dd yyyy hh:mma", createdDate, "MMM dd, yyyy");
                if (!TextUtils.isEmpty(date)) {
                    holder.creationDateDate.setVisibility(View.VISIBLE);
                    holder.creationDateText.setVisibility(View.VISIBLE);
                    holder.creationDateDate.setText(date);
                } else {
                    holder.creationDateDate.setVisibility(View.GONE);
                    holder.creationDateText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.previous_notice_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Synchronizes on the adapter while setting the seen flag and notifying only that row, so its
     * card is recoloured on the next bind. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void markAsRead(int position) {
        synchronized (this) {
            notices.get(position).setSeen(true);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_titile)
        TextView title;
        @BindView(R.id.txt_description)
        TextView description;
        @BindView(R.id.txt_date)
        TextView date;
        @BindView(R.id.txt_duedate)
        TextView dueDate;
        @BindView(R.id.txt_creatationdate)
        TextView creationDateText;
        @BindView(R.id.txt_dateCreation)
        TextView creationDateDate;
        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;
        @BindView(R.id.txt_created_by)
        TextView txt_created_by;
        @BindView(R.id.layoutCardView)
        CardView layoutCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mImgAddEvent.setOnClickListener(this);
        }

        /**
         * Reads the position tag that bind put on the row. The same value picks the notice and is
         * passed on as the position.
         */
        @Override
        public void onClick(View v) {
            if (listener == null)
                return;

            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }

            listener.onItemClick(v, notices.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
