/*
 * Shows a teacher's timetable for one week and lets the user open class tools from each period.
 * onCreate sets today as the shown date and calls fetchTimetable, which parses the server's
 * TimeTableData array into timetableList. After a successful response, loadWeekStrip builds seven
 * day cells for the week of a date and calls filterTimetableByDay, which puts the periods of that
 * weekday into the list adapter. A tap on a day cell or a date chosen in the picker rewrites
 * mTxtDate, recomputes isToday and rebuilds the strip. Row buttons and menu options start other
 * screens, passing class, subject and teacher ids as extras. Failed responses show a toast and
 * post an error report.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.meltarex.Fragment.StudentListFragment;
import com.meltarex.R;
import com.meltarex.adapter.AdapterHorizontalList;
import com.meltarex.adapter.TimetableAdapter;
import com.meltarex.dialog.TeacherTimetableDialog;
import com.meltarex.ui.widget.CalendarOptionsDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.adapter.BooleanDeserializer;

import app.model.FileRecord;
import app.model.MenuItemModel;
import app.model.TimetableEntry;

import network.NetworkUtils;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

public class TimeTableActivity extends BaseActivity {
    /**
     * Read from the TEACHER_ID intent extra in onCreate, and stays 0 when the intent has no
     * extras. fetchTimetable sends it only for user type 1; several launched screens also receive
     * it.
     */
    int teacherId;
    /**
     * True when the shown date is today or earlier. It is passed as the DATE extra to launched
     * screens. The attendance branches also force it to true for user type 1, and it stays true
     * until a date change recomputes it.
     */
    boolean isToday=false;
    /**
     * Set once in onCreate to today's date, and used as the week anchor for the first strip after
     * the timetable loads. Later date changes pass their own Date and do not update this field.
     */
    private Date selectedDate;
    /**
     * Parsed from the same "MMM dd, yyyy" text that the screen shows, so equals and after compare
     * it with displayed dates parsed the same way.
     */
    Date  today=null;
    String currentDateString;
    /**
     * The whole list returned by the server for all days. It is null until the first successful
     * response and is replaced on each response. Filtering reads it and never modifies it.
     */
    private ArrayList<TimetableEntry> timetableList;
    @BindView(R.id.txtDate) TextView mTxtDate;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.txt_empty) TextView mTxtEmpty;
    @BindView(R.id.recyclerViewTime) RecyclerView mRecyclerViewTime;
    private TimetableAdapter timetableAdapter;
    private LoadingDialog progressDialog;
    /**
     * Keeps the date last chosen in the picker, so the picker reopens at that date. loadWeekStrip
     * declares its own local Calendar with the same name, which leaves this field untouched.
     */
    private final Calendar calendar = Calendar.getInstance();


    /**
     * seldate is a weekday abbreviation produced by the "EEE" format, such as "Mon". Each entry's
     * day is cut to at most three characters and kept when seldate contains it. For example,
     * "Monday" becomes "Mon" and matches, while "Tuesday" becomes "Tue" and does not. The match is
     * case-sensitive. A day shorter than three characters, such as "Tu", matches any abbreviation
     * containing it, and an empty day matches every weekday.
     */
    private void filterTimetableByDay(String seldate){
        ArrayList<TimetableEntry> listFiltered=new ArrayList<>();
        // Clears the old rows first, so a weekday with no matches shows an empty list rather than
        // the previous day's periods.
        if(timetableAdapter!=null) {
            timetableAdapter.clearItems();
            timetableAdapter.notifyDataSetChanged();
        }
        // With a null or empty list, this block is skipped and listFiltered stays empty, so the
        // empty text is shown below.
        if (timetableList != null && timetableList.size() > 0) {
            for (int i = 0; i < timetableList.size(); i++) {
                String day = timetableList.get(i).getDay();
                Log.e("TimetableActivity", "" + day.substring(0, Math.min(day.length(), 3)));
                if (seldate.contains(day.substring(0, Math.min(day.length(), 3)))) {
                    listFiltered.add(timetableList.get(i));
                }
            }
            timetableAdapter.addItems(listFiltered);
            timetableAdapter.notifyDataSetChanged();
            // Hidden here even when nothing matched, then shown again by the size check that
            // follows.
            mTxtEmpty.setVisibility(View.GONE);
        }
        if (listFiltered.size() == 0) {
            mTxtEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The request body carries DbCon and a TeacherId. For user type 1 the id comes from the
     * intent, and for other types from the session. The progress dialog is dismissed on every
     * response path and on failure. A response whose TimeTableData is JSON null shows neither rows
     * nor the empty text.
     */
    private void fetchTimetable() {

        JsonObject jsonObjectRequest = new JsonObject();
        jsonObjectRequest.addProperty("DbCon", SessionPrefs.getDbCon(this));
        if(SessionPrefs.getUserType(this) == 1){
            jsonObjectRequest.addProperty("TeacherId", teacherId);
        }else{
            jsonObjectRequest.addProperty("TeacherId", SessionPrefs.getTeacherId(this));
        }



        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().getTeacherTimeTable(AppUtils.getToken(this), jsonObjectRequest);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Status is compared without regard to case, so "success" and "SUCCESS" also
                    // pass.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (!response.body().get("TimeTableData").isJsonNull()) {

                            final JsonArray jsonArray = response.body().getAsJsonArray("TimeTableData");
                            // Lenient parsing accepts loosely formed JSON values. The
                            // BooleanDeserializer is registered for the primitive boolean type, so
                            // it handles boolean fields of TimetableEntry.
                            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                            // A new list replaces any earlier one, so entries from a previous
                            // response are not kept.
                            timetableList = new ArrayList<>();
                            if (jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    TimetableEntry timetableEntry = gson.fromJson(jsonArray.get(i).getAsJsonObject(), TimetableEntry.class);
                                    timetableList.add(timetableEntry);
                                }
                                // The strip is only built after a non-empty array arrives. With an
                                // empty array the strip stays blank and only the empty text
                                // appears.
                                loadWeekStrip(TimeTableActivity.this, selectedDate);
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        Toast.makeText(TimeTableActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        // Reports the exact request JSON and the Retrofit response's string form
                        // to the logging service.
                        sendErrorReport(jsonObjectRequest.toString(), response.toString());
                    }
                } else {
                    Toast.makeText(TimeTableActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    sendErrorReport(jsonObjectRequest.toString(), response.toString());
                }
                if (progressDialog != null) {
                    progressDialog.dismissDialog(TimeTableActivity.this);
                }

            }

            @Override
            public void onFailure(final Call<JsonObject> call, final Throwable t) {
                Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (progressDialog != null) {
                    progressDialog.dismissDialog(TimeTableActivity.this);
                }
            }
        });

    }
    /**
     * Returns at once when there is no connection. Otherwise it posts the failed request and
     * response together with the school code, service URL, token and user id. A successful logging
     * call has no visible effect. A failed one dismisses the progress dialog and shows the
     * not_responding toast. Exceptions thrown while building or queuing the call are printed and
     * swallowed.
     */
    private void sendErrorReport(String inputStream, String Response) {
        if (!NetworkUtils.isConnected(this)){
            return;
        }
        try {
            JsonObject jsonObjectRequest = new JsonObject();
            jsonObjectRequest.addProperty("InputRequest", inputStream);
            jsonObjectRequest.addProperty("Response", Response);
            jsonObjectRequest.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
            jsonObjectRequest.addProperty("ServiceUrl", SessionPrefs.getServiceUrl(this));
            jsonObjectRequest.addProperty("Token", String.valueOf(AppUtils.getToken(this)));
            jsonObjectRequest.addProperty("UserId", SessionPrefs.getUserId(this));

            Call<JsonObject> call = ApiClient.getInstance(this).getApiService().logError(jsonObjectRequest);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                    response.isSuccessful();
                }

                @Override
                public void onFailure(final Call<JsonObject> call, final Throwable t) {
                    if (progressDialog != null) {
                        progressDialog.dismissDialog(TimeTableActivity.this);
                    }
                    Toast.makeText(TimeTableActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens a dialog listing entry.getMenuOptions() and maps the chosen option id to a screen. Ids
     * 1 to 8, 10 and 11 each start an activity; any other id leaves intent null, so nothing
     * starts. Only options 1 to 4 pass the DATE extra. Option 1 sets isToday to true for user type
     * 1, which carries over into later taps.
     */
    private void showTeacherMenu(final TimetableEntry entry) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        TeacherTimetableDialog hrSyllabusDialog = new TeacherTimetableDialog(this,entry.getMenuOptions(), new TeacherTimetableDialog.TimetableChoiceListener() {
            @Override
            public void onOptionSelected(int optionId) {
                Intent intent = null;
                Bundle extras = new Bundle();
                switch (optionId) {
                    case 1:
                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        extras.putString("meltarex.intent.extra.SELECTED_DATE",mTxtDate.getText().toString());
                        extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        extras.putString("meltarex.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                        if(SessionPrefs.getUserType(TimeTableActivity.this) == 1){
                            isToday=true;
                        }
                        extras.putBoolean("meltarex.intent.extra.DATE",isToday );
                        // True for every user type except 1.
                        extras.putBoolean("extra_activity_from",SessionPrefs.getUserType(TimeTableActivity.this) != 1);
                        extras.putString("meltarex.intent.extra.CALL_FROM","Dashboard");
                        break;
                    case 2:
                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        extras.putInt("meltarex.intent.extra.SUBID", entry.getSubjectId());
                        extras.putString("meltarex.intent.extra.TEACHER_ID",String.valueOf(teacherId));
                        extras.putBoolean("meltarex.intent.extra.DATE",isToday );
                        break;
                    case 3:
                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        extras.putString("meltarex.intent.extra.SELECTED_DATE",mTxtDate.getText().toString());
                        extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        extras.putString("meltarex.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                        extras.putString("meltarex.intent.extra.TEACHER_ID",String.valueOf(teacherId));
                        extras.putString("meltarex.intent.extra.USer_TEACHER_ID",String.valueOf(entry.getUserTeacherId()));
                        extras.putBoolean(AppUtils.IS_ADMIN,entry.isAdmin() );
                        extras.putString("extra_activity_from","AdminTeacher");
                        // Both puts use the same key, and the Bundle keeps only the last value, so
                        // NoticeTabActivity receives "AdminTeacherNotice".
                        extras.putString("extra_activity_from","AdminTeacherNotice");
                        extras.putBoolean("meltarex.intent.extra.DATE",isToday );
                        extras.putBoolean("meltarex.intent.extra.DATE",isToday );
                        break;
                    case 4:
                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        extras.putInt("meltarex.intent.extra.TEACHER_ID", entry.getTeacherId());
                        extras.putInt("meltarex.intent.extra.SUBJECT", entry.getSubjectId());
                        extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName() + "-" + entry.getSubjectName());
                        extras.putBoolean("meltarex.intent.extra.DATE",isToday );
                        break;
                    case 5:
                        intent = new Intent(TimeTableActivity.this, DiaryActivity.class);
                        extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        extras.putInt("meltarex.intent.extra.SUBJECT", entry.getSubjectId());
                        extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        break;
                    case 6:
                        // Options 6 and 7 open the same list and differ only in card_type, "W" or
                        // "A". Their extras go straight onto the intent, so the empty bundle
                        // merged at the end adds nothing.
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        intent.putExtra("meltarex.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("meltarex.intent.extra.SUBID", entry.getSubjectId());
                        intent.putExtra("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        intent.putExtra("meltarex.intent.extra.card_type", "W");
                        intent.putExtra("meltarex.intent.extra.is_admin", SessionPrefs.getUserType(TimeTableActivity.this) == 1);
                        break;
                    case 7:
                        intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                        intent.putExtra("meltarex.intent.extra.TEACHER_ID", teacherId);
                        intent.putExtra("meltarex.intent.extra.SUBID", entry.getSubjectId());
                        intent.putExtra("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        intent.putExtra("meltarex.intent.extra.card_type", "A");
                        intent.putExtra("meltarex.intent.extra.is_admin", SessionPrefs.getUserType(TimeTableActivity.this) == 1);
                        break;
                    case 8:
                        intent = new Intent(TimeTableActivity.this, PerformanceTabActivity.class);
                        extras.putString("meltarex.intent.extra.SUBJECT", entry.getSubjectName());
                        extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        // The performance screen gets the class and subject ids as strings, not
                        // ints.
                        extras.putString("meltarex.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                        extras.putString("meltarex.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                        extras.putString("extra_activity_from", "teacherPerformance");
                        break;
                    case 10:
                        intent = new Intent(TimeTableActivity.this, FragmentHolderActivity.class);
                        intent.putExtra("meltarex.intent.extra.frag_tag", StudentListFragment.TAG);
                        intent.putExtra("meltarex.intent.extra.CLASS_ID", entry.getClassId()); // Mapping ClassId to CLASS_ID
                        intent.putExtra("meltarex.intent.extra.SUBID", entry.getSubjectId());       // Mapping subjectId to SUBID
                        intent.putExtra("meltarex.intent.extra.SUBJECT", entry.getSubjectName()); // Mapping subjectname to KEY_SUBJECT
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "Report");
                        break;
                    case 11:
                        // A fresh bundle replaces the shared one, so only these three int extras
                        // are merged.
                        extras = new Bundle();
                        intent = new Intent(TimeTableActivity.this, AddOnlineScheduleActivity.class);
                        extras .putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId()); // Mapping ClassId to CLASS_ID
                        extras .putInt("meltarex.intent.extra.SUBID", entry.getSubjectId());
                        extras .putInt("meltarex.intent.extra.TEACHER_ID", teacherId);
                        break;

                }
                if (intent != null) {
                    // putExtras copies the bundle into the intent's extras, next to any added
                    // directly with putExtra.
                    startActivity(intent.putExtras(extras));
                }
            }
        });
        // The dialog is shown with an empty fragment tag.
        hrSyllabusDialog.show(fragmentManager, "");
    }
    /**
     * On confirmation, the picked year, month and day are written into the calendar field. The
     * date is then formatted as "MMM dd, yyyy" and parsed back. If AppUtils.isDateInSession
     * accepts it, the text, isToday and the week strip are updated. Otherwise only a toast appears
     * and the shown date is unchanged. The calendar field is updated in both cases, so the picker
     * reopens at a rejected date too.
     */
    private void showDatePicker() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removes any picker still attached under the same tag so only one is shown at a time.
        final Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack lets the back key pop the dialog the same way
        // as the transaction that added it.
        ft.addToBackStack(null);

        final DatePickerDialog datePickerDialog = DatePickerDialog
                .newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                        final Calendar c = Calendar.getInstance();
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, monthOfYear);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        TimeTableActivity.this.calendar.set(Calendar.YEAR, year);
                        TimeTableActivity.this.calendar.set(Calendar.MONTH, monthOfYear);
                        TimeTableActivity.this.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        final String selectedDate = DateUtils
                                .formatDate("MMM dd, yyyy", TimeTableActivity.this.calendar.getTimeInMillis());

                        // The round trip through the display format yields a Date of the same kind
                        // as today, so the equals and after checks compare like with like.
                        Date sec = DateUtils.parseDate("MMM dd, yyyy", selectedDate);

                        if (AppUtils.isDateInSession(sec, TimeTableActivity.this)) {
                            mTxtDate.setText(selectedDate);
                            isToday= currentDateString.equalsIgnoreCase(mTxtDate.getText().toString());
                            // true when the chosen date is today or earlier
                            isToday =today.equals(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()) ) || today
                                    .after(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
                            // The new date becomes the anchor of a rebuilt strip, and
                            // loadWeekStrip filters the list by its weekday.
                            loadWeekStrip(TimeTableActivity.this,sec);
                        } else {
                            Toast.makeText(TimeTableActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(ft, "date_dialog");
        AppUtils.styleDatePicker(TimeTableActivity.this, datePickerDialog);
    }

    /**
     * Builds one FileRecord for each day of the week containing date. Each record holds the day's
     * "EEE" name, its two-digit day of month, the anchor date's day of month (the same in all
     * seven) and the day's time in milliseconds. The method then filters the list by the anchor's
     * weekday and installs a new adapter. A tap on a cell calls loadWeekStrip again with that
     * cell's date.
     */
    public void loadWeekStrip(Context context,Date date) {
        // then load all 7 days of week:
        List<FileRecord> days = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            // A fresh Calendar per day, reset to date each time, so the offsets below never add up
            // across iterations.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date); // same year-week
            // Moves back or forward within the same week to the locale's first day, for example
            // Sunday in a US locale. With date on Wednesday the 12th, the seven cells run from
            // Sunday the 9th to Saturday the 15th.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            // add carries into the month and year fields. For example, a week starting on December
            // 29th continues to January 1st and beyond.
            calendar.add(Calendar.DAY_OF_YEAR, i);
            Date myCalendarTime = calendar.getTime();
            String dayOfWeek = (String) android.text.format.DateFormat.format("EEE", myCalendarTime);
            String dayOfMonthNumber = (String) android.text.format.DateFormat.format("dd", myCalendarTime);
            String selectedDate = (String) android.text.format.DateFormat.format("dd", date);
            days.add(new FileRecord(dayOfWeek, dayOfMonthNumber,selectedDate,calendar.getTimeInMillis()));

        }

        // The weekday name depends on the device locale. Timetable day names must therefore begin
        // with the same three letters as that locale's "EEE" abbreviation, or no periods match.
        filterTimetableByDay((String) android.text.format.DateFormat.format("EEE", date));

        AdapterHorizontalList horizontalAdapter = new AdapterHorizontalList(context , mRecyclerViewTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onDayClick(View view,FileRecord record,int position) {
                // record.size is used as epoch milliseconds here and below, both for the shown
                // text and for the new anchor Date.
                mTxtDate.setText(DateUtils
                        .formatDate("MMM dd, yyyy", record.size));
                // This first value is overwritten at once by the today-or-earlier check on the
                // next line.
                isToday=currentDateString.equalsIgnoreCase(mTxtDate.getText().toString());
                isToday=today.equals(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()) )
                        || today.after(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
                TextView txtDate = (TextView) view.findViewById(R.id.txtDate);
                // Marks the tapped cell in white on the theme colour.
                txtDate.setTextColor(AppUtils.getColor(context,android.R.color.white));
                txtDate.setBackgroundColor(AppUtils.getColor(context,R.color.theme_primary));
                filterTimetableByDay(record.name);
                // loadWeekStrip filters the list by the tapped day again and replaces the
                // horizontal adapter with a new one. The new adapter is built with the application
                // context.
                loadWeekStrip(getApplicationContext(),new Date(record.size));

            }
        });

        horizontalAdapter.addDays(days);
        mRecyclerViewTime.setAdapter(horizontalAdapter);



    }


    @Override protected int getLayoutResource() {
        // The layout that BaseActivity inflates for this screen.
        return R.layout.activity_timetable;
    }

    /**
     * The order of steps matters. Views are bound before any use, and the list adapter exists
     * before fetchTimetable, whose callback filters into it. The date fields are set before the
     * fetch because the callback uses selectedDate and the click handlers use today and
     * currentDateString.
     */
    @SuppressLint("SetTextI18n") @Override protected void onCreate(final Bundle ics) {
        super.onCreate(ics);
        ButterKnife.bind(this);
        // the layout is shared with the attendance screen, whose empty text tells of attendance
        mTxtEmpty.setText("No periods for this day.");

            if (hasToolbar()) {
                setSupportActionBar(getToolbar());
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(TimeTableActivity.this, R.drawable.ic_up));
            }


        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewTime.setHasFixedSize(true);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));

        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showDatePicker();
            }
        });
        // Dispatches on the id of the tapped view inside the row. The attendance, homework, notice
        // and syllabus buttons build intents directly. The menu button opens showTeacherMenu and
        // returns. Any unknown view id returns, so intent is never null when startActivity is
        // reached.
        timetableAdapter = new TimetableAdapter(new TimetableAdapter.TimetableItemClickListener() {
            @Override
            public void onItemClick(final View v, final TimetableEntry entry, int selectedOption) {
                Intent intent = null;
                Bundle extras=new Bundle();
                // Each branch that builds an intent starts it below, with the DATE extra added.
                // The dot button picks its target from selectedOption 1, 2, 3, 5, 6 or 7 and
                // ignores any other value.
                switch (v.getId()) {
                    case R.id.btn_attendance:
                        intent = new Intent(TimeTableActivity.this, AttendanceActivity.class);
                        extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        extras.putString("meltarex.intent.extra.SELECTED_DATE",mTxtDate.getText().toString());
                        extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        extras.putString("meltarex.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                        // As in showTeacherMenu, user type 1 always marks the date as
                        // today-or-earlier, and the flag stays set afterwards.
                        if(SessionPrefs.getUserType(TimeTableActivity.this) == 1){
                            isToday=true;
                        }
                        extras.putBoolean("meltarex.intent.extra.DATE",isToday );
                        extras.putBoolean("extra_activity_from",SessionPrefs.getUserType(TimeTableActivity.this) != 1);
                        extras.putString("meltarex.intent.extra.CALL_FROM","Dashboard");
                        break;
                    case R.id.btn_homework:
                        intent = new Intent(TimeTableActivity.this, HomeworkTabActivity.class);
                        extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        extras.putString("meltarex.intent.extra.TEACHER_ID",String.valueOf(teacherId));
                        break;
                    case R.id.btn_notice:
                        intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                        extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        extras.putString("meltarex.intent.extra.SELECTED_DATE",mTxtDate.getText().toString());
                        extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                        extras.putString("meltarex.intent.extra.TEACHER_ID",String.valueOf(teacherId));
                        extras.putString("meltarex.intent.extra.USer_TEACHER_ID",String.valueOf(entry.getUserTeacherId()));
                        break;
                    case R.id.img_menu:
                        showTeacherMenu(entry);
                        return;
                    case R.id.btn_syllabus:
                        intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                        extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                        extras.putInt("meltarex.intent.extra.SUBJECT", entry.getSubjectId());
                        extras.putString("meltarex.intent.extra.CLASS_NAME",entry.getClassName() + "-" + entry.getSubjectName());
                        break;
                    case R.id.img_dot:
                        if(selectedOption==1){
                            intent = new Intent(TimeTableActivity.this, SyllabusCoveredNextScreen.class);
                            extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                            extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                            extras.putInt("meltarex.intent.extra.SUBJECT", entry.getSubjectId());
                            extras.putString("meltarex.intent.extra.CLASS_NAME",entry.getClassName() + "-" + entry.getSubjectName());
                        }else if(selectedOption==2){
                            intent = new Intent(TimeTableActivity.this, NoticeTabActivity.class);
                            extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                            extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                            extras.putString("meltarex.intent.extra.SELECTED_DATE",mTxtDate.getText().toString());
                            extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                            extras.putString("meltarex.intent.extra.SUBID",String.valueOf(entry.getSubjectId()));
                            extras.putString("meltarex.intent.extra.TEACHER_ID",String.valueOf(teacherId));
                            extras.putString("meltarex.intent.extra.USer_TEACHER_ID",String.valueOf(entry.getUserTeacherId()));
                            extras.putBoolean(AppUtils.IS_ADMIN,entry.isAdmin() );
                            extras.putString("extra_activity_from","AdminTeacher");
                            extras.putString("extra_activity_from","AdminTeacherNotice");
                        }else if(selectedOption==3){

                            intent = new Intent(TimeTableActivity.this, DiaryActivity.class);
                            extras.putInt("meltarex.intent.extra.CLASS_ID", entry.getClassId());
                            extras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                            extras.putInt("meltarex.intent.extra.SUBJECT", entry.getSubjectId());
                            extras.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", entry.getTeacherClassId());
                        }else if(selectedOption==5){
                            intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                            intent.putExtra("meltarex.intent.extra.card_type", "W");
                            intent.putExtra("meltarex.intent.extra.TEACHER_ID", teacherId);

                        }else if(selectedOption==6){
                            // Option 6 puts its extras on the intent through a separate bundle.
                            // The shared extras bundle is still merged at the end and adds the
                            // DATE flag.
                            Bundle performanceExtras = new Bundle();
                            intent = new Intent(TimeTableActivity.this, PerformanceTabActivity.class);
                            performanceExtras.putString("meltarex.intent.extra.SUBJECT", entry.getSubjectName());
                            performanceExtras.putString("meltarex.intent.extra.CLASS_NAME", entry.getClassName());
                            performanceExtras.putString("meltarex.intent.extra.CLASS_ID", String.valueOf(entry.getClassId()));
                            performanceExtras.putString("meltarex.intent.extra.SUBID", String.valueOf(entry.getSubjectId()));
                            performanceExtras.putString("extra_activity_from", "teacherPerformance");
                            intent.putExtras(performanceExtras);

                        }else if(selectedOption == 7){
                            intent = new Intent(TimeTableActivity.this, StudentWarningCardListActivity.class);
                            intent.putExtra("meltarex.intent.extra.card_type", "A");
                            intent.putExtra("meltarex.intent.extra.TEACHER_ID", teacherId);
                        }else{
                            return;
                        }
                        break;
                    default:
                        return;
                }

                // Every launch that gets here carries the DATE flag, including the attendance
                // branch, which already put the same value.
                extras.putBoolean("meltarex.intent.extra.DATE",isToday );
                startActivity(intent.putExtras(extras));
            }
        });

        // Without intent extras, teacherId stays 0 and the action bar title is not set here. With
        // a name extra the title becomes, for example, "Time Table - " followed by that name.
        if (getIntent().getExtras() != null) {
            this.teacherId = getIntent().getExtras().getInt("meltarex.intent.extra.TEACHER_ID");
            if (getIntent().getExtras().containsKey("meltarex.intent.extra.name")) {
                this.getSupportActionBar().setTitle("Time Table - " + this.getIntent().getExtras().getString("meltarex.intent.extra.name"));
            } else {
                this.getSupportActionBar().setTitle("Time Table");
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(timetableAdapter);

        mTxtDate.setText(DateUtils.getCurrentDate("MMM dd, yyyy"));
        currentDateString=DateUtils.getCurrentDate("MMM dd, yyyy");
        today =DateUtils.parseDate("MMM dd, yyyy", DateUtils.getCurrentDate("MMM dd, yyyy"));
        // This string comparison is overwritten on the next line.
        isToday= currentDateString.equalsIgnoreCase(mTxtDate.getText().toString());
        // Compares today with a second parse of the same formatted current date, so the screen
        // starts with isToday true.
        isToday =today.equals(DateUtils.parseDate("MMM dd, yyyy", DateUtils.getCurrentDate("MMM dd, yyyy")) );
        // The first strip is anchored on today's date.
        selectedDate = DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString());

        progressDialog = new LoadingDialog(this, "Please wait...");

        // When offline, no fetch runs, so timetableList stays null and the week strip is never
        // built until the activity is recreated.
        if (NetworkUtils.isConnected(this)) {
            progressDialog.show();
            fetchTimetable();
        } else {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the menu visible. This method adds no items of its own.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismissDialog(this);
        }
    }

    /**
     * Home closes the screen. Item id 1 opens CalendarOptionsDialog with Attendance and Work
     * entries. Both cases still fall through to the superclass, whose result is returned.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            case 1:
                FragmentManager fragmentManager = getSupportFragmentManager();
                ArrayList<MenuItemModel> menuItems = new ArrayList<>();
                menuItems.add(new MenuItemModel(R.drawable.attendance, "Attendance", "#FA8072"));
                menuItems.add(new MenuItemModel(R.drawable.homework, "Work", "#aa6eab"));

                CalendarOptionsDialog dialog = new CalendarOptionsDialog(this,menuItems);
                dialog.show(fragmentManager, "");
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
