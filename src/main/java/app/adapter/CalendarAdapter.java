/*
 * Turns a month into a fixed grid of 42 yyyy-MM-dd strings for a BaseAdapter and colours each cell
 * from the shared CalendarEvent.events list. The constructor pins the passed calendar to day 1,
 * fixes today to the current date and calls buildDates. buildDates uses getPrevMonthMaxDay to find
 * the first day shown. getView greys cells from other months and resets backgrounds before
 * styleCell paints event colours on top, so styleCell has to run last. showHolidayDialog reads the
 * same event list to show one date's descriptions in a dialog.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import app.model.CalendarEvent;

import util.AppUtils;
import util.DateUtils;

public class CalendarAdapter extends BaseAdapter {

    /**
     * Static, so every CalendarAdapter reads the same list; constructing another adapter replaces
     * it, and buildDates refills it in place.
     */
    public static List<String> dates;
    private final Context context;
    /**
     * The caller's calendar itself, not a copy; the constructor moves it to day 1 of its month,
     * and the caller sees that change.
     */
    private final Calendar calendar;
    private ArrayList<String> items;
    private final boolean highlightToday;
    private GregorianCalendar prevCalendar;
    /**
     * DAY_OF_WEEK of the 1st (1 for Sunday to 7 for Saturday), which is one more than the number
     * of leading previous-month cells.
     */
    private int firstDayOfWeek;
    private final SimpleDateFormat dateFormat;
    private String today;

    public CalendarAdapter(Context context, GregorianCalendar monthCalendar, Boolean highlightToday) {
        dates = new ArrayList<>();
        // Changes the default locale for the whole process, not just this adapter.
        Locale.setDefault(Locale.US);
        calendar = monthCalendar;
        GregorianCalendar tmp = (GregorianCalendar) monthCalendar.clone();
        this.context = context;
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.highlightToday = highlightToday;

        items = new ArrayList<>();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        today = dateFormat.format(tmp.getTime());
        String compareValue = dateFormat.format(Long.valueOf(new Date().getTime()));
        // This only ever swaps in the current date, so today always ends up as the current date
        // whatever day monthCalendar held.
        if (!today.equalsIgnoreCase(compareValue)) {
            today = compareValue;
        }
        buildDates();
    }

    /**
     * Returns the length of the month before calendar by moving prevCalendar, so buildDates must
     * clone it first. January jumps to December of the previous year; other months step back with
     * the day still 1, which keeps the set from overflowing. For example, March 2024 gives
     * February 2024 and 29.
     */
    private int getPrevMonthMaxDay() {
        int yearVal = calendar.get(Calendar.YEAR);
        if (calendar.get(Calendar.MONTH) == calendar.getActualMinimum(Calendar.MONTH)) {
            prevCalendar.set((yearVal - 1), calendar.getActualMaximum(Calendar.MONTH), 1);
        } else {
            prevCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
        }
        return prevCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Every event whose date matches this cell is applied in list order, so the last one's colours
     * win. A non-empty colorHex tints circle_bg as the layout background. An absent event with a
     * description keeps that circle, while an absent event without one, or a present event, paints
     * both cell and layout a solid theme colour over it.
     */
    private void styleCell(View v, int position, TextView dayView, LinearLayout layout) {
        int counter = CalendarEvent.events.size();
        for (int i = 0; i < counter; i++) {
            CalendarEvent event = CalendarEvent.events.get(i);
            String compareValue = event.date;
            if (dates.size() > position && dates.get(position).equals(compareValue)) {

                if (event.colorHex != null && !TextUtils.isEmpty(event.colorHex)) {
                    Drawable drawable = AppUtils.getDrawable(context, R.drawable.circle_bg);
                    drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(event.colorHex), PorterDuff.Mode.MULTIPLY));
                    layout.setBackground(drawable);
                }
                dayView.setTextColor(Color.WHITE);
                if (event.absent) {
                    if (!TextUtils.isEmpty(event.description)) {
                        continue;
                    }
                    v.setBackgroundColor(context.getResources().getColor(R.color.theme_primary_dark));
                    layout.setBackgroundColor(context.getResources().getColor(R.color.theme_primary_dark));
                    dayView.setTextColor(Color.WHITE);
                } else if (event.present) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.button_action));
                    layout.setBackgroundColor(context.getResources().getColor(R.color.button_action));
                    dayView.setTextColor(Color.WHITE);
                }

            }
        }
    }

    /**
     * Joins the descriptions of all events on date with CRLF and keeps the last match's colorHex;
     * the body gets a Holiday: prefix only when that colour is #CD5C5C in any letter case. No
     * dialog appears unless some matching event has a non-empty description.
     */
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    public void showHolidayDialog(String date) {
        int counter = CalendarEvent.events.size();
        String message = "";
        String colorHex = "";
        for (int i = 0; i < counter; i++) {
            CalendarEvent event = CalendarEvent.events.get(i);
            String compareValue = event.date;
            String holiday = event.description;
            String color = event.colorHex;
            if (date.equals(compareValue)) {
                if (!TextUtils.isEmpty(message)) {
                    message += "\r\n" + holiday;
                    colorHex = color;
                } else {
                    colorHex = color;
                    message = holiday;
                }
            }
        }

        if (!TextUtils.isEmpty(message)) {
            TextView body = new TextView(context);
            body.setTextColor(context.getResources().getColor(R.color.theme_primary));
            body.setPadding(10, 5, 5, 5);
            if ("#CD5C5C".equalsIgnoreCase(colorHex)) {
                body.setText("Holiday: " + message);
            } else {
                body.setText(message);
            }
            body.setTextSize(17);

            TextView title = new TextView(context);
            title.setTextColor(context.getResources().getColor(R.color.text_black));
            title.setPadding(10, 5, 5, 5);
            title.setTextSize(17);
            title.setText(DateUtils.formatDate("yyyy-MM-dd", date, "MMM dd, yyyy"));

            new AlertDialog.Builder(context)
                    .setCustomTitle(title)
                    .setView(body)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Example: March 2024 starts on a Friday (firstDayOfWeek 6) and February 2024 has 29 days, so
     * maxSize is 29 - 5 = 24 and the 42 days run from February 25 to April 6. A month starting on
     * Sunday asks for day prevMax + 1, which a lenient calendar rolls to the 1st, leaving no
     * leading cells.
     */
    public void buildDates() {

        if (items == null)
            items = new ArrayList<>();
        items.clear();

        if (dates == null)
            dates = new ArrayList<>();
        dates.clear();

        Locale.setDefault(Locale.US);
        prevCalendar = (GregorianCalendar) calendar.clone();

        // 1 = Sunday, 7 = Saturday
        // Needed because first row may start some days before our 1st day
        firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // always six rows of seven days
        int totalDays = 7 * 6;
        int maxSize = getPrevMonthMaxDay() - (firstDayOfWeek - 1);

        GregorianCalendar cal = (GregorianCalendar) prevCalendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, maxSize + 1);

        for (int n = 0; n < totalDays; n++) {

            String itemmonth = dateFormat.format(cal.getTime());
            // add rolls over month and year ends, so the loop needs no month bookkeeping.
            cal.add(Calendar.DATE, 1);
            dates.add(itemmonth);
        }
    }

    @Override
    public int getCount() {

        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    // create a new view for each item referenced by the Adapter
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view keeps the colours of the day it last showed, which is why each branch
        // below sets the text colour again.
        View v = convertView;

        if (v == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.cal_item, null);

        }

        LinearLayout layout = v.findViewById(R.id.layout_circle);
        TextView dayView = v.findViewById(R.id.date);
        // separates daystring into parts.
        String[] separatedTime = dates.get(position).split("-");
        // take last part of date. ie; 2 from 2012-12-02
        String gridvalue = separatedTime[2].replaceFirst("^0*", "");
        // checks if we are on same side of month or next, used to make non
        // touchable/without click day which is not of current month
        if ((Integer.parseInt(gridvalue) > 1) && (position < firstDayOfWeek)) {
            // Leading cell: it sits before the 1st's position and has a day number above 1. In
            // March 2024, positions 0 to 4 hold February 25 to 29, and position 5 holds March 1.
            dayView.setTextColor(Color.GRAY);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else if (position >= firstDayOfWeek - 1 + calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            // Trailing next-month cells are those after the last day of the current month.
            dayView.setTextColor(Color.GRAY);
            // March 2024 gives 6 - 1 + 31 = 36, so positions 36 to 41 (April 1 to 6) are greyed.
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else {
            dayView.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        // reset the backgrounds of every day except a highlighted today (the text colour is set above)
        if (!dates.get(position).equals(today) || highlightToday) {
            // Skipped only for today's cell when highlightToday is false, so that view keeps
            // whatever background it already had.
            v.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            layout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        }

        dayView.setText(gridvalue);

        // LOCATE EVENTS
        styleCell(v, position, dayView, layout);
        return v;
    }

}
