/*
 * Shows one class's weekly timetable: a horizontal strip of seven days and, below it, the selected
 * day's entries sorted by start time, each able to open a related screen with the class, subject
 * and teacher ids as extras. onCreateView reads the class id and view mode from the arguments and
 * calls setupRecyclers, which builds the entry adapter and starts fetchTimeTable and fetchClasses.
 * fetchTimeTable stores all entries in timeTableList and hands off to populateWeek, which calls
 * filterByDay to fill the list and then draws the day strip. Tapping a day or picking a date in
 * onDateSet runs populateWeek again for the new date. fetchClasses fills classList for the fab's
 * class picker, whose choice fetches the timetable again, and network callbacks return early once
 * onDetach has cleared context.
 */
package com.meltarex.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BooleanDeserializer;
import app.model.FileRecord;
import app.model.MenuItemModel;
import app.model.TeacherClass2;
import app.model.TimetableEntry;
import app.network.api.ApiClient;

import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;
import com.meltarex.adapter.AdapterHorizontalList;
import com.meltarex.adapter.AdminTecherTimeTableAdapter;
import com.meltarex.dialog.ClassTimetableDialog;
import com.meltarex.ui.AddOnlineScheduleActivity;
import com.meltarex.ui.AllTeacherTimeTableActivity;
import com.meltarex.ui.AttendanceActivity;
import com.meltarex.ui.DiaryActivity;
import com.meltarex.ui.GalleryActivity;
import com.meltarex.ui.HomeworkTabActivity;
import com.meltarex.ui.LeaveApplicationsActivity;
import com.meltarex.ui.NoticeTabActivity;
import com.meltarex.ui.PerformanceTabActivity;
import com.meltarex.ui.StudentWarningCardListActivity;
import com.meltarex.ui.SyllabusCoveredNextScreen;
import com.meltarex.ui.TeacherProfileActivity;
import com.meltarex.ui.widget.CalendarOptionsDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseFragment;

import ui.dialogs.ClassListDialog;

import network.NetworkUtils;

/**
 * Passed to DatePickerDialog.newInstance as its listener, so dates picked in showDatePicker arrive
 * in onDateSet.
 */
