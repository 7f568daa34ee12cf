/*
 * Shows one day's online schedules for the signed-in user and lets the user join, view, delete or
 * restore them. A week strip of day cells and a date picker both write the date into the header
 * text. loadSchedules sends that text as ForDate and picks its request and fields by the user type
 * stored in SessionPrefs. Replies are parsed with Gson into ScheduleItem rows of
 * OnlineScheduleAdapter, whose click listener sends each button to a join, view, restore or delete
 * path; delete and restore reload the list once their confirmation snackbar is dismissed. Each
 * network call first checks connectivity and shows the shared LoadingDialog, and a filter button
 * changes the class id or the active flag sent on the next load.
 */
package com.meltarex.ui;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.adapter.BooleanDeserializer;
import app.model.FileRecord;
import app.model.ScheduleItem;
import app.model.TeacherClass2;
import app.model.TimetableEntry;
import app.network.api.ApiClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.meltarex.adapter.AdapterHorizontalList;
import com.meltarex.adapter.OnlineScheduleAdapter;
import com.meltarex.adapter.TimetableAdapter;
import com.meltarex.dialog.HomeworkFilterDialog;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import util.AppUtils;
import util.DateUtils;
import utils.LoadingDialog;
import util.SessionPrefs;

import base.BaseActivity;

import ui.dialogs.ClassListDialog;

import network.NetworkUtils;

/**
 * Keeps the picked date, the selected class and the active filter as fields, so every reload sends
 * the same current choices, whether it comes from a swipe, a day tap, the picker or a filter.
 */
