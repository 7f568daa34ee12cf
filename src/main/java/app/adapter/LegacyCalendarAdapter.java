/*
 * Builds a month grid of yyyy-MM-dd strings sized to the month's week count and colours each cell
 * from the shared CalendarEvent.events list, including a yellow fill for highlighted events. The
 * constructor pins the passed calendar to day 1, fixes today to the current date and calls
 * buildDates, which relies on getPrevMonthMaxDay for the first day shown. getView greys cells of
 * other months and marks today, then calls styleCell, whose event colours override those defaults.
 * getDayStatus, hasEvent and showHolidayDialog answer questions about one date from the same event
 * list.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import util.DateUtils;

public class LegacyCalendarAdapter extends BaseAdapter {

    /**
     * Static and separate from CalendarAdapter's list, so every LegacyCalendarAdapter shares it,
     * and constructing another one replaces it.
     */
    public static List<String> dates;
    private final Context context;
    private final Calendar calendar;
    private ArrayList<String> items;
    private GregorianCalendar prevCalendar;
    private int firstDayOfWeek;
    private String today;
    /**
     * When false, getView gives today's cell a button_action background with white text.
     */
    private final boolean highlightToday;
    private final SimpleDateFormat dateFormat;

    public LegacyCalendarAdapter(Context context, GregorianCalendar monthCalendar, Boolean highlightToday) {
        dates = new ArrayList<>();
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
        // This only ever swaps in the current date, so today is always the current date regardless
        // of monthCalendar's day.
        if (!today.equalsIgnoreCase(compareValue)) {
            today = compareValue;
        }
        buildDates();
    }

    /**
     * January jumps to December of the previous year; other months step back with the day held at
     * 1. For example, January 2024 gives December 2023 and 31.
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
     * Applies each event on this cell's date in list order. A highlighted event paints the cell
     * active_yellow with black text. An absent event without a description, or a present event,
     * then replaces that with a solid theme colour and white text. An absent event with a
     * description leaves the yellow.
     */
    private void styleCell(View v, int position, TextView dayView) {
        int counter = CalendarEvent.events.size();
        for (int i = 0; i < counter; i++) {
            CalendarEvent event = CalendarEvent.events.get(i);
            String compareValue = event.date;
            if (dates.size() > position && dates.get(position).equals(compareValue)) {
                if (event.highlighted) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.active_yellow));
                    dayView.setTextColor(Color.BLACK);
                }
                if (event.absent) {
                    if (!TextUtils.isEmpty(event.description)) {
                        continue;
                    }
                    v.setBackgroundColor(context.getResources().getColor(R.color.theme_primary_dark));
                    dayView.setTextColor(Color.WHITE);
                } else if (event.present) {
                    v.setBackgroundColor(context.getResources().getColor(R.color.button_action));
                    dayView.setTextColor(Color.WHITE);
                }

            }
        }
    }

    /**
     * Joins the descriptions of every matching event with CRLF and always prefixes Holiday:. No
     * dialog appears unless some matching event has a non-empty description.
     */
    @SuppressLint("SetTextI18n")
    public void showHolidayDialog(String date) {
        int counter = CalendarEvent.events.size();
        String message = "";
        for (int i = 0; i < counter; i++) {
            CalendarEvent event = CalendarEvent.events.get(i);
            String compareValue = event.date;
            String holiday = event.description;
            if (date.equals(compareValue)) {
                if (!TextUtils.isEmpty(message)) {
                    message += "\r\n" + holiday;
                } else {
                    message = holiday;
                }
            }
        }

        if (!TextUtils.isEmpty(message)) {
            TextView body = new TextView(context);
            body.setTextColor(context.getResources().getColor(R.color.theme_primary));
            body.setPadding(10, 5, 5, 5);
            body.setText("Holiday: " + message);
            body.setTextSize(17);

            TextView title = new TextView(context);
            title.setTextColor(context.getResources().getColor(R.color.text_black));
            title.setPadding(10, 5, 5, 5);
            title.setTextSize(17);
            title.setText(DateUtils.formatDate("yyyy-MM-dd",date,"MMM dd, yyyy"));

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
     * Returns Holiday, Present, Absent or an empty string. Within one event, present beats absent
     * and both beat highlighted, and a later matching event overwrites an earlier status unless it
     * has none of the three flags. For example, a highlighted event followed by a present one
     * gives Present.
     */
    public String getDayStatus(String date) {
        int counter = CalendarEvent.events.size();
        String status = "";
        for (int i = 0; i < counter; i++) {
            CalendarEvent event = CalendarEvent.events.get(i);
            String compareValue = event.date;
            if (date.equals(compareValue)) {
                if (event.highlighted) {
                    status = "Holiday";
                }
                if (event.present) {
                    status = "Present";
                } else if (event.absent) {
                    status = "Absent";
                }

            }
        }
        return status;
    }

    /**
     * Fills seven days per week of the month, starting on the Sunday on or before the 1st. With
     * Sunday-first weeks, March 2024 (starting Friday) spans 6 weeks, giving 42 days from February
     * 25 to April 6. February 2015 starts on Sunday and spans 4 weeks, giving exactly February 1
     * to 28.
     */
    public void buildDates() {

        items.clear();
        dates.clear();

        Locale.setDefault(Locale.US);
        prevCalendar = (GregorianCalendar) calendar.clone();

        // 1 = Sunday, 7 = Saturday
        // Needed because first row may start some days before our 1st day
        firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // figure size of the array PREV,Actual and Next
        int totalDays = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH) * 7;
        int maxSize = getPrevMonthMaxDay() - (firstDayOfWeek - 1);

        GregorianCalendar cal = (GregorianCalendar) prevCalendar.clone();
        cal.set(Calendar.DAY_OF_MONTH, maxSize + 1);

        for (int n = 0; n < totalDays; n++) {

            String itemmonth = dateFormat.format(cal.getTime());
            cal.add(Calendar.DATE, 1);
            dates.add(itemmonth);
        }
    }

    /**
     * True as soon as any event's date string equals the argument exactly; flags and description
     * are ignored.
     */
    public boolean hasEvent(String event) {
        int counter = CalendarEvent.events.size();
        for (int i = 0; i < counter; i++) {
            CalendarEvent deal = CalendarEvent.events.get(i);
            String compareValue = deal.date;
            if (event.equals(compareValue))
                return true;
        }
        return false;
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

        // A recycled view keeps its previous colours, so the text colour and background are set on
        // every call before styleCell.
        View v = convertView;

        if (v == null) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.cal_item, null);

        }

        TextView dayView = v.findViewById(R.id.date);;
        // separates daystring into parts.
        String[] separatedTime = dates.get(position).split("-");
        // take last part of date. ie; 2 from 2012-12-02
        String gridvalue = separatedTime[2].replaceFirst("^0*", "");
        // checks if we are on same side of month or next, used to make non
        // touchable/without click day which is not of current month
        if ((Integer.parseInt(gridvalue) > 1) && (position < firstDayOfWeek)) {
            // Leading cell: it sits before the 1st's position and has a day number above 1. March
            // 2024 greys positions 0 to 4 (February 25 to 29).
            dayView.setTextColor(Color.GRAY);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else if ((Integer.parseInt(gridvalue) < 7) && (position > 28)) {
            // This trailing test relies on day numbers: past position 28, any day below 7 counts
            // as next month. In March 2024 that greys positions 36 to 41 (April 1 to 6), while
            // position 29 (March 25) stays black.
            dayView.setTextColor(Color.GRAY);
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else {
            dayView.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        // set current day as different color
        int color = Color.WHITE;
        if (dates.get(position).equals(today) && !highlightToday) {
            ((TextView) v.findViewById(R.id.date)).setTextColor(context.getResources().getColor(android.R.color.white));
            // Today's cell gets this colour only when highlightToday is false; every other cell is
            // reset to white, and styleCell may still repaint either.
            color = context.getResources().getColor(R.color.button_action);
        } else {
            color = context.getResources().getColor(android.R.color.white);
        }

        v.setBackgroundColor(color);
        dayView.setText(gridvalue);

        // LOCATE EVENTS
        styleCell(v, position, dayView);
        return v;
    }

}
