/*
 * Shows one day's attendance summary across classes: a date label, a strip of the seven days in
 * the selected week, totals by status and a list of per-class rows. onCreate binds the views and
 * sets today's date in two forms: "MMM dd, yyyy" for the label and "MM/dd/yyyy" in formattedDate.
 * It then builds the week strip and calls loadAttendance. Picking a day in the strip, a date in
 * the picker (only within the current session) or a class in the filter dialog changes the shared
 * state and reloads. The network callback passes the rows to showAttendanceSummary, and tapping a
 * row opens a detail or marking screen with that row's ids.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.meltarex.R;
import com.meltarex.adapter.AdapterHorizontalList;
import com.meltarex.adapter.AdminAttendanceAdapter;
import com.meltarex.adapter.TimetableAdapter;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.adapter.BooleanDeserializer;
import app.model.ClassAttendanceItem;
import app.model.FileRecord;
import app.model.TeacherClass2;
import app.model.TimetableEntry;
import app.network.api.ApiClient;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import ui.dialogs.ClassListDialog;

import network.NetworkUtils;

public class AdminAttendanceActivity extends BaseActivity {
    @BindView(android.R.id.empty)
    TextView mTxtEmpty;

    @BindView(R.id.recyclerTime)
    RecyclerView mRecyclerViewTime;

    @BindView(R.id.date)
    TextView mTxtDate;

    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;

    @BindView(R.id.recyclerClasses)
    RecyclerView mRecyclerView;


    /**
     * Filter button that opens the class dialog; onCreate hides it, and its clicks reach onClick
     * through the generated binding.
     */
    @BindView(R.id.fab)
    FloatingActionButton fabFiltre;

    @BindView(R.id.txtAbsent)
    TextView txtAbsent;
    @BindView(R.id.layoutAttendance)
    LinearLayout layoutAttendance;
    @BindView(R.id.txtAttendanceMarkedFor)
    TextView txtAttendanceMarkedFor;
    @BindView(R.id.txtAttendanceNotMarkedFor)
    TextView txtAttendanceNotMarkedFor;
    @BindView(R.id.txtPresent)
    TextView txtPresent;
    @BindView(R.id.txtHalfLeave)
    TextView txtHalfLeave;
    @BindView(R.id.txtFullLeave)
    TextView txtFullLeave;
    /**
     * Summary card that onCreate makes visible before the first load.
     */
    @BindView(R.id.cardTodaySummary)
    CardView cardViewSummary;
    /**
     * Shows TotalStrength from the reply, which is also the base for the not-marked count.
     */
    @BindView(R.id.txtTotalStrength)
    TextView mTxtTotalStrength;
    @BindView(R.id.txtTodaySummary)
    TextView txtTodaySummary;

    /**
     * Per-class row adapter; it is created in onCreate before the first loadAttendance, and the
     * day and class callbacks clear it before each reload.
     */
    private AdminAttendanceAdapter adapter;


    /**
     * Date last chosen in the picker; it starts at the current time and sets the picker's initial
     * year, month and day.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Created in onCreate before the first request, since loadAttendance calls show() on it
     * without a null check.
     */
    private LoadingDialog progressDialog;
    /**
     * Class chosen in the filter dialog; it is -1 until a choice is made and is handed back to the
     * dialog as its current selection.
     */
    private int selectedClassId = -1;
    /**
     * Selected day as "MM/dd/yyyy", sent as AttendanceDate; set in onCreate, by a tap in the day
     * strip and by an in-session pick.
     */
    private String formattedDate = "";

    /**
     * Every view bound above is looked up in this layout, and a missing id throws when the views
     * are bound.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_timetable;
    }


    /**
     * Builds seven FileRecord entries, one for each day of the week that holds date, each with the
     * short weekday name, the day of month, the selected day of month and the day's millis. With
     * Sunday-first weeks and date on Wednesday the 10th, the entries run from Sunday the 7th to
     * Saturday the 13th.
     */
    private void loadWeekDays(final Context context, final Date date) {
        List<FileRecord> dayList = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            // Each pass moves a fresh copy back to the locale's first weekday before adding i
            // days, so all seven days fall in date's week whatever weekday date is.
            c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
            c.add(Calendar.DAY_OF_YEAR, i);
            Date mDate = c.getTime();

            String mDay = (String) DateFormat.format("EEE", mDate);
            String mDayDesc = (String) DateFormat.format("dd", mDate);
            // This is the same for all seven entries: the day of month of the date the strip is
            // built around.
            String selectedDate = (String) DateFormat.format("dd", date);

            FileRecord sDate = new FileRecord(mDay, mDayDesc, selectedDate, c.getTimeInMillis());

            dayList.add(sDate);
        }

        // A tap writes item.size (used here as the day's millis) into the label and formattedDate,
        // marks the tapped cell white on the theme colour, reloads, then rebuilds the strip around
        // that day with a new adapter.
        final AdapterHorizontalList listAdapter = new AdapterHorizontalList(context,
                mRecyclerViewTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onDayClick(View view, FileRecord item, int pos) {
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", item.size));

                TextView txtDate = view.findViewById(R.id.txtDate);

                txtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
                txtDate.setBackgroundColor(AppUtils.getColor(context, R.color.theme_primary));
                formattedDate = DateUtils.formatDate("MM/dd/yyyy", item.size);

                // Emptying the list first keeps the previous day's rows from showing while the
                // request runs.
                adapter.clearItems();
                loadAttendance();
                loadWeekDays(getApplicationContext(), new Date(item.size));
            }
        });
        listAdapter.addDays(dayList);
        mRecyclerViewTime.setAdapter(listAdapter);
    }


    /**
     * Posts the summary request for formattedDate and routes the reply. "Success" passes
     * AttendanceInfo and TotalStrength to showAttendanceSummary, "OK" only hides the dialog, and
     * any other status shows the server's Message. HTTP errors, empty bodies and failures close
     * the dialog and show a toast. With no network it shows a toast and returns before the dialog
     * appears.
     */
    private void loadAttendance() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.no_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();

        final JsonObject parameter = new JsonObject();

        SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        inputFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

        // The session's DbCon value goes in every request.
        parameter.addProperty("DbCon", SessionPrefs.getDbCon(this));
        parameter.addProperty("AttendanceDate", formattedDate);

        // Only user type 3 who is also a coordinator sends a coordinator id; every other user
        // sends -1 as CordId.
        if (SessionPrefs.getUserType(this) == 3 && SessionPrefs.isCoordinator(this)) {
            parameter.addProperty("CordId", SessionPrefs.getCoordinatorId(this));
        } else {
            parameter.addProperty("CordId", -1);
        }

        // call Web service
        ApiClient.getInstance(this)
                .getApiService()
                .getAttendanceSummary(AppUtils.getAuthToken(this), parameter)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                JsonObject jsonObject = response.body();
                                String status = jsonObject.get("Status").getAsString();
                                // Status "OK" only hides the dialog and leaves the summary already
                                // on screen unchanged.
                                if (status.equalsIgnoreCase("OK")) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } else if (status.equalsIgnoreCase("Success")) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // TotalStrength has to be present as a number, because
                                    // getAsInt is called on it directly.
                                    showAttendanceSummary(jsonObject.getAsJsonArray("AttendanceInfo"), jsonObject.get("TotalStrength").getAsInt());
                                } else {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(AdminAttendanceActivity.this, jsonObject.get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                // The HTTP call succeeded but there is no body, so the toast shows
                                // the response's message.
                                if (progressDialog != null) {
                                    progressDialog.close(AdminAttendanceActivity.this);
                                }
                                Toast.makeText(AdminAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // For a non-2xx code the toast shows the HTTP reason phrase from
                            // response.message().
                            if (progressDialog != null) {
                                progressDialog.close(AdminAttendanceActivity.this);
                            }
                            Toast.makeText(AdminAttendanceActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.close(AdminAttendanceActivity.this);
                        }
                        Toast.makeText(AdminAttendanceActivity.this,
                                getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Turns each element into a ClassAttendanceItem with a lenient Gson that uses
     * BooleanDeserializer for boolean fields, then sums the four counts. Marked is that sum and
     * not marked is totalStrength minus marked. With strength 120 and two rows of
     * absent/present/half/full 3/50/1/2 and 1/40/0/0, it shows marked 97, not marked 23 and
     * Absent=4.
     */
    private void showAttendanceSummary(JsonArray attendanceArray, int totalStrength) {
        mTxtTotalStrength.setText(String.valueOf(totalStrength));
        ArrayList<ClassAttendanceItem> mArrayList = new ArrayList<>();
        if (attendanceArray != null && attendanceArray.size() > 0) {

            Gson gson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
            int absent_ = 0, present_ = 0, halfLeave_ = 0, fullLeave_ = 0;
            for (int i = 0; i < attendanceArray.size(); i++) {
                JsonElement pe = attendanceArray.get(i);
                ClassAttendanceItem item = gson.fromJson(pe.getAsJsonObject(), ClassAttendanceItem.class);
                mArrayList.add(item);
                // The counts arrive as strings, and Integer.parseInt throws NumberFormatException
                // on an empty or non-numeric value.
                absent_ = absent_ + Integer.parseInt(item.getAbsentCount());
                present_ = present_ + Integer.parseInt(item.getPresentCount());
                halfLeave_ = halfLeave_ + Integer.parseInt(item.getHalfLeaveCount());
                fullLeave_ = fullLeave_ + Integer.parseInt(item.getFullLeaveCount());
            }
            int totalAttendanceMarked = present_ + halfLeave_ + fullLeave_ + absent_;

            txtAttendanceMarkedFor.setText(String.valueOf(totalAttendanceMarked));
            // If the rows mark more students than totalStrength, this figure comes out negative.
            txtAttendanceNotMarkedFor.setText(String.valueOf(totalStrength - totalAttendanceMarked));
            txtAbsent.setText("Absent=" + String.valueOf(absent_));
            txtPresent.setText("Present=" + String.valueOf(present_));
            txtHalfLeave.setText("Half Day Leave=" + String.valueOf(halfLeave_));
            txtFullLeave.setText("Full Day Leave=" + String.valueOf(fullLeave_));

            // Old rows are dropped before the new list is added, and then the adapter is told to
            // redraw everything.
            mRecyclerView.removeAllViews();
            adapter.clearItems();
            adapter.addItems(mArrayList);
            adapter.notifyDataSetChanged();
            mTxtEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);

        } else {
            // With no rows, nothing is marked, so the whole strength counts as not marked and the
            // empty view replaces the list.
            txtAttendanceMarkedFor.setText(String.valueOf(0));
            txtAttendanceNotMarkedFor.setText(String.valueOf(totalStrength));
            txtAbsent.setText("Absent=" + String.valueOf(0));
            txtPresent.setText("Present=" + String.valueOf(0));
            txtHalfLeave.setText("Half day Leave=" + String.valueOf(0));
            txtFullLeave.setText("Full Day Leave=" + String.valueOf(0));

            mRecyclerView.removeAllViews();
            mTxtEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Removes any dialog still tagged "date_dialog", then shows a picker opened on calendar's
     * date. A pick is written into calendar even when it is later rejected, so the next picker
     * opens on it.
     */
    private void showDatePicker() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DatePickerDialog dialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Formatting and then parsing back with the same pattern drops the time of day, so
                // date becomes local midnight of the picked day.
                String formatedDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());

                // Attendance is requested only after the session check below, so the request, the
                // date label and the strip always show the same date.
                SimpleDateFormat inputFormat =
                        new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                // If parsing fails, date keeps the current time, so the session check runs on
                // today instead.
                Date date = new Date();

                try {
                    date = inputFormat.parse(formatedDate);
                } catch (ParseException pe) {
                    pe.printStackTrace();
                }
                if (AppUtils.isInCurrentSession(date, AdminAttendanceActivity.this)) {
                    formattedDate = DateUtils.formatDate("MM/dd/yyyy", calendar.getTimeInMillis());
                    loadAttendance();
                    mTxtDate.setText(formatedDate);
                    loadWeekDays(AdminAttendanceActivity.this, date);
                } else {
                    Toast.makeText(AdminAttendanceActivity.this,
                            "Time table is not available for this session.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        dialog.show(ft, "date_dialog");
        // The theme is applied after show, once the dialog has been handed to the transaction.
        AppUtils.applyDialogTheme(AdminAttendanceActivity.this, dialog);
    }

    /**
     * Opens the class dialog with an empty class list and the current selection. Choosing a class
     * stores its id, empties the list and reloads; the named-selection callback does nothing.
     */
    @OnClick
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            ClassListDialog classSelectDialog = new ClassListDialog(this, new ArrayList<TeacherClass2>(),
                    selectedClassId, new ClassListDialog.ClassListListener() {
                @Override
                public void onClassItemSelected(int id) {
                    selectedClassId = id;
                    adapter.clearItems();
                    loadAttendance();
                }

                @Override
                public void onClassItemWithNameSelected(int id, String name) {

                }
            });
            classSelectDialog.show(fragmentManager, "");
        }
    }

    /**
     * Sets up the toolbar and both lists, seeds the label and formattedDate from calendar, and
     * creates progressDialog and adapter. Both must exist before loadWeekDays and loadAttendance
     * run at the end, because those calls use them.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        }
        mTxtTotalStrength.setText("");
        fabFiltre.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewTime.setHasFixedSize(true);
        mRecyclerViewTime.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTxtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        cardViewSummary.setVisibility(View.VISIBLE);
        TimetableAdapter adapter1 = new TimetableAdapter(new TimetableAdapter.TimetableItemClickListener() {
            @Override
            public void onItemClick(View v, TimetableEntry item, int pos) {

            }
        });
        // The title is set only when the starting intent carries extras.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            getSupportActionBar().setTitle("Attendance");
        }

        // User type 1 sees "School Summary"; every other type sees "Classes Summary".
        if (SessionPrefs.getUserType(this) == 1) {
            txtTodaySummary.setText("School Summary");
        } else {
            txtTodaySummary.setText("Classes Summary");
        }

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter1);
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        formattedDate = DateUtils.formatDate("MM/dd/yyyy", calendar.getTimeInMillis());


        // The label is parsed back to a Date at local midnight to centre the week strip; on a
        // parse error date keeps the current time.
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        Date date = new Date();
        try {
            date = inputFormat.parse(mTxtDate.getText().toString());
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        progressDialog = new LoadingDialog(this, "Please wait...");

        // The img_info view opens the detail screen with the row id, and the class name plus
        // section as the title. Any other view opens the marking screen with the row's ids, the
        // label date in "MMM dd, yyyy" form and flags for the caller.
        adapter = new AdminAttendanceAdapter(new AdminAttendanceAdapter.OnAttendanceClickListener() {
            @Override
            public void onAttendanceClick(View v, ClassAttendanceItem item, int pos) {

                Intent intent = null;
                if (v.getId() == R.id.img_info) {
                    intent = new Intent(AdminAttendanceActivity.this, AttendanceDetailActivity.class);
                    intent.putExtra("meltarex.intent.extra.ID", item.getId());
                    intent.putExtra(AppUtils.EXTRA_TITLE, item.getClassName() + "  " + item.getSection());
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    intent = new Intent(AdminAttendanceActivity.this, AttendanceActivity.class);
                    bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", item.getTeacherClassId());
                    bundle.putString("meltarex.intent.extra.SELECTED_DATE", mTxtDate.getText().toString());
                    bundle.putString("meltarex.intent.extra.CLASS_NAME", item.getClassName());
                    bundle.putInt("meltarex.intent.extra.CLASS_ID", item.getClassId());
                    bundle.putString("meltarex.intent.extra.SUBID", String.valueOf(item.getSubId()));
                    bundle.putBoolean("meltarex.intent.extra.DATE", false);
                    // extra_activity_from is false for user type 1 and true otherwise; CALL_FROM
                    // is added only for coordinators.
                    if (SessionPrefs.getUserType(AdminAttendanceActivity.this) == 1) {
                        bundle.putBoolean("extra_activity_from", false);
                    } else {
                        bundle.putBoolean("extra_activity_from", true);
                    }
                    if (SessionPrefs.isCoordinator(AdminAttendanceActivity.this)) {
                        bundle.putString("meltarex.intent.extra.CALL_FROM", "coordinateClass");
                    }

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // This replaces the TimetableAdapter set above, so adapter is what shows the rows.
        mRecyclerView.setAdapter(adapter);
        loadWeekDays(this, date);


        loadAttendance();
    }

    /**
     * Adds an always-shown icon item with id 1, only for user type 1 or coordinators;
     * onOptionsItemSelected opens the absentees report for that id.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (SessionPrefs.getUserType(this) == 1 || SessionPrefs.isCoordinator(this)) {
            menu.add(0, 1, 1, "")
                    .setIcon(getResources().getDrawable(R.drawable.ic_chrome_reader_mode_black_24dp))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }


        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes the loading dialog so it does not outlive the activity if a request is still
        // pending.
        if (progressDialog != null) {
            progressDialog.close(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, and id 1 is the report icon added in onCreateOptionsMenu; both
        // cases still return the superclass result.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case 1:

                Intent intentObject = new Intent(this, AbsenteesReportActivity.class);
                startActivity(intentObject);

                break;

        }
        return super.onOptionsItemSelected(item);
    }
}