public class AllTeacherTimeTableFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    public static String fragmentTag = AllTeacherTimeTableFragment.class.getSimpleName();
    RecyclerView recyclerTime, recyclerPreviousWork;
    TextView dateText, emptyText;
    FloatingActionButton fab;
    /**
     * Holds the last date picked in onDateSet(). It starts at now and is read only for the attendance DATE
     * flag.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Set once in onCreateView and never reassigned, so every successful fetchTimeTable rebuilds
     * the week around this creation-time date rather than around the date being shown.
     */
    private Date currentDate;
    /**
     * True when dateText shows today's date. It is recomputed after each day tap and each accepted
     * picked date, and sent as the DATE extra to the notice and homework screens.
     */
    boolean isToday = false;
    /**
     * Today as "MMM dd, yyyy" text, fixed in onCreateView; isToday compares dateText to it as
     * text, ignoring case.
     */
    String todayDate;
    private AdminTecherTimeTableAdapter timeTableAdapter;
    /**
     * Classes from fetchClasses; the fab opens the class picker only when this list is non-null
     * and non-empty.
     */
    private ArrayList<TeacherClass2> classList;
    /**
     * Every entry of the current class across all weekdays; filterByDay picks one day's entries
     * from it. Replaced on each successful fetch.
     */
    private ArrayList<TimetableEntry> timeTableList;
    /**
     * Class whose timetable is requested. Bundle.getInt gives 0 when the CLASS_ID argument is
     * missing, and the class picker replaces it.
     */
    private int classId;
    /**
     * One dialog shared by both fetches and by populateWeek; each network path dismisses it when
     * it ends.
     */
    private LoadingDialog progressDialog;
    /**
     * Set in onAttach and cleared in onDetach; network callbacks test it for null so that late
     * responses are ignored.
     */
    private Context context;
    /**
     * Stays true unless the arguments carry a USER_TYPE key; false switches fetchTimeTable to the
     * student endpoint and adds StudentId.
     */
    private boolean isClassView = true;

    public AllTeacherTimeTableFragment() {
    }

    /**
     * Builds seven FileRecord days for the week that contains todayDate2, filters the list to that
     * date's weekday, and installs a fresh day adapter on recyclerTime.
     */
    private void populateWeek(Context context, Date todayDate2) {

        try {

            List<FileRecord> dayRecordList = new ArrayList<>();

            // Each pass starts again from todayDate2, moves to the locale's first day of that week
            // and adds x days. For a Wednesday where weeks start on Sunday, x = 0 gives that
            // Sunday and x = 6 that Saturday.
            for (int x = 0; x <= 6; x++) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(todayDate2);
                cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
                cal.add(Calendar.DAY_OF_YEAR, x);
                Date date = cal.getTime();
                // "EEE" gives the short day name in the default locale, such as "Wed", which is
                // the form filterByDay matches entry day names against.
                String dayOfTheWeek = (String) DateFormat.format("EEE", date);
                String day = (String) DateFormat.format("dd", date);
                // The day-of-month of the chosen date goes into every record, next to each day's
                // own number.
                String selectedDay = (String) DateFormat.format("dd", todayDate2);
                // The last argument is the day's epoch millis. The click handler reads it back as
                // fileRecord.size and reads the day name as fileRecord.name.
                dayRecordList.add(new FileRecord(dayOfTheWeek, day, selectedDay, cal.getTimeInMillis()));
            }
            String currentDay = (String) DateFormat.format("EEE", todayDate2);

            // The list is filtered before the strip is built, so it already shows the chosen day.
            filterByDay(currentDay);

            AdapterHorizontalList dayAdapter = new AdapterHorizontalList(context, recyclerTime, new AdapterHorizontalList.OnDayClickListener() {
                @Override
                public void onDayClick(View item, FileRecord fileRecord, int position) {

                    // The tapped day becomes the shown date, and isToday is refreshed from that
                    // text.
                    dateText.setText(DateUtils.formatDate("MMM dd, yyyy", fileRecord.size));
                    isToday = todayDate.equalsIgnoreCase(dateText.getText().toString());
                    // Colours the tapped cell at once; the populateWeek call below then replaces
                    // the whole strip adapter.
                    TextView txtDayNumber = item.findViewById(R.id.txtDate);
                    txtDayNumber.setTextColor(AppUtils.getColor(context, android.R.color.white));
                    txtDayNumber.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));

                    String currentDay = fileRecord.name;
                    filterByDay(currentDay);
                    // The tapped day lies in the week already shown, so the rebuilt strip keeps
                    // the same seven days but carries the tapped day's number as selectedDay.
                    populateWeek(context, new Date(fileRecord.size));
                }
            });
            dayAdapter.addDays(dayRecordList);

            recyclerTime.setAdapter(dayAdapter);

            // A fetchTimeTable that returns entries ends its loading dialog here, not in its own
            // callback.
            if (progressDialog != null) {
                progressDialog.dismiss(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter's items with the entries whose day name starts with currentDay,
     * ignoring case, and shows emptyText when nothing matches.
     */
    private void filterByDay(String currentDay) {
        try {
            ArrayList<TimetableEntry> selectedDayList = new ArrayList<>();
            // Clearing first empties the list even when no timetable has loaded yet.
            if (timeTableAdapter != null) {
                timeTableAdapter.clearItems();
                timeTableAdapter.notifyDataSetChanged();
            }
            if (timeTableList != null && timeTableList.size() > 0) {

                timeTableAdapter.clearItems();

                for (int x = 0; x < timeTableList.size(); x++) {
                    String day = timeTableList.get(x).getDayName();
                    // Only the first three letters are compared, so "Monday" and "MON" both match
                    // "Mon". Math.min keeps names shorter than three letters whole instead of
                    // throwing.
                    day = day.substring(0, Math.min(day.length(), 3));
                    if (day.equalsIgnoreCase(currentDay)) {
                        selectedDayList.add(timeTableList.get(x));
                    }
                }
                // Orders entries by start time, which is the text before the first "-" of the time
                // slot parsed as 12-hour time. For example, "09:30 AM-10:15 AM" sorts before
                // "01:00 PM-01:45 PM", although plain string order would put it after.
                Collections.sort(selectedDayList, new Comparator<TimetableEntry>() {
                    @Override
                    public int compare(TimetableEntry o1, TimetableEntry o2) {
                        try {
                            return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(o1.getTimeSlot().split("-")[0]).
                                    compareTo(new SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse(o2.getTimeSlot().split("-")[0]));
                        } catch (ParseException e) {
                            // An unparseable slot compares equal to the other, and because
                            // Collections.sort is stable the two keep their input order.
                            return 0;
                        }
                    }


                });

                // Hidden here; the check below shows it again if no entry matched.
                emptyText.setVisibility(View.GONE);

                timeTableAdapter.addItems(selectedDayList);
                timeTableAdapter.notifyDataSetChanged();
            }
            // Also reached when timeTableList is null or empty, so emptyText shows in those cases
            // too.
            if (selectedDayList.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show class details dialog
     *
     * @param entry TimetableEntry
     */
    private void showClassDialog(final TimetableEntry entry) {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        // entry.isEditable() goes to the dialog. The listener maps the chosen option id to a
        // screen and copies the entry's ids into that screen's extras.
        ClassTimetableDialog dialog = new ClassTimetableDialog(getActivity(), entry.isEditable(), new ClassTimetableDialog.OptionSelectListener() {

            @Override
            public void onOptionSelected(int optionId) {
                Bundle bundle = null;
                Intent intent = null;

                // Most cases start their activity at once. Attendance (6) and Syllabus (1) only
                // fill intent and bundle, which the check after the switch starts; an id with no
                // case starts nothing.
                switch (optionId) {
                    case 5: //Diaries

                        Intent i = new Intent(context, DiaryActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        b.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        b.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        b.putInt("meltarex.intent.extra.SUBJECT", entry.getSubjectId());
                        i.putExtras(b);
                        startActivity(i);

                        break;
                    case 3: //Notice
                        Intent noticeIntent = new Intent(context, NoticeTabActivity.class);
                        Bundle extras2 = new Bundle();
                        extras2.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        extras2.putString("meltarex.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        extras2.putString("meltarex.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                        extras2.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        // SELECTED_DATE is the shown "MMM dd, yyyy" text, not a timestamp.
                        extras2.putString("meltarex.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        extras2.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        extras2.putString("extra_activity_from", "AdminTeacherNotice");
                        extras2.putBoolean("meltarex.intent.extra.DATE", isToday);
                        startActivity(noticeIntent.putExtras(extras2));
                        break;
                    case 6: //Attendance

                        intent = new Intent(context, AttendanceActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("meltarex.intent.extra.SELECTED_DATE", dateText.getText().toString());
                        bundle.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("meltarex.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        // DATE is true only when the shown date equals the date held in calendar.
                        // That is today until a date is picked in onDateSet(). Choosing a day in the week
                        // strip changes dateText but not calendar.
                        bundle.putBoolean("meltarex.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()).equalsIgnoreCase(dateText.getText().toString()));
                        // Here extra_activity_from carries the entry's editable flag as a boolean,
                        // while other screens receive a string under the same key.
                        if (entry.isEditable()) {
                            bundle.putBoolean("extra_activity_from", true);
                        } else {
                            bundle.putBoolean("extra_activity_from", false);
                        }
                        // Coordinators also get CALL_FROM "coordinateClass"; other users get no
                        // CALL_FROM extra.
                        if (SessionPrefs.isCoordinator(context))
                            bundle.putString("meltarex.intent.extra.CALL_FROM", "coordinateClass");
                        break;
                    case 7: //Warnings

                        // is_admin is true only for user type 1. Warnings and appreciations share
                        // this activity and differ only in card_type, "W" or "A".
                        startActivity(new Intent(context, StudentWarningCardListActivity.class).
                            putExtra("meltarex.intent.extra.TEACHER_ID", entry.getTeacherId()).
                            putExtra("meltarex.intent.extra.SUBID", entry.getSubjectId()).
                            putExtra("meltarex.intent.extra.CLASS_ID", entry.getClassId()).
                            putExtra("meltarex.intent.extra.card_type", "W").
                            putExtra("meltarex.intent.extra.is_admin", SessionPrefs.getUserType(getActivity()) == 1)
                                            );

                        break;
                    case 8: //Appreciation

                        startActivity(new Intent(context, StudentWarningCardListActivity.class).
                            putExtra("meltarex.intent.extra.TEACHER_ID", entry.getTeacherId()).
                            putExtra("meltarex.intent.extra.SUBID", entry.getSubjectId()).
                            putExtra("meltarex.intent.extra.CLASS_ID", entry.getClassId()).
                            putExtra("meltarex.intent.extra.card_type", "A").
                            putExtra("meltarex.intent.extra.is_admin", SessionPrefs.getUserType(getActivity()) == 1)
                        );

                        break;
                    case 9: //Leave
                        // When the session does not allow leave, only a toast appears and no
                        // screen opens.
                        if (SessionPrefs.canApplyLeave(getActivity())){
                            Intent appyIntent = new Intent(context, LeaveApplicationsActivity.class);
                            Bundle extras3 = new Bundle();
                            extras3.putInt("meltarex.intent.extra.TEACHER_ID", entry.getTeacherId());
                            startActivity(appyIntent.putExtras(extras3));
                        }else{
                            Toast.makeText(getActivity(),getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 4: //Gallery
                        Intent gallery = new Intent(context, GalleryActivity.class);
                        Bundle extras = new Bundle();
                        extras.putString("extra_activity_from", "GalleryAdmin");
                        extras.putInt("meltarex.intent.extra.ID", entry.getTeacherId());
                        extras.putString("extra_entity_for", "Teacher");
                        extras.putString("meltarex.intent.extra.name", entry.getName());
                        startActivity(gallery.putExtras(extras));
                        break;
                    case 12: //Report

                        // SUBJECT is put on the intent itself, and putExtras then merges the
                        // bundle in, so the holder gets both sets of extras.
                        Intent p = new Intent(context, com.meltarex.ui.FragmentHolderActivity.class);
                        Bundle args = new Bundle();
                        args.putString("meltarex.intent.extra.frag_tag", com.meltarex.Fragment.StudentListFragment.TAG);
                        args.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        args.putInt("meltarex.intent.extra.SUBID", entry.getSubjectId());
                        p.putExtra("meltarex.intent.extra.SUBJECT", entry.getSubjectName());
                        args.putString("meltarex.intent.extra.CALL_FROM", "Report");

                        startActivity(p.putExtras(args));
                        break;
                    case 1: //Syllabus
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        bundle = new Bundle();
                        bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putInt("meltarex.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        // The syllabus screen always gets DATE false, whatever date is shown.
                        bundle.putBoolean("meltarex.intent.extra.DATE", false);
                        break;
                    case 2: //Homework
                        Intent homeworkIntent = new Intent(context, HomeworkTabActivity.class);
                        Bundle homeworkArgs = new Bundle();
                        homeworkArgs.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        homeworkArgs.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        homeworkArgs.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        homeworkArgs.putInt("meltarex.intent.extra.SUBID", entry.getSubjectId());
                        homeworkArgs.putString("meltarex.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        homeworkArgs.putBoolean("meltarex.intent.extra.DATE", isToday);
                        startActivity(homeworkIntent.putExtras(homeworkArgs));
                        break;
                    case 10: //Student Performance
                        Intent p2 = new Intent(context, PerformanceTabActivity.class);
                        Bundle args3 = new Bundle();
                        args3.putString("meltarex.intent.extra.SUBJECT", entry.getSubjectName());
                        args3.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        // The performance screen receives its ids as strings, unlike the int
                        // extras used by most other screens.
                        args3.putString("meltarex.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                        args3.putString("meltarex.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        args3.putString("extra_activity_from", "teacherPerformance");
                        startActivity(p2.putExtras(args3));
                        break;
                    case 13://Add online meeting
                        Intent onlineIntent = new Intent(context, AddOnlineScheduleActivity.class);
                        Bundle onlineArgs = new Bundle();
                        onlineArgs.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        onlineArgs.putInt("meltarex.intent.extra.SUBID", entry.getSubjectId());
                        onlineArgs.putInt("meltarex.intent.extra.TEACHER_ID", entry.getTeacherId());
                        startActivity(onlineIntent.putExtras(onlineArgs));
                        break;
                }
                // Only the cases that assign intent reach this call, and each of them also creates
                // bundle, so putExtras gets a real bundle.
                if (intent != null)
                    startActivity(intent.putExtras(bundle));
            }
        });
        dialog.show(fm, "");
    }

    /**
     * Makes the day strip horizontal, builds the entry adapter with its click routing, then starts
     * both fetches. It needs the views bound and progressDialog created, which onCreateView does
     * before calling it.
     */
    private void setupRecyclers() {

        recyclerTime.setHasFixedSize(true);
        recyclerTime.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        recyclerPreviousWork.setHasFixedSize(true);
        timeTableAdapter = new AdminTecherTimeTableAdapter(new AdminTecherTimeTableAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, TimetableEntry entry, int position) {
                Bundle bundle = null;
                Intent intent = null;
                // Routes clicks by the id of the view that was tapped; any id not listed here
                // falls to default.
                switch (view.getId()) {
                    case R.id.btn_homework:

                        intent = new Intent(context, HomeworkTabActivity.class);
                        bundle = new Bundle();
                        bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        bundle.putString("meltarex.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                        // Unlike the dialog's homework option, this path sends no CLASS_ID or
                        // SUBID.
                        bundle.putBoolean("meltarex.intent.extra.DATE", isToday);
                        break;
                    case R.id.btn_syllabus:
                        intent = new Intent(context, SyllabusCoveredNextScreen.class);
                        bundle = new Bundle();
                        bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        bundle.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        bundle.putInt("meltarex.intent.extra.SUBJECT", entry.getSubjectId());
                        bundle.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        bundle.putBoolean("meltarex.intent.extra.DATE", false);
                        break;
                    case R.id.img_category:
                        showClassDialog(entry);
                        break;
                    // For btn_dot, position is treated as the chosen menu option from 1 to 8; any
                    // other value opens nothing.
                    case R.id.btn_dot:
                        switch (position) {
                            case 1: //Notice
                                Intent noticeIntent = new Intent(context, NoticeTabActivity.class);
                                Bundle extras2 = new Bundle();
                                extras2.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                extras2.putString("meltarex.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()));
                                extras2.putString("meltarex.intent.extra.USer_TEACHER_ID", String.valueOf(entry.getUserTeacherId()));
                                extras2.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                                extras2.putString("meltarex.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                extras2.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                                extras2.putString("extra_activity_from", "AdminTeacherNotice");
                                extras2.putBoolean("meltarex.intent.extra.DATE", isToday);
                                startActivity(noticeIntent.putExtras(extras2));
                                break;
                            case 2: //Gallery
                                Intent gallery = new Intent(context, GalleryActivity.class);
                                Bundle extras = new Bundle();
                                extras.putString("extra_activity_from", "GalleryAdmin");
                                extras.putInt("meltarex.intent.extra.ID", entry.getTeacherId());
                                extras.putString("extra_entity_for", "Teacher");
                                extras.putString("meltarex.intent.extra.name", entry.getName());
                                startActivity(gallery.putExtras(extras));
                                break;
                            case 3: //Diary
                                intent = new Intent(context, DiaryActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                                bundle.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putInt("meltarex.intent.extra.SUBJECT", entry.getSubjectId());
                                break;
                            case 4: //Attendance
                                intent = new Intent(context, AttendanceActivity.class);
                                bundle = new Bundle();
                                bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                                bundle.putString("meltarex.intent.extra.SELECTED_DATE", dateText.getText().toString());
                                bundle.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                                bundle.putString("meltarex.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                // As in the dialog's attendance option, DATE is true only when the
                                // shown date equals the date held in calendar.
                                bundle.putBoolean("meltarex.intent.extra.DATE", DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()).equalsIgnoreCase(dateText.getText().toString()));
                                if (entry.isEditable()) {
                                    bundle.putBoolean("extra_activity_from", true);
                                } else {
                                    bundle.putBoolean("extra_activity_from", false);
                                }
                                if (SessionPrefs.isCoordinator(context))
                                    bundle.putString("meltarex.intent.extra.CALL_FROM", "coordinateClass");
                                break; //Attendance
                            case 5: //Warnings
                                // The dot-menu warning and appreciation screens get only the
                                // teacher id and card type, without the class, subject or is_admin
                                // extras that the dialog path sends.
                                startActivity(new Intent(context, StudentWarningCardListActivity.class).
                                    putExtra("meltarex.intent.extra.TEACHER_ID", entry.getTeacherId()).
                                    putExtra("meltarex.intent.extra.card_type", "W")
                                );
                                break;
                            case 6: //Leave Applications
                                if (SessionPrefs.canApplyLeave(getActivity())){
                                    Intent appyIntent = new Intent(context, LeaveApplicationsActivity.class);
                                    Bundle extras3 = new Bundle();
                                    extras3.putInt("meltarex.intent.extra.TEACHER_ID", entry.getTeacherId());
                                    startActivity(appyIntent.putExtras(extras3));
                                }else{
                                    Toast.makeText(getActivity(),getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case 7: //Student Performance
                                Intent p2 = new Intent(context, PerformanceTabActivity.class);
                                Bundle args3 = new Bundle();
                                args3.putString("meltarex.intent.extra.SUBJECT", entry.getSubjectName());
                                args3.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                                args3.putString("meltarex.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                                args3.putString("meltarex.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                                args3.putString("extra_activity_from", "teacherPerformance");
                                startActivity(p2.putExtras(args3));
                                break;
                            case 8: //Appreciation
                                startActivity(new Intent(context, StudentWarningCardListActivity.class).
                                    putExtra("meltarex.intent.extra.TEACHER_ID", entry.getTeacherId()).
                                    putExtra("meltarex.intent.extra.card_type", "A")
                                );
                                break;
                        }
                        break;
                    default:
                        // Only user type 1 opens the teacher profile; for other users, clicks that
                        // reach default do nothing.
                        if (SessionPrefs.getUserType(getActivity()) == 1){
                            startActivity(new Intent(getActivity(), TeacherProfileActivity.class).
                                putExtra("meltarex.intent.extra.TEACHER_ID", String.valueOf(entry.getTeacherId()))
                            );
                        }
                        break;
                }
                if (intent != null)
                    startActivity(intent.putExtras(bundle));
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerPreviousWork.setLayoutManager(mLayoutManager);
        recyclerPreviousWork.setAdapter(timeTableAdapter);
        // Both requests start together and both call show() on the same loading dialog.
        fetchTimeTable();
        fetchClasses();

    }

    /**
     * Loads the classes offered by the fab's picker. A user of type 3 who is also a coordinator
     * sends their own user id as Id; everyone else sends -1.
     */
    private void fetchClasses() {

        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request; each response and failure path below dismisses it.
        progressDialog.show();

        try {
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", SessionPrefs.getDbCon(getActivity()));

            if (SessionPrefs.getUserType(getActivity()) == 3 && SessionPrefs.isCoordinator(getActivity())) {
                object.addProperty("Id", SessionPrefs.getUserId(getActivity()));
            } else {
                object.addProperty("Id", -1);
            }

            ApiClient.getInstance(getActivity()).getApiService().getAllClasses(AppUtils.getToken(getActivity()), object).enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // context is null once the fragment has detached, so a late reply changes
                    // nothing.
                    if (context == null) {
                        return;
                    }
                    if (response.body() != null) {
                        if (response.isSuccessful()) {

                            // Status is compared to "Success" ignoring case; any other status
                            // shows the server's Message as a toast.
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray responseArray = response.body().getAsJsonArray("Classes");
                                // classList is replaced even when the array is empty, which leaves
                                // an empty list and so no picker.
                                classList = new ArrayList<>();

                                // Lenient parsing with BooleanDeserializer registered for
                                // primitive boolean fields.
                                Gson gson = new GsonBuilder().setLenient()
                                        .registerTypeAdapter(Boolean.TYPE, new BooleanDeserializer())
                                        .create();
                                if (responseArray.size() > 0) {

                                    TeacherClass2 teacherClass = new TeacherClass2();

                                    for (int i = 0; i < responseArray.size(); i++) {

                                        teacherClass = gson.fromJson(responseArray.get(i).getAsJsonObject(), TeacherClass2.class);
                                        classList.add(teacherClass);
                                    }
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss(getActivity());
                                }

                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(getActivity());
                                }

                                Toast.makeText(getActivity(), response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(getActivity());
                            }
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(getActivity());
                        }

                        Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) {
                        return;
                    }
                    if (progressDialog != null) {
                        progressDialog.dismiss(getActivity());

                    }

                    Toast.makeText(getActivity(), getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the current class's timetable. A result with entries ends in populateWeek; an empty
     * result shows emptyText; errors show a toast; and each path ends the loading dialog.
     */
    private void fetchTimeTable() {

        if (!NetworkUtils.isConnected(getActivity())) {
            Toast.makeText(getActivity(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject object = new JsonObject();
            // Uses context, so this must run while the fragment is attached.
            object.addProperty("DbCon", SessionPrefs.getDbCon(context));
            object.addProperty("ClassId", classId);
            // Student mode adds the session's student id and, below, calls the student endpoint.
            if (!isClassView) {
                object.addProperty("StudentId", SessionPrefs.getStudentId(context));
            }
            Call<JsonObject> call;
            if (isClassView) {
                call = ApiClient.getInstance(context).getApiService().getTeacherTimeTableForClass(AppUtils.getToken(getActivity()), object);
            } else {
                call = ApiClient.getInstance(context).getApiService().getTeacherTimeTableForClassStudent(AppUtils.getToken(getActivity()), object);
            }
            call.enqueue(new retrofit2.Callback<JsonObject>() {

                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (context == null) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                // A JSON null TimeTableData leaves timeTableList and the views
                                // unchanged and falls through to the dismissal at the end.
                                if (!response.body().get("TimeTableData").isJsonNull()) {
                                    JsonArray responseArray = response.body().getAsJsonArray("TimeTableData");
                                    Gson gson = new GsonBuilder().setLenient()
                                            .registerTypeAdapter(Boolean.TYPE, new BooleanDeserializer()).create();

                                    // Replaced before parsing, so an empty reply also drops the
                                    // previous class's entries.
                                    timeTableList = new ArrayList<>();

                                    if (responseArray.size() > 0) {

                                        for (int i = 0; i < responseArray.size(); i++) {
                                            TimetableEntry timeTableEntry = gson.fromJson(responseArray.get(i).getAsJsonObject(), TimetableEntry.class);

                                            timeTableList.add(timeTableEntry);

                                        }
                                        // A non-empty result rebuilds the week around currentDate,
                                        // the creation-time date, whatever date dateText shows.
                                        recyclerPreviousWork.setVisibility(View.VISIBLE);
                                        emptyText.setVisibility(View.GONE);
                                        // populateWeek dismisses the progress dialog
                                        populateWeek(context, currentDate);
                                        return;
                                    } else {

                                        if (progressDialog != null) {
                                            progressDialog.dismiss(context);
                                        }
                                        // An empty timetable hides the list and shows emptyText
                                        // without rebuilding the day strip.
                                        recyclerPreviousWork.setVisibility(View.GONE);
                                        emptyText.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                }


                            } else {
                                Toast.makeText(context, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                            }
                        } else {

                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();

                    }
                    // Reached after a failed Status, a null body, an HTTP error or a null
                    // TimeTableData.
                    if (progressDialog != null) {
                        progressDialog.dismiss(context);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (context == null) {
                        return;
                    }
                    Toast.makeText(context, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) {
                        progressDialog.dismiss(context);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker always opens at today's date, not at the date being shown. context must be an
     * AppCompatActivity, because its support fragment manager is taken from it.
     */
    private void showDatePicker() {
        Calendar calendar1 = Calendar.getInstance();
        DatePickerDialog dateDialog = DatePickerDialog.newInstance(AllTeacherTimeTableFragment.this, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));
        dateDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "Datepickerdialog");
        AppUtils.attachDatePicker(context, dateDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets this fragment add to and react to the options menu through onCreateOptionsMenu and
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Context context_) {
        super.onAttach(context_);
        // Kept for the adapters, dialogs and callbacks, which read it instead of calling
        // getActivity().
        context = context_;
    }

    /**
     * The info item with id 1 is added only for user type 1; onOptionsItemSelected reacts to that same id.
     */
    @SuppressLint("AlwaysShowAction")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (SessionPrefs.getUserType(context) == 1)
            menu.add(0, 1, 1, "").setIcon(R.drawable.info).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_WITH_TEXT |
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_all_teacher_timetable, container, false);
        bindViews(rootView);
        fab = rootView.findViewById(R.id.fab);
        dateText = rootView.findViewById(R.id.date);
        emptyText = rootView.findViewById(android.R.id.empty);
        recyclerTime = rootView.findViewById(R.id.recyclerTime);
        recyclerPreviousWork = rootView.findViewById(R.id.recyclerPreviousWork);
        // Created before setupRecyclers, whose fetches call show() on it.
        progressDialog = new LoadingDialog(context, "Please wait...");
        Bundle extras = getArguments();
        if (extras != null) {
            classId = extras.getInt("meltarex.intent.extra.CLASS_ID");
            // Only the presence of USER_TYPE matters; its value is never read.
            if (extras.containsKey("meltarex.intent.extra.USER_TYPE")) {
                isClassView = false;
            }
        }
        // User type 2 never sees the class-picker fab.
        if (SessionPrefs.getUserType(getActivity()) == 2) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
        // dateText and todayDate come from the same formatter, so isToday normally starts true.
        dateText.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        todayDate = DateUtils.getCurrentDate("MMM dd, yyyy");
        isToday = todayDate.equalsIgnoreCase(dateText.getText().toString());

        // Fixes the week the strip shows after each successful timetable fetch.
        currentDate = new Date();

        // Must come last, since it uses the views, progressDialog, classId and isClassView set
        // above.
        setupRecyclers();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Ends a loading dialog that is still showing when the view goes away.
        if (progressDialog != null) {
            progressDialog.dismiss(context);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Signals the pending network callbacks to do nothing.
        context = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Id 1 is the info item from onCreateOptionsMenu and opens a dialog with two fixed actions. The call still
        // passes to super afterwards.
        if (item.getItemId() == 1) {

            // Assumes the host is an AppCompatActivity. The dialog gets two fixed actions, each
            // with an icon, a label and a colour.
            FragmentManager fm = ((AppCompatActivity) context).getSupportFragmentManager();
            ArrayList<MenuItemModel> actionsArrayList = new ArrayList<>();
            actionsArrayList.add(new MenuItemModel(R.drawable.syllabus, "Syllbus", "#bcbc51"));
            actionsArrayList.add(new MenuItemModel(R.drawable.homework, "Work", "#aa6eab"));
            CalendarOptionsDialog dialog = new CalendarOptionsDialog(context, actionsArrayList);
            dialog.show(fm, "");

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Opens the date picker; the chosen date comes back through onDateSet.
     */
    @OnClick
    void onClick() {
        showDatePicker();
    }

    @OnClick
    public void onClick(View view) {
        // Only the fab is handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.fab:

                //show dialog to select class here

                if (classList != null && classList.size() > 0) {

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    ClassListDialog dialog = new ClassListDialog(getActivity(), classList, classId, "TimeTable", new ClassListDialog.ClassListListener() {
                        @Override
                        public void onClassItemSelected(final int id) {
                        }

                        @Override
                        public void onClassItemWithNameSelected(final int id, final String className) {
                            ((AllTeacherTimeTableActivity) getActivity()).getSupportActionBar().setTitle(className);
                            classId = id;
                            // Also stored in the activity's static selectedClassId, which outlives
                            // this fragment instance.
                            AllTeacherTimeTableActivity.selectedClassId = classId;
                            if (NetworkUtils.isConnected(context)) {
                                // fetchTimeTable checks the network and shows the dialog again
                                // itself.
                                progressDialog.show();
                                fetchTimeTable();
                            } else {
                                Toast.makeText(context, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    dialog.show(fm, "");
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int startYear, int startMonth, int startDay) {
        Calendar startCal = Calendar.getInstance();
        startCal.set(Calendar.YEAR, startYear);
        startCal.set(Calendar.MONTH, startMonth);
        startCal.set(Calendar.DAY_OF_MONTH, startDay);


        // calendar is updated before the availability check, so the attendance DATE flag follows
        // the picked day even when the day is rejected and dateText keeps its old value.
        calendar.set(Calendar.YEAR, startYear);
        calendar.set(Calendar.MONTH, startMonth);
        calendar.set(Calendar.DAY_OF_MONTH, startDay);

        String date = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

        Date d1 = DateUtils.parseDate("MMM dd, yyyy", date);

        if (AppUtils.isDateAvailable(d1, context)) {
            // populateWeek runs before dateText changes and filters the list to d1's weekday.
            populateWeek(context, d1);
            dateText.setText(date);
            isToday = todayDate.equalsIgnoreCase(dateText.getText().toString());
        } else {
            Toast.makeText(context, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
        }
    }
}