public class OnlineScheduleActivity extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate fills these views, so they are null until that call runs.
     */
    @BindView(com.meltarex.R.id.mActionBarToolbar)
    Toolbar mActionBarToolbar;
    @BindView(com.meltarex.R.id.fabFiltre)
    FloatingActionButton fabFiltre;
    @BindView(com.meltarex.R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.meltarex.R.id.mRecyclerViewTime)
    RecyclerView mRecyclerViewTime;
    @BindView(com.meltarex.R.id.mTxtEmpty)
    TextView mTxtEmpty;
    @BindView(com.meltarex.R.id.mTxtDate)
    TextView mTxtDate;
    @BindView(com.meltarex.R.id.mSwipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * setupViews creates this adapter, and loadDateStrip and loadSchedules both call clear on it,
     * so setupViews must run before either of them.
     */
    private OnlineScheduleAdapter adapter;
    /**
     * onCreate creates this dialog before calling setupViews, because setupViews calls
     * loadSchedules, which shows the dialog at once.
     */
    private LoadingDialog progressDialog;
    /**
     * Stays null until loadClasses gets a Success reply. Once filled, index 0 is the synthetic All
     * entry with class id -1.
     */
    private ArrayList<TeacherClass2> classList;
    /**
     * The date picker sets this flag and loadDateStrip reads it once, runs loadSchedules and
     * clears it. The first strip built in onCreate does not reload, because the flag starts false
     * and setupViews has already started a load.
     */
    private boolean reloadOnDatePick;
    /**
     * Holds the date last chosen in the picker and starts at the current moment. It seeds the
     * picker's initial day and gives the header its first text in onCreate.
     */
    private final Calendar calendar = Calendar.getInstance();
    /**
     * Sent as ClassId for user type 1. The value -1 matches the All entry that loadClasses puts
     * first.
     */
    private int selectedClassId = -1;
    /**
     * Sent as ShowActive for user type 3, and copied inverted into each parsed item's selected
     * flag. Filter position 1 sets it false; any other position sets it true.
     */
    private boolean showActive = true;

    @Override
    protected int getLayoutId() {
        return com.meltarex.R.layout.activity_online_schedule;
    }

    /**
     * Asks the server through getLink about the item's link, sending the student id. On a Success
     * status it opens an ACTION_VIEW intent built from the base URL, the link, the school code and
     * the session token. A non-success status shows the server Message instead.
     */
    private void openScheduleLink(ScheduleItem item) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(com.meltarex.R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
        mJsonObject.addProperty("Link", item.getLink());
        mJsonObject.addProperty("StudentId", SessionPrefs.getStudentId(this));
        Call<JsonObject> api = ApiClient.getInstance(this).getApiService().getLink(AppUtils.getAuthToken(this), mJsonObject);
        api.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        // With base URL B, link L, school code S and token T the opened address is
                        // BL/S/T. No slash is inserted between the base URL and the link.
                        mIntent.setData(Uri.parse(SessionPrefs.getBaseUrl(OnlineScheduleActivity.this) + item.getLink() + "/" + SessionPrefs.getSchoolCode(OnlineScheduleActivity.this) + "/" + SessionPrefs.getSessionToken(OnlineScheduleActivity.this)));
                        startActivity(mIntent);
                    } else {
                        if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                        // LENGTH_INDEFINITE keeps the message on screen until the OK action is
                        // tapped. That action has an empty body, so tapping it only closes the
                        // snackbar.
                        Snackbar.make(mRecyclerView, response.body().get("Message").getAsString(), Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        }).show();
                    }
                } else {
                    Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch, so the unsuccessful-response path, which does not close
                // the dialog itself, still closes it here.
                if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(OnlineScheduleActivity.this, getString(com.meltarex.R.string.not_responding), Toast.LENGTH_SHORT).show();
                if (progressDialog != null) {
                    progressDialog.dismiss(OnlineScheduleActivity.this);
                }
            }
        });
    }

    /**
     * Sends the schedule id to deleteSchedule on the server. On a Success status a short snackbar
     * is shown, and the list reloads only once that snackbar is dismissed, by timeout or by the
     * user. Any other status, a null body or an HTTP error closes the dialog and shows a toast
     * with the server Message or the HTTP reason.
     */
    private void deleteSchedule(int id) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(com.meltarex.R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            mJsonObject.addProperty("Id", id);
            Call<JsonObject> api = ApiClient.getInstance(this).getApiService().deleteSchedule(AppUtils.getAuthToken(this), mJsonObject);
            api.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Snackbar.make(mRecyclerView, "Schedule deleted successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        // Reloading from the dismiss callback keeps the
                                        // confirmation over the current list until it goes, and
                                        // then fetches the list again for the header date.
                                        loadSchedules();
                                    }
                                }).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss(OnlineScheduleActivity.this);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(OnlineScheduleActivity.this);
                                }
                                Toast.makeText(OnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(OnlineScheduleActivity.this);
                            }
                            Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(OnlineScheduleActivity.this);
                        }
                        Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                    Toast.makeText(OnlineScheduleActivity.this, getString(com.meltarex.R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the seven-day strip for the week that contains date, starting from the calendar's
     * first day of week for the default locale. Each cell gets the short weekday name, the
     * two-digit day of month, the selected date's day of month and the cell's time in
     * milliseconds.
     */
    private void loadDateStrip(final Context context, final Date date) {
        List<FileRecord> days = new ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            // A fresh Calendar for each day measures every cell's offset from date, so offsets do
            // not pile up on the previous cell.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Setting DAY_OF_WEEK to the first day of week moves back to the start of date's week.
            // For a Thursday numbered 20 in a week that starts on Sunday, i = 0 gives 16 and i = 6
            // gives 22.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            calendar.add(Calendar.DAY_OF_YEAR, i);
            Date todate = calendar.getTime();
            String day = (String) DateFormat.format("EEE", todate); // Thu
            String dayNumber = (String) DateFormat.format("dd", todate); // 20
            // This value is the same for all seven cells; AdapterHorizontalList gets it next to
            // each cell's own day number.
            String selectedDateMonth = (String) DateFormat.format("dd", date);
            days.add(new FileRecord(day, dayNumber, selectedDateMonth, calendar.getTimeInMillis()));
        }
        // Clears the schedule rows so a new week does not keep showing rows from before; a pending
        // or following loadSchedules refills them.
        adapter.clear();
        AdapterHorizontalList mAdapter = new AdapterHorizontalList(context, mRecyclerViewTime, new AdapterHorizontalList.OnDayClickListener() {
            @Override
            public void onDayClick(View v, FileRecord files, int position) {
                mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", files.size));
                // This local view is the tapped cell's txtDate, not the header field of the same
                // name. It gets white text on the theme's primary colour.
                TextView mTxtDate = v.findViewById(com.meltarex.R.id.txtDate);
                mTxtDate.setTextColor(AppUtils.getColor(context, android.R.color.white));
                mTxtDate.setBackgroundColor(AppUtils.getColor(context, com.meltarex.R.color.theme_primary));
                adapter.clear();
                progressDialog.show();
                loadSchedules();
                // The tapped day lies in the week already shown, so the rebuild keeps the same
                // seven days and only passes the new selected day of month to each cell.
                loadDateStrip(getApplicationContext(), new Date(files.size));
            }
        });
        mAdapter.addDays(days);
        mRecyclerViewTime.setAdapter(mAdapter);
        // Only the date picker sets this flag. The strip rebuilt for a picked date also loads that
        // date's schedules, and clearing the flag stops later rebuilds from loading again.
        if (reloadOnDatePick) {
            progressDialog.show();
            loadSchedules();
            reloadOnDatePick = false;
        }
    }

    /**
     * Fetches the schedules for the header date, choosing the request by user type. Type 1 sends
     * ClassId to listScheduleForAdmin, type 3 sends UserId, IsCord and ShowActive to
     * listTeacherSchedule, and any other type sends StudentId to listStudentSchedule. Every body
     * carries DbCon and ForDate, and only a Success status fills the list, through showSchedules
     * on ScheduleDetails.
     */
    private void loadSchedules() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // Also stops the swipe spinner, because a pull-to-refresh can reach this early return.
            mSwipeLayout.setRefreshing(false);
            Toast.makeText(this, getString(com.meltarex.R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        Call<JsonObject> api;
        JsonObject mJsonObject = new JsonObject();
        if (SessionPrefs.getUserType(this) == 1) {
            mJsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            // ForDate is the header text exactly as shown, in MMM dd, yyyy form, so the header
            // must be set before any load.
            mJsonObject.addProperty("ForDate", mTxtDate.getText().toString());
            mJsonObject.addProperty("ClassId", selectedClassId);
            api = ApiClient.getInstance(this).getApiService().listScheduleForAdmin(AppUtils.getAuthToken(this), mJsonObject);
        } else if (SessionPrefs.getUserType(this) == 3) {
            mJsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            mJsonObject.addProperty("ForDate", mTxtDate.getText().toString());
            mJsonObject.addProperty("UserId", SessionPrefs.getUserId(this));
            mJsonObject.addProperty("IsCord", SessionPrefs.isCoordinator(this));
            mJsonObject.addProperty("ShowActive", showActive);
            api = ApiClient.getInstance(this).getApiService().listTeacherSchedule(AppUtils.getAuthToken(this), mJsonObject);
        } else {
            mJsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            mJsonObject.addProperty("ForDate", mTxtDate.getText().toString());
            mJsonObject.addProperty("StudentId", SessionPrefs.getStudentId(this));
            api = ApiClient.getInstance(this).getApiService().listStudentSchedule(AppUtils.getAuthToken(this), mJsonObject);
        }
        // Rows are cleared before the reply arrives, so the previous date's list is not shown
        // while the new one loads. An OK status, an error status or a failure leaves the list
        // empty.
        adapter.clear();
        mRecyclerView.removeAllViews();
        api.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                // The swipe spinner is stopped on every reply.
                mSwipeLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                            if (progressDialog != null) {
                                progressDialog.dismiss(OnlineScheduleActivity.this);
                            }
                        } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                            if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                            showSchedules(response.body().getAsJsonArray("ScheduleDetails"));
                        } else {
                            if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                            Toast.makeText(OnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(OnlineScheduleActivity.this);
                        }
                        Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss(OnlineScheduleActivity.this);
                    }
                    Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                mSwipeLayout.setRefreshing(false);
                if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                Toast.makeText(OnlineScheduleActivity.this, getString(com.meltarex.R.string.not_responding), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Used for user type 2 on items not of type 2. It records attendance through
     * markScheduleAttendance with the schedule and student ids, and opens link in the Chrome app
     * only after a Success status. An OK status only closes the dialog and does not open the link.
     */
    private void joinInChrome(final int id, final String link) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(com.meltarex.R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            mJsonObject.addProperty("ScheduleId", id);
            mJsonObject.addProperty("StudentId", SessionPrefs.getStudentId(this));
            Call<JsonObject> api = ApiClient.getInstance(this).getApiService().markScheduleAttendance(AppUtils.getAuthToken(this), mJsonObject);
            api.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(OnlineScheduleActivity.this);
                                }
                            } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                if (progressDialog != null)
                                    progressDialog.dismiss(OnlineScheduleActivity.this);
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                                // Tying the intent to the Chrome package makes resolveActivity
                                // return null when Chrome is not installed, which leads to the
                                // toast rather than to another browser.
                                intent.setPackage("com.android.chrome");
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(OnlineScheduleActivity.this, "Chrome web browser app not found", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                                Toast.makeText(OnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(OnlineScheduleActivity.this);
                            }
                            Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(OnlineScheduleActivity.this);
                        }
                        Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                    Toast.makeText(OnlineScheduleActivity.this, getString(com.meltarex.R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses each element of the ScheduleDetails array into a ScheduleItem and hands the whole
     * list to the adapter. An empty array shows the empty-text view and hides the list instead.
     */
    private void showSchedules(JsonArray array) {
        if (array.size() > 0) {
            adapter.clear();
            mRecyclerView.removeAllViews();
            // Lenient parsing, with BooleanDeserializer registered for primitive boolean, sends
            // the server's values for boolean fields through that deserializer instead of Gson's
            // default.
            Gson mGson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
            ArrayList<ScheduleItem> mScheduleItems = new ArrayList<>();
            if (array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    ScheduleItem distanceEducationItem = mGson.fromJson(array.get(i).getAsJsonObject(), ScheduleItem.class);
                    // The selected flag holds the current filter: when showActive is false, every
                    // parsed item is marked selected.
                    distanceEducationItem.setSelected(!showActive);
                    mScheduleItems.add(distanceEducationItem);
                }
                adapter.addItems(mScheduleItems);
                adapter.notifyDataSetChanged();
                mTxtEmpty.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            mTxtEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Works like deleteSchedule but calls reviveSchedule with the schedule id. On Success the list
     * reloads after the confirmation snackbar is dismissed; any other outcome closes the dialog
     * and shows a toast.
     */
    private void restoreSchedule(int id) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(com.meltarex.R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            mJsonObject.addProperty("Id", id);
            Call<JsonObject> api = ApiClient.getInstance(this).getApiService().reviveSchedule(AppUtils.getAuthToken(this), mJsonObject);
            api.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Snackbar.make(mRecyclerView, "Schedule restore successfully.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loadSchedules();
                                    }
                                }).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss(OnlineScheduleActivity.this);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(OnlineScheduleActivity.this);
                                }
                                Toast.makeText(OnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(OnlineScheduleActivity.this);
                            }
                            Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(OnlineScheduleActivity.this);
                        }
                        Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                    Toast.makeText(OnlineScheduleActivity.this, getString(com.meltarex.R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets a horizontal layout for the day strip and a vertical layout for the list, and makes a
     * header tap open the date picker. It then installs OnlineScheduleAdapter with the per-button
     * click routing, starts the first load and hooks pull-to-refresh to loadSchedules.
     */
    @SuppressLint("SetTextI18n")
    private void setupViews() {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerViewTime.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerViewTime.setLayoutManager(layoutManager);
        mTxtDate.setOnClickListener(view -> showDatePicker());
        TimetableAdapter mAdapter = new TimetableAdapter(new TimetableAdapter.TimetableItemClickListener() {
            @Override
            public void onItemClick(View view, TimetableEntry item, int position) {
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // One listener serves all row buttons, and view.getId() tells which one was tapped. Each
        // case either starts a request or opens another activity.
        adapter = new OnlineScheduleAdapter(new OnlineScheduleAdapter.OnlineScheduleClickListener() {
            @Override
            public void onItemClick(View view, ScheduleItem item, int position) {
                switch (view.getId()) {
                    case com.meltarex.R.id.btnStartJoin:
                        // For items of type 2, any user type other than 2 opens ViewTestActivity
                        // with the link, the ids and a canJoin flag instead of joining here.
                        if (item.getType() == 2 && SessionPrefs.getUserType(OnlineScheduleActivity.this) != 2) {
                            // canJoin is true only when the item's end time has already passed and
                            // the item is active. The end date is reformatted from MM/dd/yyyy
                            // HH:mm:ss to MMM dd yyyy hh:mma and parsed back, so seconds drop out:
                            // an end of 14:30:59 compares as 02:30PM.
                            boolean canJoin = DateUtils.parseDate("MMM dd yyyy hh:mma", DateUtils.convertFormat("MM/dd/yyyy HH:mm:ss", item.getEndDate(), "MMM dd yyyy hh:mma")).before(Calendar.getInstance().getTime()) && item.isActive();
                            startActivity(new Intent(OnlineScheduleActivity.this, ViewTestActivity.class)
                                    .putExtra("meltarex.intent.extra.Link", item.getLink())
                                    .putExtra("meltarex.intent.extra.SCHEDULE_ID", item.getId())
                                    .putExtra("meltarex.intent.extra.SUBID", item.getSubId())
                                    .putExtra("meltarex.intent.extra.CLASS_ID", item.getClassId())
                                    .putExtra(AppUtils.EXTRA_CAN_JOIN, canJoin));
                        } else if (item.getType() == 2 && SessionPrefs.getUserType(OnlineScheduleActivity.this) == 2) {
                            // For user type 2, a start time still in the future blocks joining,
                            // and the snackbar gives that start as hh:mma with its date as MMM
                            // dd,yyyy. Otherwise openScheduleLink fetches and opens the link.
                            if (DateUtils.parseDate("MMM dd yyyy hh:mma", DateUtils.convertFormat("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd yyyy hh:mma")).after(Calendar.getInstance().getTime())) {
                                String startTime = DateUtils.convertFormat("MM/dd/yyyy HH:mm:ss", item.getDate(), "hh:mma");
                                String formatedDate = DateUtils.convertFormat("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd,yyyy");
                                Snackbar.make(mTxtDate, "You can not join this Test now as Test will start at " + startTime + " on " + formatedDate + ".", Snackbar.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // The check covers the base URL followed by the school code, a
                                    // slash and the session token. openScheduleLink builds its
                                    // address from these parts plus the item's link.
                                    if (URLUtil.isValidUrl(SessionPrefs.getBaseUrl(OnlineScheduleActivity.this) + SessionPrefs.getSchoolCode(OnlineScheduleActivity.this) + "/" + SessionPrefs.getSessionToken(OnlineScheduleActivity.this))) {
                                        openScheduleLink(item);
                                    } else {
                                        Toast.makeText(OnlineScheduleActivity.this, "Link is not valid.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } else {
                            // Items not of type 2 go through the same start-time gate for every
                            // user type, with the message worded for a class instead of a test.
                            if (DateUtils.parseDate("MMM dd yyyy hh:mma", DateUtils.convertFormat("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd yyyy hh:mma")).after(Calendar.getInstance().getTime())) {
                                String startTime = DateUtils.convertFormat("MM/dd/yyyy HH:mm:ss", item.getDate(), "hh:mma");
                                String formatedDate = DateUtils.convertFormat("MM/dd/yyyy HH:mm:ss", item.getDate(), "MMM dd,yyyy");
                                Snackbar.make(mTxtDate, "You can not join this Class now as Class will start at " + startTime + " on " + formatedDate + ".", Snackbar.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // Once the start has passed and the item link is a valid URL,
                                    // user type 2 goes through joinInChrome, so attendance is
                                    // recorded before the link opens. Other user types open the
                                    // link in Chrome directly.
                                    if (URLUtil.isValidUrl(item.getLink())) {
                                        if (SessionPrefs.getUserType(OnlineScheduleActivity.this) == 2) {
                                            joinInChrome(item.getId(), item.getLink());
                                        } else {
                                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                                            intent.setPackage("com.android.chrome");
                                            if (intent.resolveActivity(getPackageManager()) != null) {
                                                startActivity(intent);
                                            } else {
                                                Toast.makeText(OnlineScheduleActivity.this, "Chrome web browser app not found", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(OnlineScheduleActivity.this, "Link is not valid.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        break;
                    case com.meltarex.R.id.imgRestore:
                        restoreSchedule(item.getId());
                        break;
                    case com.meltarex.R.id.imgEye:
                        Intent intent = new Intent(OnlineScheduleActivity.this, WorkSeenActivity.class);
                        intent.putExtra("meltarex.intent.extra.ID", item.getId());
                        intent.putExtra("meltarex.intent.extra.TYPE", item.getType());
                        intent.putExtra("meltarex.intent.extra.CALL_FROM", "OnlineSchedule");
                        startActivity(intent);
                        break;
                    case com.meltarex.R.id.imgDelete:
                        // Deletion waits for the Yes button. No only closes the dialog, while Yes
                        // checks the network again before calling deleteSchedule with the item id.
                        new AlertDialog.Builder(OnlineScheduleActivity.this).setTitle("Confirm").setMessage("Are you sure you want to delete this " + item.getTitle() + " schedule ?").setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (NetworkUtils.isNetworkAvailable(OnlineScheduleActivity.this)) {
                                    progressDialog.show();
                                    deleteSchedule(item.getId());
                                } else {
                                    Toast.makeText(OnlineScheduleActivity.this, getString(com.meltarex.R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).create().show();
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // First load for the current header date. onCreate writes the header before calling
        // setupViews, so ForDate already has a value here.
        loadSchedules();
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSchedules();
            }
        });
    }

    /**
     * Fetches every class through getAllClasses, sending Id -1, and rebuilds classList with a
     * synthetic All entry with class id -1 in front of the parsed classes. An empty Classes array
     * leaves classList empty, and the filter button then opens no dialog for user type 1.
     */
    private void loadClasses() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(com.meltarex.R.string.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        try {
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("DbCon", SessionPrefs.getDbCon(this));
            mJsonObject.addProperty("Id", -1);
            Call<JsonObject> api = ApiClient.getInstance(this).getApiService().getAllClasses(AppUtils.getAuthToken(this), mJsonObject);
            api.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                JsonArray mJsonArray = response.body().getAsJsonArray("Classes");
                                classList = new ArrayList<>();
                                Gson mGson = new GsonBuilder().setLenient().registerTypeAdapter(boolean.class, new BooleanDeserializer()).create();
                                if (mJsonArray.size() > 0) {
                                    // The All entry's id -1 equals the default selectedClassId
                                    // that is passed to ClassListDialog.
                                    TeacherClass2 mClass = new TeacherClass2();
                                    mClass.setClassId(-1);
                                    mClass.setName("All");
                                    mClass.setEnabled(true);
                                    classList.add(mClass);
                                    for (int i = 0; i < mJsonArray.size(); i++) {
                                        TeacherClass2 item = mGson.fromJson(mJsonArray.get(i).getAsJsonObject(), TeacherClass2.class);
                                        classList.add(item);
                                    }
                                }
                                if (progressDialog != null) {
                                    progressDialog.dismiss(OnlineScheduleActivity.this);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(OnlineScheduleActivity.this);
                                }
                                Toast.makeText(OnlineScheduleActivity.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss(OnlineScheduleActivity.this);
                            }
                            Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss(OnlineScheduleActivity.this);
                        }
                        Toast.makeText(OnlineScheduleActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (progressDialog != null) progressDialog.dismiss(OnlineScheduleActivity.this);
                    Toast.makeText(OnlineScheduleActivity.this, getString(com.meltarex.R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the date picker as a fragment tagged date_dialog, first removing any fragment already
     * attached under that tag, and seeds the picker from the calendar field.
     */
    private void showDatePicker() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("date_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // Raising the flag first makes the loadDateStrip call below also reload the
                // schedules for the picked date.
                reloadOnDatePick = true;
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Only the year, month and day change, so the calendar keeps its time of day. The
                // picker was seeded from these same Calendar fields, so monthOfYear comes back
                // zero-based like Calendar.MONTH.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String formattedDate = DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis());
                mTxtDate.setText(formattedDate);
                // The header is written before the availability check and parsed back from that
                // date-only text, so the strip is built from the header date rather than from the
                // calendar's time of day. If the date is not available, the strip is not rebuilt
                // and a toast is shown.
                if (AppUtils.isDateAvailable(DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()), OnlineScheduleActivity.this)) {
                    mTxtDate.setText(formattedDate);
                    loadDateStrip(OnlineScheduleActivity.this, DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString()));
                } else {
                    Toast.makeText(OnlineScheduleActivity.this, "Time table is not available for this session.", Toast.LENGTH_SHORT).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show(ft, "date_dialog");
        AppUtils.showDialog(OnlineScheduleActivity.this, dpd);
    }

    /**
     * Handles the filter button. For user type 1, a ClassListDialog opens over classList, but only
     * once loadClasses has filled it; the chosen class id is stored and the list reloads. Other
     * user types get HomeworkFilterDialog, which starts at position 0 when active schedules are
     * shown and at 1 otherwise.
     */
    @OnClick({com.meltarex.R.id.fab})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.meltarex.R.id.fab:
                if (SessionPrefs.getUserType(this) == 1) {
                    if (classList != null && classList.size() > 0) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        ClassListDialog mClassListDialog = new ClassListDialog(this, classList, selectedClassId, new ClassListDialog.ClassListListener() {
                            @Override
                            public void onClassItemSelected(int classId) {
                                selectedClassId = classId;
                                adapter.clear();
                                loadSchedules();
                            }

                            @Override
                            public void onClassItemWithNameSelected(int classId, String className) {
                            }
                        });
                        mClassListDialog.show(fragmentManager, "");
                    }
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    HomeworkFilterDialog classListDialog = new HomeworkFilterDialog(this, showActive ? 0 : 1, "OnlineSchedule", new HomeworkFilterDialog.OnFilterSelectedListener() {
                        @Override
                        public void onFilterSelected(int position) {
                            // Position 1 shows inactive schedules (showActive false), and position
                            // 0 or any other position shows active ones; the list reloads in every
                            // case.
                            showActive = !(position == 1);
                            loadSchedules();
                        }
                    });
                    classListDialog.show(fragmentManager, "");
                }
                break;
        }
    }

    /**
     * The order of steps matters. Views are bound first, and the dialog is created before any
     * load. The header date is written before setupViews, because its first loadSchedules sends
     * that text as ForDate. The strip is then built without a second load, and user type 1 also
     * fetches classes for the filter.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(AppUtils.getDrawable(this, com.meltarex.R.drawable.ic_up));
            getSupportActionBar().setTitle("Online Schedule");
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        mTxtDate.setText(DateUtils.formatDate("MMM dd, yyyy", calendar.getTimeInMillis()));
        Date date = DateUtils.parseDate("MMM dd, yyyy", mTxtDate.getText().toString());
        setupViews();
        loadDateStrip(this, date);
        // The filter button is made visible for user types 1 and 3; for other user types its
        // visibility stays as the layout sets it.
        if (SessionPrefs.getUserType(this) == 1) {
            fabFiltre.setVisibility(View.VISIBLE);
            loadClasses();
        } else if (SessionPrefs.getUserType(this) == 3) {
            fabFiltre.setVisibility(View.VISIBLE);
        }
    }

    /**
     * User type 3 gets one extra action item with id 1, shown always as an add icon and titled
     * with the app name. onOptionsItemSelected opens ClassListActivity for that id.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (SessionPrefs.getUserType(this) == 3) {
            menu.add(0, 1, 1, com.meltarex.R.string.app_name).setIcon(com.meltarex.R.drawable.ic_add_white).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    /**
     * Closes the loading dialog while the activity is being destroyed, so it is not left showing
     * over a finished screen.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss(OnlineScheduleActivity.this);
        }
        super.onDestroy();
    }

    /**
     * The home arrow finishes the activity, and item 1 opens ClassListActivity marked as coming
     * from Online Schedule. Both cases still fall through to the superclass call, whose result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case 1:
                Intent intent = new Intent(OnlineScheduleActivity.this, ClassListActivity.class);
                intent.putExtra("extra_activity_from", "Online Schedule");
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
