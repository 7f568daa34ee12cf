/*
 * Builds the home grid of menu tiles for a signed-in school user or a guest, and sends each tile
 * tap to the screen for that role and title. onCreate reads the role, student id, contact text and
 * work-approval flag from the launch intent, wires the toolbar, search box and a two-column
 * RecyclerView, then either calls registerDevice (online and logged in) or builds the role's menu
 * at once. Each setup…Menu method replaces menuItems with a fresh list and hands it to the one
 * shared DashboardAdapter, and getCountByName reads badge counts from a content provider. onResume
 * rebuilds the menu, refreshes bus trip status and registers the device again on every return.
 * logout and the permission callbacks finish the sign-out and bus-tracking flows.
 */
package com.meltarex.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meltarex.Fragment.AllTeacherTimeTableFragment;
import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.adapter.DashboardAdapter;

import java.util.ArrayList;

import app.network.api.ApiClient;

import provider.ContentContract;
import provider.CountContract;
import prefs.PreferenceHelper;

import app.model.DashboardItem;

import util.AppUtils;
import utils.DeviceInfo;
import utils.LoadingDialog;
import utils.PermissionUtils;
import util.SessionPrefs;

import base.BaseActivity;

import network.NetworkUtils;

/**
 * Role state read from the launch intent is kept in fields that every menu builder and the tile
 * click handler read, so onCreate must fill those fields before any menu is built or any tile can
 * be tapped.
 */
public class DashboardActivity extends BaseActivity {

    /**
     * These four views are filled by ButterKnife.bind in onCreate and are null before that call,
     * so no code may touch them earlier than the bind.
     */
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mActionBarToolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.mEdtSearch)
    EditText mEdtSearch;
    /**
     * Hidden in onCreate and made visible only by setupGuestMenu. It also anchors every permission
     * Snackbar, so it must stay bound even when it is hidden.
     */
    @BindView(R.id.bottomLinkBar)
    RelativeLayout bottomLinkbar;
    /**
     * Role string taken from the USER_TYPE extra and always compared with equalsIgnoreCase.
     * setupGuestMenu overwrites it with "Default", which matches none of the role branches in the
     * click handler.
     */
    String userType;
    /**
     * Holds the list most recently handed to menuAdapter. Every setup method replaces it with a
     * new ArrayList instead of clearing the old one.
     */
    private ArrayList<DashboardItem> menuItems;
    /**
     * Set only by setupParentMenu, and only when a pick or drop route id is positive.
     * fetchTripStatus later renames it between "Tracking" and "trackingonline", and the click
     * handler chooses the tracking mode from that title.
     */
    DashboardItem trackingItem;
    private DashboardAdapter menuAdapter;
    /**
     * Created once in onCreate. It is shown before registerDevice or logout, and each network
     * callback dismisses it on every path it takes.
     */
    private LoadingDialog progressDialog;
    /**
     * onRequestPermissionsResult acts only on this code and passes any other code to the
     * superclass.
     */
    private static final int PERMISSION_REQUEST_CODE = 2;
    /**
     * Tracking mode (1, 2 or 3) saved when a tile tap has to ask for location permission first, so
     * the grant callback can open the same mode later.
     */
    private int pendingPermissionAction;
    /**
     * True whenever launch extras exist without the "back" key. Only the parent and student menu
     * paths act on it, by turning on the Up arrow.
     */
    private boolean showBackButton;
    /**
     * Taken from the CAN_APPROVE_WORK extra. It decides whether setupTeacherMenu adds the
     * "Teachers Work" tile.
     */
    private boolean canApproveWork;
    /**
     * Text from the EXTRA_MSG launch extra, passed on unchanged to ContactUsActivity from every
     * "Contact Us" tap.
     */
    private String contactDetails;
    /**
     * Stays 0 when the launch intent carries no STUDENT_ID. Parent screens receive it as their
     * student id extra.
     */
    private int studentId;


    /**
     * Assigned at the top of onCreate because every provider query in the menu builders and in
     * getCountByName uses it.
     */
    private ContentResolver contentResolver;

    /**
     * Asks the server whether a pick or drop trip is running on the stored routes. On a "Success"
     * status it stores the active trip id and relabels the tracking tile. The callback runs after
     * onResume has already rebuilt the menu, so the rename lands on the trackingItem of that
     * newest list.
     */
    private void fetchTripStatus() {

        JsonObject object = new JsonObject();
        // The body sends the database connection key with both route ids exactly as they are
        // stored, with no numeric check at this point.
        object.addProperty("DbCon", SessionPrefs.getDbCon(this));
        object.addProperty("DropRouteId", SessionPrefs.getDropRouteId(this));
        object.addProperty("PickRouteId", SessionPrefs.getPickRouteId(this));

        ApiClient.getInstance(DashboardActivity.this)
                .getApiService()
                .getTripStatus(AppUtils.getAuthToken(DashboardActivity.this)
                        , object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // Network failure or an unparseable reply: the spinner is closed and a
                        // generic not-responding toast is shown, while trip id and tile title keep
                        // their previous values.
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity.this);
                        }
                        Toast.makeText(DashboardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // isSuccessful is true only for HTTP 2xx codes. Other codes take the outer
                        // else and show the HTTP reason phrase.
                        if (response.isSuccessful()) {

                            if (response.body() != null) {

                                if (progressDialog != null)
                                    progressDialog.dismiss(DashboardActivity.this);

                                // An "OK" status deliberately changes nothing. Only "Success" may
                                // touch the stored trip id and the tile label, and any other
                                // status is ignored without a message.
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("OK")) {

                                } else if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                    // The pick trip is preferred over the drop trip. For example,
                                    // PickTripId 0 and DropTripId 57 store "57", while PickTripId
                                    // 12 stores "12" whatever the drop value is.
                                    if (response.body().get("PickTripId").getAsInt() > 0
                                            || response.body().get("DropTripId").getAsInt() > 0) {

                                        SessionPrefs.setTripId(DashboardActivity.this
                                                ,String.valueOf(response.body().get("PickTripId").getAsInt() > 0 ?
                                                                    response.body().get("PickTripId").getAsString()
                                                                        : response.body().get("DropTripId").getAsString()));

                                        // The tile click handler maps "trackingonline" to
                                        // openTrackingActivity(3), which follows the stored trip.
                                        trackingItem.setTitle("trackingonline");
                                    }else {
                                        // Clearing the trip id makes the next setupParentMenu
                                        // label the tile "Tracking", which the click handler maps
                                        // to mode 2 and its "bus not moving" toast.
                                        SessionPrefs.setTripId(DashboardActivity.this,"");
                                        if (trackingItem != null)
                                            trackingItem.setTitle("Tracking");

                                    }

                                    // The label is changed on the item object itself, so the
                                    // adapter must be told to redraw the tiles it has already
                                    // bound.
                                    menuAdapter.notifyDataSetChanged();

                                }
                            } else {
                                // Reached when a 2xx reply has an empty body: the spinner closes
                                // and the HTTP reason phrase is shown.
                                if (progressDialog != null)
                                    progressDialog.dismiss(DashboardActivity.this);

                                Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            if (progressDialog != null)
                                progressDialog.dismiss(DashboardActivity.this);

                            Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    /**
     * Academic staff menu of 21 fixed tiles. Five of them carry badge counts looked up under the
     * names "Messaging", "WCards", "Events", "Download" and "Achievements". It also subscribes
     * this device to the school-wide push topic.
     */
    private void setupAcademicMenu() {
        menuItems = new ArrayList<DashboardItem>();
        menuItems.add(new DashboardItem(R.drawable.classes, "Classes"));
        menuItems.add(new DashboardItem(R.drawable.teacher, "Teachers"));
        menuItems.add(new DashboardItem(R.drawable.notice, "Notice"));
        menuItems.add(new DashboardItem(R.drawable.event, "Teacher Attendance"));
        menuItems.add(new DashboardItem(R.drawable.work, "Homework"));
        menuItems.add(new DashboardItem(R.drawable.attendance, "Attendance"));
        menuItems.add(new DashboardItem(R.drawable.notice, "Teacher Notice"));
        menuItems.add(new DashboardItem(R.drawable.syllabus_main, "Syllabus Update"));
        menuItems.add(new DashboardItem(R.drawable.performance, "Performance"));
        menuItems.add(new DashboardItem(R.drawable.ic_leave_dashboard, "Leave Summary"));
        menuItems.add(new DashboardItem(R.drawable.notice, "Diary Summary"));
        menuItems.add(new DashboardItem(R.drawable.comments, "Messaging", getCountByName("Messaging")));
        menuItems.add(new DashboardItem(R.drawable.holiday, "Calendar"));
        menuItems.add(new DashboardItem(R.drawable.busses, "Buses"));
        menuItems.add(new DashboardItem(R.drawable.driver, "Drivers"));
        menuItems.add(new DashboardItem(R.drawable.ic_red_card, "Warning Cards",getCountByName("WCards")));
        menuItems.add(new DashboardItem(R.drawable.contact, "Contact numbers"));
        menuItems.add(new DashboardItem(R.drawable.event, "Events", getCountByName("Events")));
        menuItems.add(new DashboardItem(R.drawable.download_main, "Download",getCountByName("Download")));
        menuItems.add(new DashboardItem(R.drawable.achievements, "Achievements",getCountByName("Achievements")));
        menuItems.add(new DashboardItem(R.drawable.settings_main, "Settings"));

        // The topic is the school code with "_SCHOOL" appended, so a school code "K12" gives
        // "K12_SCHOOL". logout unsubscribes the same name for linked students.
        FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getSchoolCode(this) + "_SCHOOL");

        // The new list must be handed to the adapter before the notify call, or the grid keeps
        // drawing the previous role's tiles.
        menuAdapter.setItems(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Accounts menu of five fixed tiles with no badges and no provider lookup. Taps on these tiles
     * are resolved by the Accounts/Administrative/admin block at the top of the click handler.
     */
    private void setupAccountsMenu() {

        menuItems = new ArrayList<DashboardItem>();
        menuItems.add(new DashboardItem(R.drawable.fee_collection, "Fee Collection"));
        menuItems.add(new DashboardItem(R.drawable.defaulter, "Defaulters"));
        menuItems.add(new DashboardItem(R.drawable.fee_summary, "Daily Fee Summary"));
        menuItems.add(new DashboardItem(R.drawable.ic_fee_detail, "Fee Details"));
        menuItems.add(new DashboardItem(R.drawable.settings_main, "Settings"));
        menuAdapter.setItems(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Admin menu: the school row from the provider sets the toolbar title and decides whether four
     * fee tiles appear between "Drivers" and "Warning Cards". The adapter update and the topic
     * subscription happen inside the try, so an exception leaves the grid showing its previous
     * list.
     */
    @SuppressLint("NewApi")
    private void setupAdminMenu() {

        Cursor cursor = null;
        try {

            // Selects the rows whose dbCon equals the current connection key. Only the first
            // matching row is read below.
            cursor = contentResolver.query(ContentContract.CONTENT_URI
                    , new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"}, "dbCon =? "
                    , new String[]{SessionPrefs.getDbCon(this)}, null, null);


            menuItems = new ArrayList<DashboardItem>();
            menuItems.add(new DashboardItem(R.drawable.classes, "Classes"));
            menuItems.add(new DashboardItem(R.drawable.teacher, "Teachers"));
            menuItems.add(new DashboardItem(R.drawable.notice, "Notice"));
            menuItems.add(new DashboardItem(R.drawable.event, "Teacher Attendance"));
            menuItems.add(new DashboardItem(R.drawable.work, "Homework"));
            menuItems.add(new DashboardItem(R.drawable.attendance, "Attendance"));
            menuItems.add(new DashboardItem(R.drawable.notice, "Teacher Notice"));
            menuItems.add(new DashboardItem(R.drawable.syllabus_main, "Syllabus Update"));
            menuItems.add(new DashboardItem(R.drawable.performance, "Performance"));
            menuItems.add(new DashboardItem(R.drawable.notice, "Diary Summary"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_dashboard, "Leave Summary"));
            menuItems.add(new DashboardItem(R.drawable.comments, "Messaging", getCountByName("Messaging")));
            menuItems.add(new DashboardItem(R.drawable.holiday, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.busses, "Buses"));
            menuItems.add(new DashboardItem(R.drawable.driver, "Drivers"));
            // With no matching row, or a null cursor, the toolbar title stays unchanged and the
            // fee tiles are left out. The list then runs straight from "Drivers" to "Warning
            // Cards".
            if (cursor != null && cursor.moveToFirst()) {
                getSupportActionBar().setTitle(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                // Fee tiles are added only when isFee is exactly 1. Any other value, such as 0 or
                // 2, hides them.
                if (cursor.getInt(cursor.getColumnIndexOrThrow("isFee")) == 1) {
                    menuItems.add(new DashboardItem(R.drawable.fee_collection, "Fee Collection"));
                    menuItems.add(new DashboardItem(R.drawable.defaulter, "Defaulters"));
                    menuItems.add(new DashboardItem(R.drawable.fee_summary, "Daily Fee Summary"));
                    menuItems.add(new DashboardItem(R.drawable.ic_fee_detail, "Fee Details"));
                }
            }

            menuItems.add(new DashboardItem(R.drawable.ic_red_card, "Warning Cards",getCountByName("WCards")));
            menuItems.add(new DashboardItem(R.drawable.contact, "Contact numbers"));
            menuItems.add(new DashboardItem(R.drawable.event, "Events", getCountByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.download_main, "Download",getCountByName("Download")));
            menuItems.add(new DashboardItem(R.drawable.achievements, "Achievements",getCountByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.settings_main, "Settings"));

            FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getSchoolCode(this) + "_SCHOOL");

            menuAdapter.setItems(menuItems);
            menuAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null)
                cursor.close();

        }
    }

    /**
     * Administrative menu: when the school has fees turned on, the four fee tiles come first,
     * followed by eight fixed tiles. Unlike the admin menu it leaves the toolbar title alone and
     * does not subscribe to a push topic.
     */
    private void setupAdministrativeMenu() {

        Cursor cursor = null;
        try {

            cursor = contentResolver.query(ContentContract.CONTENT_URI
                    , new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance"}, "dbCon =? "
                    , new String[]{SessionPrefs.getDbCon(this)}, null, null);


            menuItems = new ArrayList<DashboardItem>();
            // Only the first row's isFee value is checked, and it must equal 1. Without a row the
            // menu starts at "Teacher Attendance".
            if (cursor != null && cursor.moveToFirst()) {
                if (cursor.getInt(cursor.getColumnIndexOrThrow("isFee")) == 1) {
                    menuItems.add(new DashboardItem(R.drawable.fee_collection, "Fee Collection"));
                    menuItems.add(new DashboardItem(R.drawable.defaulter, "Defaulters"));
                    menuItems.add(new DashboardItem(R.drawable.fee_summary, "Daily Fee Summary"));
                    menuItems.add(new DashboardItem(R.drawable.ic_fee_detail, "Fee Details"));
                }
            }

            menuItems.add(new DashboardItem(R.drawable.event, "Teacher Attendance"));
            menuItems.add(new DashboardItem(R.drawable.busses, "Buses"));
            menuItems.add(new DashboardItem(R.drawable.driver, "Drivers"));
            menuItems.add(new DashboardItem(R.drawable.holiday, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.contact, "Contact numbers"));
            menuItems.add(new DashboardItem(R.drawable.event, "Events",getCountByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.achievements, "Achievements",getCountByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.settings_main, "Settings"));

            menuAdapter.setItems(menuItems);
            menuAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null)
                cursor.close();

        }
    }

    /**
     * Guest menu for a signed-out user. It shows the bottom link bar and four tiles, and sets
     * userType to "Default" so that the role checks in the click handler do not throw on a null
     * userType.
     */
    private void setupGuestMenu() {
        bottomLinkbar.setVisibility(View.VISIBLE);
        menuItems = new ArrayList<DashboardItem>();
        userType = "Default";
        // Of these four titles, only "Achievements" matches the role-independent chain in the
        // click handler. Taps on the other three leave intent null, so nothing starts.
        menuItems.add(new DashboardItem(R.drawable.gallery, "Submit Query"));
        menuItems.add(new DashboardItem(R.drawable.gallery, "Our Location"));
        menuItems.add(new DashboardItem(R.drawable.news, "Contact Numbers"));
        menuItems.add(new DashboardItem(R.drawable.achievment, "Achievements"));
        menuAdapter.setItems(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Menu for the events role: three fixed tiles, with a badge only on "Events".
     */
    private void setupEventsMenu() {
        menuItems = new ArrayList<DashboardItem>();
        menuItems.add(new DashboardItem(R.drawable.event, "Teacher Attendance"));
        menuItems.add(new DashboardItem(R.drawable.event, "Events", getCountByName("Events")));
        menuItems.add(new DashboardItem(R.drawable.settings_main, "Settings"));

        menuAdapter.setItems(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Parent and student menu. It holds fixed tiles with badge counts, a "Fee Payment" tile when
     * the school row has isFee 1, and a tracking tile when a pick or drop route is set. The
     * adapter update sits after the try, so even a list cut short by an exception is still shown.
     */
    private void setupParentMenu() {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContentContract.CONTENT_URI
                    , new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance"}, "dbCon =? "
                    , new String[]{SessionPrefs.getDbCon(this)}, null, null);


            menuItems = new ArrayList<DashboardItem>();
            // An explicit 0 badge count means no number is read from the provider for these tiles.
            menuItems.add(new DashboardItem(R.drawable.profile, "Profile", 0));
            menuItems.add(new DashboardItem(R.drawable.attendance, "Attendance", 0));
            menuItems.add(new DashboardItem(R.drawable.due_tasks, "Homework", getCountByName("Works")));
            menuItems.add(new DashboardItem(R.drawable.active_task, "Notice", getCountByName("Notices")));
            menuItems.add(new DashboardItem(R.drawable.syllabus_main, "Syllabus", 0));
            menuItems.add(new DashboardItem(R.drawable.comments, "Messaging", getCountByName("Messaging")));
            menuItems.add(new DashboardItem(R.drawable.performance, "Performance", getCountByName("Tests")));
            // On a freshly opened cursor moveToNext moves to the first row, so this has the same
            // effect as moveToFirst.
            if (cursor != null && cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndexOrThrow("isFee")) == 1)
                    menuItems.add(new DashboardItem(R.drawable.cash, "Fee Payment"));
            }

            menuItems.add(new DashboardItem(R.drawable.ic_red_card, "Warning Cards",getCountByName("WCards")));
            menuItems.add(new DashboardItem(R.drawable.timetable_main, "Timetable"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_dashboard, "Leave Form"));
            menuItems.add(new DashboardItem(R.drawable.video, "Videos"));
            menuItems.add(new DashboardItem(R.drawable.holiday, "Calendar"));

            // Each route id must be non-empty and parse as a float above 0. "12" gives 12.0 and
            // passes, "0" fails. A non-numeric id throws inside the try, so the tiles from here to
            // "Contact Us" are skipped but the shorter list is still displayed.
            if ((!TextUtils.isEmpty(SessionPrefs.getPickRouteId(this)) && Float.valueOf(SessionPrefs.getPickRouteId(this)) > 0)
                    || (!TextUtils.isEmpty(SessionPrefs.getDropRouteId(this)) && Float.valueOf(SessionPrefs.getDropRouteId(this)) > 0)) {
                // The label depends on whether a trip id is stored. fetchTripStatus then updates
                // it, using this same object, once the server replies.
                trackingItem = new DashboardItem(R.drawable.tracking, TextUtils.isEmpty(SessionPrefs.getTripId(this)) ? "Tracking" : "trackingonline");
                menuItems.add(trackingItem);
            }

            menuItems.add(new DashboardItem(R.drawable.ic_id_card_white, "Outpass"));
            menuItems.add(new DashboardItem(R.drawable.event, "Events",getCountByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.download_main, "Download",getCountByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.achievements, "Achievements",getCountByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.contact, "Contact Us"));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        menuAdapter.setItems(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Registers the device and the signed-in entity with the server, then acts on the reply: it
     * may show a toast, force an update, close the app or log the user out, and otherwise saves
     * school and startup information. After the reply it rebuilds the role's menu. It depends on
     * the stored credentials holding a ':' separator.
     */
    private void registerDevice() {

        JsonObject object = new JsonObject();
        object.addProperty("DbCon", SessionPrefs.getDbCon(this));
        object.addProperty("DeviceTypeId", "1");
        String entity = null;
        // Maps the stored entity type id to the label the server expects. Ids 2 and 5 both become
        // "PARENT", and the ids handled here are 1 to 10.
        switch (SessionPrefs.getEntityTypeId(this)) {

            case 1:
                entity = "ADMIN";
                break;

            case 2:
            case 5:
                entity = "PARENT";
                break;

            case 3:
                entity = "TEACHER";
                break;

            case 4:
                entity = "DRIVER";
                break;

            case 6:
                entity = "TRANSPORTINCHARGE";
                break;

            case 7:
                entity = "Events";
                break;

            case 8:
                entity = "ACCOUNTS";
                break;

            case 9:
                entity = "ACADEMIC";
                break;

            case 10:
                entity = "ADMINISTRATIVE";
                break;
        }
        // The label is both sent and saved, so later code can read the same entity value from the
        // session.
        object.addProperty("Entity", entity);
        SessionPrefs.setEntity(this, entity);

        // A parent is identified to the server by the user id, while every other entity is
        // identified by the staff id. The chosen id is also saved as the session entity id.
        if (entity.equalsIgnoreCase("PARENT")) {
            object.addProperty("EntityId", SessionPrefs.getUserId(this));
            SessionPrefs.setEntityId(this, SessionPrefs.getUserId(this));
        } else {
            object.addProperty("EntityId", SessionPrefs.getStaffId(this));
            SessionPrefs.setEntityId(this, SessionPrefs.getStaffId(this));
        }
        // credentials are stored as "username:password"
        object.addProperty("Pwd", SessionPrefs.getCredentials(this).split(":", 2)[1]);
        // Credentials without a ':' make the [1] index above fail, since split then returns one
        // element. With "ann:p:q", split with limit 2 keeps "p:q" whole as the password.
        object.addProperty("StudentId", SessionPrefs.getStudentId(this));
        object.addProperty("UserId", SessionPrefs.getUserId(this));
        // Split without a limit still yields the text before the first colon, so "ann:p:q" gives
        // the username "ann".
        object.addProperty("Username", SessionPrefs.getCredentials(this).split(":")[0]);

        // The version code sent as "Ver" is what the server checks. It can reply with ID -1 to
        // force an update.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        object.addProperty("Ver", info.versionCode);
        object.addProperty("StudentId", SessionPrefs.getStudentId(this));

        ApiClient.getInstance(DashboardActivity.this)
                .getApiService().getStartupData(AppUtils.getAuthToken(this), object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity.this);
                        }
                        Toast.makeText(DashboardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (response.isSuccessful()) {

                            if (response.body() != null) {

                                // A JSON null Status skips the ID handling and the saving of
                                // school information, but the spinner is still closed and the menu
                                // still rebuilt below.
                                if (!response.body().get("Status").isJsonNull()
                                        && response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                                    // The reply ID selects the outcome: 1 shows the message, -1
                                    // forces an update, 0 shuts the app, -2 logs out. Any other
                                    // value shows nothing and goes straight on to saving school
                                    // and startup information.
                                    int id = response.body().get("ID").getAsInt();
                                    final String msg = response.body().get("Message").getAsString();
                                    switch (id) {
                                        case 1:
                                            if (!TextUtils.isEmpty(msg))
                                                Toast.makeText(DashboardActivity.this, msg, Toast.LENGTH_SHORT).show();
                                            break;

                                        // A dialog that cannot be cancelled offers only OK or
                                        // Cancel. Both buttons end the process, so the user cannot
                                        // keep using this version.
                                        case -1:
                                            // an update is required
                                            try {
                                                PackageManager manager = getPackageManager();
                                                final PackageInfo info = manager.getPackageInfo(
                                                        getPackageName(), 0);
                                                new AlertDialog.Builder(DashboardActivity.this)
                                                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                try {
                                                                    // The store app's market scheme is tried first. If
                                                                    // no activity can handle it, the web page for the
                                                                    // same package id opens instead.
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + info.packageName)));
                                                                } catch (ActivityNotFoundException anfe) {
                                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + info.packageName)));
                                                                }
                                                                // System.exit runs right after startActivity
                                                                // returns, so the store page is opened before this
                                                                // process dies.
                                                                System.exit(0);
                                                            }
                                                        })
                                                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                System.exit(0);
                                                            }
                                                        })
                                                        .setMessage(msg)
                                                        .setCancelable(false)
                                                        .create()
                                                        .show();
                                            } catch (PackageManager.NameNotFoundException e) {
                                                e.printStackTrace();
                                            }
                                            break;

                                        // A dialog that cannot be cancelled shows the server
                                        // message, and its only button ends the process.
                                        case 0:
                                            new AlertDialog.Builder(DashboardActivity.this)
                                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            System.exit(0);
                                                        }
                                                    })
                                                    .setMessage(msg)
                                                    .setCancelable(false)
                                                    .create()
                                                    .show();
                                            break;

                                        // OK starts logout. The return skips saving the school
                                        // information, closing the spinner and rebuilding the
                                        // menu, because logout's own callback closes the spinner
                                        // and leaves this screen.
                                        case -2:
                                            new AlertDialog.Builder(DashboardActivity.this)
                                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            logout();
                                                        }
                                                    })
                                                    .setMessage(msg)
                                                    .setCancelable(false)
                                                    .create()
                                                    .show();
                                            return;
                                    }

                                    // A JSON null SchoolInfoObj is replaced by an empty array, so
                                    // the preference helper always receives an array.
                                    new PreferenceHelper().saveSchoolInfo( response.body().get("SchoolInfoObj").isJsonNull() ?
                                                                            new JsonArray(): response.body().get("SchoolInfoObj").getAsJsonArray(), DashboardActivity.this);
                                    new PreferenceHelper().saveStartupInfo(response.body().getAsJsonObject("StartupInfo"), DashboardActivity.this);
                                }

                                if (progressDialog != null) {
                                    progressDialog.dismiss(DashboardActivity.this);
                                }
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss(DashboardActivity.this);
                                }

                                Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }

                        } else {

                            if (progressDialog != null)
                                progressDialog.dismiss(DashboardActivity.this);

                            Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }

                        // The menu is rebuilt only after the reply or error has been handled, so
                        // it reflects any startup data just saved. This chain covers the same
                        // roles as onResume except "Accounts".
                        if(SessionPrefs.isLoggedIn(DashboardActivity.this)){
                            if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                                // Only the parent and student roles may turn on the Up arrow, and
                                // only when the launch extras lacked the "back" key.
                                if (showBackButton)
                                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                setupParentMenu();

                            } else if (userType.equalsIgnoreCase("teacher")) {
                                setupTeacherMenu();

                            } else if (userType.equalsIgnoreCase("admin")) {
                                setupAdminMenu();
                            } else if (userType.equalsIgnoreCase("transportIncharge")) {
                               setupTransportMenu();
                            } else if (userType.equalsIgnoreCase("Academic")) {
                                setupAcademicMenu();
                            }else if (userType.equalsIgnoreCase("Administrative")) {
                                setupAdministrativeMenu();
                            } else if (userType.equalsIgnoreCase("Events")) {
                                setupEventsMenu();
                            }
                        }
                    }
                });
    }

    /**
     * Teacher menu. canApproveWork adds "Teachers Work", and being class incharge adds six
     * class-level tiles. The school push topic is subscribed between handing over the list and
     * notifying the adapter.
     */
    @SuppressLint("NewApi")
    private void setupTeacherMenu() {

        menuItems = new ArrayList<DashboardItem>();
        menuItems.add(new DashboardItem(R.drawable.profile, "Profile", 0));
        menuItems.add(new DashboardItem(R.drawable.timetable_main, "Timetable"));
        menuItems.add(new DashboardItem(R.drawable.notice, "Notice", getCountByName("Notices")));

        if (canApproveWork)
            menuItems.add(new DashboardItem(R.drawable.work, "Teachers Work"));

        // The class-incharge flag comes from the session, not from the launch intent, so it can
        // differ between launches of this screen.
        if (SessionPrefs.isClassIncharge(this)) {
            menuItems.add(new DashboardItem(R.drawable.classes, "Class Incharge"));
            menuItems.add(new DashboardItem(R.drawable.attendance, "Attendance Summary"));
            menuItems.add(new DashboardItem(R.drawable.work, "Homework Summary"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_dashboard, "Leave Summary"));
            menuItems.add(new DashboardItem(R.drawable.notice, "Notice Summary"));
            menuItems.add(new DashboardItem(R.drawable.comments, "Messaging", getCountByName("Messaging")));

        }

        menuItems.add(new DashboardItem(R.drawable.performance, "Performance"));
        menuItems.add(new DashboardItem(R.drawable.notify, "Notify"));
        // Unlike the parent and admin menus, this tile gets no "WCards" badge count.
        menuItems.add(new DashboardItem(R.drawable.ic_red_card, "Warning Cards"));
        menuItems.add(new DashboardItem(R.drawable.ic_leave_dashboard, "Leave Form"));
        menuItems.add(new DashboardItem(R.drawable.video, "Videos"));
        menuItems.add(new DashboardItem(R.drawable.holiday, "Calendar"));
        menuItems.add(new DashboardItem(R.drawable.contact, "Contact numbers"));
        menuItems.add(new DashboardItem(R.drawable.event, "Events",getCountByName("Events")));
        // Download carries a fixed 0 badge here, while other roles read a "Download" or
        // "Downloads" count.
        menuItems.add(new DashboardItem(R.drawable.download_main, "Download", 0));
        menuItems.add(new DashboardItem(R.drawable.achievements, "Achievements",getCountByName("Achievements")));


        menuAdapter.setItems(menuItems);
        FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getSchoolCode(this) + "_SCHOOL");

        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Transport-in-charge menu of three fixed tiles. Buses and Drivers are opened through the
     * transportIncharge branch of the click handler.
     */
    private void setupTransportMenu() {

        menuItems = new ArrayList<DashboardItem>();
        menuItems.add(new DashboardItem(R.drawable.busses, "Buses"));
        menuItems.add(new DashboardItem(R.drawable.driver, "Drivers"));
        menuItems.add(new DashboardItem(R.drawable.settings_main, "Settings"));

        menuAdapter.setItems(menuItems);

        menuAdapter.notifyDataSetChanged();

    }

    /**
     * Returns the badge count stored under the given name by parsing the "count" text of the first
     * matching row. It gives 0 when there is no row or the text is not an integer: a row with "7"
     * returns 7, and "x" is printed and returns 0.
     */
    private int getCountByName(String column) {

        Cursor cursor = null;
        try {

            cursor = contentResolver.query(CountContract.CONTENT_URI
                    , new String[]{"count"},
                    "name =? ", new String[]{column}, null, null);

            // The while loop returns on its first pass, so it acts as a single "first row if any"
            // check. The finally block still closes the cursor after that return.
            while (cursor.moveToNext()) {
                return Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("count")));
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    // Prints a small star pyramid to standard output.
    public static void printPyramid() {
        int n = 5;
        // For n = 5, row i gets 5 − i spaces (j runs from 4 down to i) and 2i − 1 stars. Row 1 is
        // four spaces and one star, and row 5 is nine stars with no indent. The space loop's start
        // of 4 is fixed, so changing n alone does not move the indent.
        for (int i = 1; i <= n; i++) {
            //loop to print spaces before *
            for (int j = 4; j >= i; j--) {
                System.out.print(" ");
            }
            //loop to print *s
            for (int k = 1; k <= 2 * i - 1; k++) {
                System.out.print("*");
            }
            System.out.println("");
        }
    }

    // 2: the bus is not on a trip, 3: follow the running trip
    public void openTrackingActivity(int tabToOpenOnLaunch) {
        Intent intent = null;
        Bundle bundle = new Bundle();
        // Modes other than 2 and 3 leave intent null, so nothing starts. Mode 1, sent by the "Pick
        // & Drop Setting" tile, ends up here.
        switch (tabToOpenOnLaunch) {
            case 2:
                Toast.makeText(this, "This feature not available at this time as bus is not moving.", Toast.LENGTH_SHORT).show();
                break;

            case 3:
                intent = new Intent(this, BusTrackingActivity.class);
                // The flag marks a trip in progress, and the trip id is the one fetchTripStatus
                // last stored. It is empty if no trip was ever found.
                intent.putExtra("meltarex.intent.extra.IS_ON_TRIP", true);
                intent.putExtra("meltarex.intent.extra.TRIP_ID", SessionPrefs.getTripId(this));
                break;
        }
        // The bundle is always empty here, so putExtras adds nothing beyond the two extras set
        // above.
        if (intent != null)
            startActivity(intent.putExtras(bundle));
    }

    /**
     * Called only after a tracking tile has saved its mode in pendingPermissionAction. Either path
     * ends in requestLocationPermission, and the result comes back through
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    public void requestTrackingPermission() {
        // Provide an additional rationale to the user if the permission was not granted
        // and the user would benefit from additional context for the use of the permission.
        // For example if the user has previously denied the permission.
        if (PermissionUtils.shouldShowRationale(this, PermissionUtils.TRACKING_PERMISSIONS)) {
            // Display a SnackBar with an explanation and a button to trigger the request.
            Snackbar.make(bottomLinkbar, R.string.permission_email_rationale, Snackbar.LENGTH_INDEFINITE)
                    .setAction(android.R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The permission request is sent only when the user taps OK on the
                            // indefinite Snackbar. Dismissing it without OK leaves the pending
                            // mode unused.
                            requestLocationPermission();
                        }
                    })
                    .show();
        } else {
            requestLocationPermission();
        }
    }

    /**
     * All tracking permissions are asked for at once under the one request code that
     * onRequestPermissionsResult checks.
     */
    private void requestLocationPermission() {
        // Request the tracking permissions directly.
        ActivityCompat.requestPermissions(this, PermissionUtils.TRACKING_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    /**
     * Sends a new push token to the server for every stored account's database, together with the
     * previously uploaded token so the server can replace it. An empty or null token sends
     * nothing.
     */
    private void uploadFcmToken(String FCMToken) {

        if (!TextUtils.isEmpty(FCMToken)) {

            JsonArray dbCons = new JsonArray();
            // With no stored accounts JSON, dbCons stays an empty array, and the else branch below
            // then falls back to the current session's connection key.
            if (!TextUtils.isEmpty(SessionPrefs.getAccountsJson(getApplicationContext()))) {
                dbCons = AppUtils.toJsonArray(SessionPrefs.getAccountsJson(getApplicationContext()));
            }

                JsonArray dbConarray = new JsonArray();
                if (dbCons.size() > 0) {
                    // Each account entry must be an object with a string "dbcon" field, which is
                    // copied under the key "DbCon". A JSON null entry would fail on
                    // getAsJsonObject, because this loop does not skip nulls the way logout does.
                    for (int i = 0; i < dbCons.size(); i++) {
                        JsonObject object = new JsonObject();
                        object.addProperty("DbCon", dbCons.get(i).getAsJsonObject().get("dbcon").getAsString());
                        dbConarray.add(object);
                    }
                } else {
                    JsonObject object = new JsonObject();
                    object.addProperty("DbCon", SessionPrefs.getDbCon(this));
                    dbConarray.add(object);
                }


            JsonObject jsonObject = new JsonObject();
            jsonObject.add("DbCons", dbConarray);
            jsonObject.addProperty("DeviceTypeId", "1");
            // Any user type id except 2 is identified by the staff id. Type 2 uses the user id,
            // which mirrors the parent rule in registerDevice.
            jsonObject.addProperty("Id", SessionPrefs.getUserTypeId(getApplicationContext()) != 2 ? SessionPrefs.getStaffId(getApplicationContext()) : SessionPrefs.getUserId(getApplicationContext()));
            jsonObject.addProperty("NewFCMToken", FCMToken);
            // On the first upload the old token is whatever the session returns when no token has
            // been uploaded yet. onCreate only calls this method while that value is empty.
            jsonObject.addProperty("OldFCMToken", SessionPrefs.getUploadedFcmToken(getApplicationContext()));
            jsonObject.addProperty("UserTypeId", SessionPrefs.getUserTypeId(getApplicationContext()));

            // the token is stored as uploaded once the request succeeds
            ApiClient.getInstance(DashboardActivity.this)
                    .getApiService().updateFcmToken(AppUtils.getAuthToken(this), jsonObject)
                    .enqueue(new Callback<JsonObject>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            // Only a 2xx reply records the token, so a failed upload leaves the
                            // stored value empty and onCreate tries again on the next launch. The
                            // FCMToken parameter is captured here, which is allowed because it is
                            // never reassigned.
                            if (response.isSuccessful())
                                SessionPrefs.setUploadedFcmToken(getApplicationContext(), FCMToken);
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                        }
                    });
        }
    }

    /**
     * Bound by ButterKnife to the bottom link bar, the only view visible in guest mode. It opens a
     * fixed web page in WebViewActivity with a subject line as the title extra.
     */
    @OnClick({R.id.bottomLinkBar})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bottomLinkBar:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("meltarex.intent.extra.SUBJECT", "Maplewood Academy")
                        .putExtra(AppUtils.EXTRA_URL, "http://maplewood.example/index.html"));
                break;
        }
    }

    /**
     * Sets up views, listeners and launch state, then either registers the device, which builds
     * the menu in its callback, or builds the menu directly. onResume runs right after this and
     * builds the menu again, registering a second time when online.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The resolver has to exist before any menu builder or getCountByName runs, so it is set
        // before anything else.
        contentResolver = getContentResolver();
        ButterKnife.bind(this);
        // Writes the five-row star pattern to standard output each time the screen is created.
        printPyramid();
        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            // The Up arrow starts off hidden. Only the parent and student menu paths turn it back
            // on.
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        progressDialog = new LoadingDialog(this, "Please wait...");
        // The link bar stays hidden unless setupGuestMenu shows it.
        bottomLinkbar.setVisibility(View.GONE);

        // The student search box is made visible only for user type id 7. For every other type it
        // keeps the visibility set in the layout.
        if(SessionPrefs.getUserTypeId(this) == 7){
            mEdtSearch.setVisibility(View.VISIBLE);
        }

        AppUtils.setEditTextIcon(mEdtSearch, R.drawable.ic_search_black_24dp, DashboardActivity.this);
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts the search, passing the typed text as
                // the name extra. Returning false for other actions leaves them to the default
                // handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    startActivity(new Intent(DashboardActivity.this,SearchStudentActivity.class)
                    .putExtra("meltarex.intent.extra.name",mEdtSearch.getText().toString()));
                    return true;
                }
                return false;
            }
        });
        // Tapping the toolbar shows an about dialog with the app version name and a fixed rights
        // line.
        mActionBarToolbar.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);

                builder.setTitle("");
                // When the package lookup fails, version stays null and the text reads "Version
                // :null".
                String version = null;
                try {
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    version = pInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                final TextView text = new TextView(DashboardActivity.this);
                LinearLayout.LayoutParams lprams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lprams.setMargins(30, 10, 0, 0);
                text.setLayoutParams(lprams);
                text.setText("Version :" + version + "\n" + " Northwind Softworks. All Rights Reserved");
                text.setGravity(Gravity.CENTER_HORIZONTAL);
                builder.setView(text);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        mRecyclerView.setHasFixedSize(true);
        // Resolves a tapped tile by role and title: a fee block for accounts-type roles, then a
        // chain shared by all roles, then a per-role chain. Later matches overwrite intent, and
        // one start at the end uses whatever intent remains.
        menuAdapter = new DashboardAdapter(new DashboardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, DashboardItem menuItem) {

                Intent intent = null;
                Bundle bundle = new Bundle();
                // Fee titles are matched first. A fee title falls through the shared chain to the
                // role block below, where nothing replaces it: for admin the intent == null test
                // blocks the "Coming soon" toast, and Accounts matches no role block at all.
                if (userType.equalsIgnoreCase("Accounts")
                        || userType.equalsIgnoreCase("Administrative")
                        || userType.equalsIgnoreCase("admin")) {
                    if (menuItem.getTitle().equalsIgnoreCase("Defaulters")) {
                        intent = new Intent(DashboardActivity.this, DefaulterActivity.class);
                    } else if (menuItem.getTitle().equalsIgnoreCase("Fee Collection")) {
                        intent = new Intent(DashboardActivity.this, CollectionActivity.class);
                    } else if (menuItem.getTitle().equalsIgnoreCase("Daily Fee Summary")) {
                        intent = new Intent(DashboardActivity.this, DailyFeeSummaryActivity.class);
                    } else if (menuItem.getTitle().equalsIgnoreCase("Fee Details")) {
                        // The "IsEasyFee" preference flag picks the simpler fee details screen
                        // over the standard one.
                        intent =(new PreferenceHelper().getFlag(DashboardActivity.this,"IsEasyFee") ? new Intent(DashboardActivity.this, AdminEasyFeeDetailsActivity.class) : new Intent(DashboardActivity.this, FeeDetailsActivity.class));
                    }

                    // Calendar and Contact numbers are set here for all three roles, because
                    // Accounts reaches no role block further down.
                    if (menuItem.getTitle().equalsIgnoreCase("Calendar")) {
                        intent = new Intent(DashboardActivity.this, CalendarActivity.class);
                        bundle.putString("extra_activity_from", "Calendar");
                    } else if (menuItem.getTitle().equalsIgnoreCase("Contact numbers")) {
                        intent = new Intent(DashboardActivity.this, ContactNumberTabActivity.class);
                    }
                }

                // These titles open the same screens for any role, including the guest "Default",
                // so the role blocks further down never see them.
                if (menuItem.getTitle().equalsIgnoreCase("Profile")) {
                    // Only the lower-case role "parent" gets the newer profile screen with the
                    // student id. Even "student", and every other role, gets the plain
                    // ProfileActivity.
                    intent = (userType.equalsIgnoreCase("parent") ? new Intent(DashboardActivity.this, ProfileActivityNew.class).putExtra("meltarex.intent.extra.STUDENT_ID", studentId) : new Intent(DashboardActivity.this, ProfileActivity.class));
                } else if (menuItem.getTitle().equalsIgnoreCase("Messaging")) {
                    intent = new Intent(DashboardActivity.this, MessagingActivty.class);
                } else if (menuItem.getTitle().equalsIgnoreCase("Admin Note")) {
                    // nothing to open
                } else if (menuItem.getTitle().equalsIgnoreCase("Events")) {
                    intent = new Intent(DashboardActivity.this, GalleryActivity.class);
                    bundle.putString("extra_activity_from", "Gallery");
                }else if (menuItem.getTitle().equalsIgnoreCase("Achievements")) {
                    intent = new Intent(DashboardActivity.this, GalleryActivity.class);
                    bundle.putString("extra_activity_from", "Achievements");
                }else if (menuItem.getTitle().equalsIgnoreCase("Settings")) {
                    intent = new Intent(DashboardActivity.this, SettingsActivity.class);
                    bundle.putString("extra_activity_from", "Settings");
                }else if (menuItem.getTitle().equalsIgnoreCase("Teacher Attendance")) {
                    intent = new Intent(DashboardActivity.this, TeacherAttendanceActivity.class);
                } else {
                    // Teacher titles that match nothing, for example a title added later to
                    // setupTeacherMenu without a branch here, show a "Coming soon" toast.
                    if (userType.equalsIgnoreCase("teacher")) {

                        if(menuItem.getTitle().equalsIgnoreCase("timetable")){
                            intent = new Intent(DashboardActivity.this, TimeTableActivity.class);
                        }else if(menuItem.getTitle().equalsIgnoreCase("Calendar")){
                            intent = new Intent(DashboardActivity.this, CalendarActivity.class);
                            bundle.putString("extra_activity_from", "Calendar");
                        }else if(menuItem.getTitle().equalsIgnoreCase("Teachers Work")){
                            intent = new Intent(DashboardActivity.this, ApproveWorkTabActivity.class);
                        }else if(menuItem.getTitle().equalsIgnoreCase("Notice")){
                            intent = new Intent(DashboardActivity.this, NoticeDashboardTabActivity.class);
                        }else if(menuItem.getTitle().equalsIgnoreCase("Performance")){
                            intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherPerformance");
                        }else if (menuItem.getTitle().equalsIgnoreCase("Videos")) {
                            bundle.putString("extra_activity_from", "Videos");
                            intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Contact numbers")) {
                            intent = new Intent(DashboardActivity.this, ContactNumberTabActivity.class);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Syllabus")) {
                            intent = new Intent(DashboardActivity.this, SyllabusCoveredActivity.class);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Download")) {
                            intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherDownload");
                        }else if (menuItem.getTitle().equalsIgnoreCase("Settings")) {
                            intent = new Intent(DashboardActivity.this, SettingsActivity.class);
                            bundle.putString("extra_activity_from", "Settings");
                        }else if (menuItem.getTitle().equalsIgnoreCase("notify")) {
                            intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacher");
                        } else if (menuItem.getTitle().equalsIgnoreCase("Contact Us")) {
                            intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
                            bundle.putString("extra_activity_from", "Contact Us");
                            bundle.putString(AppUtils.EXTRA_MSG, contactDetails);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Diary")) {
                            intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "teacherDiary");
                        }else if (menuItem.getTitle().equalsIgnoreCase("Class Incharge")) {
                            intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "Classes");
                        }else if (menuItem.getTitle().equalsIgnoreCase("Homework Summary")) {
                            intent = new Intent(DashboardActivity.this, AdminHomeworkActivity.class);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Notice Summary")) {
                            intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Attendance Summary")) {
                            intent = new Intent(DashboardActivity.this, AdminAttendanceActivity.class);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Warning Cards")) {
                            intent = new Intent(DashboardActivity.this, StudentWarningCardListActivity.class);
                            // The staff id must be numeric text, because it is parsed into an int
                            // extra here.
                            intent.putExtra("meltarex.intent.extra.TEACHER_ID",Integer.parseInt(SessionPrefs.getStaffId(DashboardActivity.this)));
                        } else if (menuItem.getTitle().equalsIgnoreCase("Leave Form")) {
                            intent = new Intent(DashboardActivity.this, LeaveApplicationsActivity.class);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Leave Summary")) {
                            intent = new Intent(DashboardActivity.this, LeaveSummaryActivity.class);
                        } else {
                            Toast.makeText(DashboardActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
                        }
                    } else if (userType.equalsIgnoreCase("admin") || userType.equalsIgnoreCase("Academic")) {
                        // Notice starts its own intent with the teacher-dashboard flag and
                        // returns, skipping the shared start at the end of the handler.
                        if (menuItem.getTitle().equalsIgnoreCase("Notice")) {
                            Intent noticeIntent = new Intent(DashboardActivity.this, NoticeTabActivity.class);
                            bundle.putBoolean("meltarex.intent.extra.IS_TEACHER_DASHBORAD",true);
                            startActivity(noticeIntent.putExtras(bundle));
                            return;
                        } else if (menuItem.getTitle().equalsIgnoreCase("Drivers")) {
                            intent = new Intent(DashboardActivity.this, DriverListActivity.class);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Buses")) {
                            intent = new Intent(DashboardActivity.this, BusesActivity.class);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Calendar")) {
                            intent = new Intent(DashboardActivity.this, CalendarActivity.class);
                            bundle.putString("extra_activity_from", "Calendar");
                        } else if (menuItem.getTitle().equalsIgnoreCase("Classes")) {
                            intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "Classes");
                        } else if (menuItem.getTitle().equalsIgnoreCase("Teachers")) {
                            intent = new Intent(DashboardActivity.this, StaffListActivity.class);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Contact numbers")) {
                            intent = new Intent(DashboardActivity.this, ContactNumberTabActivity.class);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Syllabus Update")) {
                            intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
                            intent.putExtra("meltarex.intent.extra.CALL_FROM", "Syllabus Summary");
                        }else if (menuItem.getTitle().equalsIgnoreCase("Performance")) {
                            intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                            bundle.putString("extra_activity_from", "TestAdmin");
                        }else if (menuItem.getTitle().equalsIgnoreCase("Download")) {
                            intent = new Intent(DashboardActivity.this, ClassListActivity.class);
                            // This extra goes on the intent, not the bundle. Both reach the screen
                            // because putExtras at the end merges the bundle into the intent's
                            // extras.
                            intent.putExtra("extra_activity_from", "fromAdminForDownload");
                        } else if (menuItem.getTitle().equalsIgnoreCase("Notify")) {
                            // nothing to open
                        }else if (menuItem.getTitle().equalsIgnoreCase("Contact Us")) {
                            intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
                            bundle.putString("extra_activity_from", "Contact Us");
                            bundle.putString(AppUtils.EXTRA_MSG, contactDetails);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Homework")) {
                            intent = new Intent(DashboardActivity.this, AdminHomeworkActivity.class);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Attendance")) {
                            intent = new Intent(DashboardActivity.this, AdminAttendanceActivity.class);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Teacher Notice")) {
                             intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Diary Summary")) {
                            intent = new Intent(DashboardActivity.this, AdminNoticeActivity.class);
                            intent.putExtra("meltarex.intent.extra.CALL_FROM", "Diary Summary");
                        }else if (menuItem.getTitle().equalsIgnoreCase("Teacher Attendance")) {
                            intent = new Intent(DashboardActivity.this, TeacherAttendanceActivity.class);
                        }else if (menuItem.getTitle().equalsIgnoreCase("Warning Cards")) {
                            intent = new Intent(DashboardActivity.this, AdminWaningCardActivity.class);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Leave Summary")) {
                            intent = new Intent(DashboardActivity.this, LeaveSummaryActivity.class);
                        } else if (intent == null) {
                            Toast.makeText(DashboardActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if (userType.equalsIgnoreCase("transportIncharge") || userType.equalsIgnoreCase("Administrative")) {
                        if (menuItem.getTitle().equalsIgnoreCase("Drivers")) {
                            intent = new Intent(DashboardActivity.this, DriverListActivity.class);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Buses")) {
                            intent = new Intent(DashboardActivity.this, BusesActivity.class);
                        }
                    } else if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                        if (menuItem.getTitle().equalsIgnoreCase("Calendar")) {
                            intent = new Intent(DashboardActivity.this, CalendarActivity.class);
                            bundle.putString("extra_activity_from", "Calendar");
                        }else if (menuItem.getTitle().equalsIgnoreCase("Assessment")) {
                            // nothing to open
                        }else if (menuItem.getTitle().equalsIgnoreCase("Homework")) {
                            intent = new Intent(DashboardActivity.this, ParentHomeworkNoticeActivity.class);
                            bundle.putInt("meltarex.intent.extra.STUDENT_ID", studentId);
                            bundle.putString("meltarex.intent.extra.REPORT_TYPE", "DUE");
                            bundle.putString("extra_activity_from", "Homework");
                        }else if (menuItem.getTitle().equalsIgnoreCase("Notice")) {
                            intent = new Intent(DashboardActivity.this, ParentHomeworkNoticeActivity.class);
                            bundle.putInt("meltarex.intent.extra.STUDENT_ID", studentId);
                            bundle.putString("meltarex.intent.extra.REPORT_TYPE", "PENDING");
                            bundle.putString("extra_activity_from", "Notice");
                        }else if (menuItem.getTitle().equalsIgnoreCase("trackingonline")) {
                            if (PermissionUtils.hasPermissions(DashboardActivity.this, PermissionUtils.TRACKING_PERMISSIONS)) {
                                openTrackingActivity(3);
                            } else {
                                pendingPermissionAction = 3;
                                requestTrackingPermission();
                            }
                        }else if (menuItem.getTitle().equalsIgnoreCase("Videos")) {
                            intent = new Intent(DashboardActivity.this, VideoSubjectActivity.class);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Timetable")) {
                            intent = new Intent(DashboardActivity.this, FragmentHolderActivity.class);
                            intent.putExtra("meltarex.intent.extra.frag_tag", AllTeacherTimeTableFragment.fragmentTag);
                            intent.putExtra("meltarex.intent.extra.CLASS_ID", SessionPrefs.getClassId(DashboardActivity.this));
                        } else if (menuItem.getTitle().equalsIgnoreCase("Pick & Drop Setting")) {
                            if (PermissionUtils.hasPermissions(DashboardActivity.this, PermissionUtils.TRACKING_PERMISSIONS)) {
                                openTrackingActivity(1);
                            } else {
                                pendingPermissionAction = 1;
                                requestTrackingPermission();
                            }
                        } else if (menuItem.getTitle().equalsIgnoreCase("Tracking")) {
                            if (PermissionUtils.hasPermissions(DashboardActivity.this, PermissionUtils.TRACKING_PERMISSIONS)) {
                                openTrackingActivity(2);
                            } else {
                                pendingPermissionAction = 2;
                                requestTrackingPermission();
                            }
                        } else if (menuItem.getTitle().equalsIgnoreCase("Syllabus")) {
                            intent = new Intent(DashboardActivity.this, SyllabusCoveredActivity.class);
                            // The stored class id must be numeric text, because it is parsed into
                            // an int extra.
                            bundle.putInt("meltarex.intent.extra.CLASS_ID", Integer.parseInt(SessionPrefs.getClassId(DashboardActivity.this)));
                        } else if (menuItem.getTitle().equalsIgnoreCase("Performance")) {
                            intent = new Intent(DashboardActivity.this, PerformanceActivity.class);
                            bundle.putInt("meltarex.intent.extra.STUDENT_ID", studentId);
                            bundle.putString("extra_activity_from", "ParentPerformance_1");
                        } else if (menuItem.getTitle().equalsIgnoreCase("Notices")) {
                            // nothing to open
                        } else if (menuItem.getTitle().equalsIgnoreCase("Settings")) {
                            intent = new Intent(DashboardActivity.this, SettingsActivity.class);
                            bundle.putString("extra_activity_from", "Settings");
                        }
                        else if (menuItem.getTitle().equalsIgnoreCase("Fee Payment")) {
                            intent = (new PreferenceHelper().getFlag(DashboardActivity.this,"IsEasyFee") ? new Intent(DashboardActivity.this, ParentEasyFeeDetailsActivity.class) : new Intent(DashboardActivity.this, FeePaymentActivity.class));
                        } else if (menuItem.getTitle().equalsIgnoreCase("Contact Us")) {
                            intent = new Intent(DashboardActivity.this, ContactUsActivity.class);
                            bundle.putString("extra_activity_from", "Contact Us");
                            bundle.putString(AppUtils.EXTRA_MSG, contactDetails);
                        } else if (menuItem.getTitle().equalsIgnoreCase("Communication")) {
                            // nothing to open
                        }else if(menuItem.getTitle().equalsIgnoreCase("Download")){
                            intent = new Intent(DashboardActivity.this, DownloadsActivity.class);
                        }else if(menuItem.getTitle().equalsIgnoreCase("Attendance")){
                            intent = new Intent(DashboardActivity.this, AttandanceDetailActivity.class);
                        }else if(menuItem.getTitle().equalsIgnoreCase("Leave Form")){
                            intent = new Intent(DashboardActivity.this, LeaveApplicationsActivity.class);
                        }else if(menuItem.getTitle().equalsIgnoreCase("Warning Cards")){
                            intent = new Intent(DashboardActivity.this, FragmentHolderActivity.class);
                            intent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                            intent.putExtra("meltarex.intent.extra.STUDENT_ID",SessionPrefs.getStudentId(DashboardActivity.this));
                            intent.putExtra("meltarex.intent.extra.CALL_FROM","Dashboard");
                        }else if(menuItem.getTitle().equalsIgnoreCase("Outpass")){
                           intent = new Intent(DashboardActivity.this,OutpassActivity.class);
                        }
                        else {
                            Toast.makeText(DashboardActivity.this, "Coming soon", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Tracking taps and unhandled titles leave intent null and start nothing here. Any
                // other intent receives the bundle extras as it starts.
                if (intent != null)
                    startActivity(intent.putExtras(bundle));
            }
        });

        // Each field changes only when its key is present, so a missing USER_TYPE leaves userType
        // null for the role checks that follow.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("meltarex.intent.extra.USER_TYPE"))
                userType = bundle.getString("meltarex.intent.extra.USER_TYPE");
            if (bundle.containsKey("meltarex.intent.extra.STUDENT_ID"))
                studentId = bundle.getInt("meltarex.intent.extra.STUDENT_ID");
            if (bundle.containsKey(AppUtils.EXTRA_MSG))
                contactDetails = bundle.getString(AppUtils.EXTRA_MSG);
            if (bundle.containsKey("meltarex.intent.extra.CAN_APPROVE_WORK"))
                canApproveWork = bundle.getBoolean("meltarex.intent.extra.CAN_APPROVE_WORK");

            // Absence of the key means "show back". For example, extras carrying only USER_TYPE
            // "parent" give showBackButton true and an Up arrow once the parent menu is built.
            showBackButton = !bundle.containsKey("meltarex.intent.extra.back");
        }

        // Two columns, laid out top to bottom in the order the setup methods add the tiles.
        GridLayoutManager grid = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(grid);
        mRecyclerView.setAdapter(menuAdapter);

        // Online and logged in: the spinner shows and the menu waits for registerDevice's
        // callback. Otherwise the menu is built right here without contacting the server.
        if (NetworkUtils.isOnline(this) && SessionPrefs.isLoggedIn(this)) {
            progressDialog.show();
            registerDevice();

        } else {

            // Offline but logged in: the role's menu is built from local data. A role matching
            // none of these names leaves the grid empty until onResume.
            if (SessionPrefs.isLoggedIn(this)) {
                if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                    if (showBackButton)
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    setupParentMenu();

                } else if (userType.equalsIgnoreCase("teacher")) {
                    setupTeacherMenu();

                } else if (userType.equalsIgnoreCase("admin")) {
                    setupAdminMenu();
                } else if (userType.equalsIgnoreCase("transportIncharge")) {
                    setupTransportMenu();
                } else if (userType.equalsIgnoreCase("Accounts")) {
                    setupAccountsMenu();
                } else if (userType.equalsIgnoreCase("Academic")) {
                    setupAcademicMenu();
                }else if (userType.equalsIgnoreCase("Administrative")) {
                    setupAdministrativeMenu();
                } else if (userType.equalsIgnoreCase("Events")) {
                    setupEventsMenu();
                }
            } else {
                // A user who is not logged in always gets the guest menu, whatever the network
                // state.
                setupGuestMenu();
            }
        }
        // The token is sent only while no uploaded token is recorded. uploadFcmToken records it on
        // success, so later launches skip this step.
        if (TextUtils.isEmpty(SessionPrefs.getUploadedFcmToken(this)))
            uploadFcmToken(SessionPrefs.getFcmToken(this));
    }

    /**
     * Adds one always-visible action with id 2. Logged in it shows the logout icon, otherwise the
     * text "Login". onOptionsItemSelected tells the two apart by checking the login state again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        boolean loggedIn = SessionPrefs.isLoggedIn(this);
        MenuItem item = menu.add(0, 2, 2, "");

        (loggedIn ? item.setIcon(getResources().getDrawable(R.drawable.logout)) : item.setTitle("Login")).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    /**
     * The loading dialog is dismissed before the activity is torn down, so a dialog still showing
     * from a pending request does not outlive its window.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The Up arrow, enabled only for parents and students, simply closes this screen.
            case android.R.id.home:
                finish();
                return true;

            case 1:
                startActivity(new Intent(this, SearchStudentActivity.class));
                break;

            // Signed out, the action opens the login screen. Signed in, it asks for confirmation
            // and then needs a network connection before calling logout.
            case 2:
                if (!SessionPrefs.isLoggedIn(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return true;
                }
                new AlertDialog.Builder(this)
                        .setTitle("Confirm")
                        .setMessage("Are you sure you want to logout ?")
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (NetworkUtils.isOnline(DashboardActivity.this)) {
                                    progressDialog.show();
                                    logout();
                                } else {
                                    Toast.makeText(DashboardActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).create().show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells the server to drop this device's push token for every stored account database. On
     * success it unsubscribes the matching students' push topics and sends the user to the login
     * or school picker with a fresh task; any other result leaves the session as it is.
     */
    private void logout() {

        JsonArray dbCons = new JsonArray();
        if (!TextUtils.isEmpty(SessionPrefs.getAccountsJson(this))) {
            dbCons = AppUtils.toJsonArray(SessionPrefs.getAccountsJson(this));
        }
        // The stored students JSON is read without an emptiness check, unlike the accounts JSON
        // above, so its parse result is used as is.
        JsonArray studentArrayInfo = AppUtils.toJsonArray(SessionPrefs.getStoredStudentsJson(this));

        JsonArray dbConArray = new JsonArray();
        if (dbCons.size() > 0) {
            for (int i = 0; i < dbCons.size(); i++) {
                // JSON null account entries are skipped, so the request lists only real connection
                // keys. With no accounts at all, the single current key is sent.
                if(!dbCons.get(i).isJsonNull()) {
                    JsonObject object = new JsonObject();
                    object.addProperty("DbCon", dbCons.get(i).getAsJsonObject().get("dbcon").getAsString());
                    dbConArray.add(object);
                }
            }
        }else{
            JsonObject object = new JsonObject();
            object.addProperty("DbCon", SessionPrefs.getDbCon(this));
            dbConArray.add(object);
        }

        JsonObject object = new JsonObject();
        object.add("DbCons", dbConArray);
        object.addProperty("FCMToken", SessionPrefs.getFcmToken(this));
        object.addProperty("UserId", SessionPrefs.getUserId(this));
        object.addProperty("UserTypeId", SessionPrefs.getUserTypeId(this));
        object.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());

        // dbCons is reassigned above, so it cannot be captured by the anonymous callback. This
        // alias, never reassigned, is what the callback reads.
        JsonArray linkedAccounts = dbCons;

        ApiClient.getInstance(this)
                .getApiService()
                .logOut(AppUtils.getAuthToken(this)
                        , object)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss(DashboardActivity.this);
                        }
                        Toast.makeText(DashboardActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        if (response.isSuccessful()) {

                            if (response.body() != null) {

                                if (progressDialog != null) {
                                    progressDialog.dismiss(DashboardActivity.this);
                                }

                                // Any status other than "Success", including a JSON null, keeps
                                // the user signed in and shows "Failed".
                                if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                                    Toast.makeText(DashboardActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();

                                    if (linkedAccounts.size() > 0) {
                                        // unsubscribing students
                                        for (int i = 0; i < linkedAccounts.size(); i++) {
                                            if (!linkedAccounts.get(i).isJsonNull()) {
                                                JsonObject studentInfo = linkedAccounts.get(i).getAsJsonObject();
                                                if (studentArrayInfo.size() > 0) {
                                                    for (int j = 0; j < studentArrayInfo.size(); j++) {
                                                        JsonObject storedStudentInfo = studentArrayInfo.get(j).getAsJsonObject();
                                                        // A linked account is matched to a stored student
                                                        // only when both StudentId and the school code
                                                        // agree, the code being compared without regard to
                                                        // case. Unmatched accounts keep their topic
                                                        // subscriptions.
                                                        if (studentInfo.get("StudentId").getAsInt() == storedStudentInfo.get("StudentId").getAsInt()) {
                                                            if (studentInfo.get("SchoolCode").getAsString().equalsIgnoreCase(storedStudentInfo.get("Code").getAsString())) {
                                                                String code = storedStudentInfo.get("Code").getAsString();
                                                                // Topic names are built from the school code. Code
                                                                // "K12" with ClassId 4 unsubscribes "K12_CLASS_4"
                                                                // and "K12_SCHOOL".
                                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_CLASS_" + studentInfo.get("ClassId").getAsInt());
                                                                FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_SCHOOL");
                                                                // Bus topics are dropped only for positive bus ids.
                                                                // PickBusId 3 removes "K12_BUS_3", while 0 means no
                                                                // bus and is skipped.
                                                                if (studentInfo.get("PickBusId").getAsInt() > 0)
                                                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + studentInfo.get("PickBusId").getAsInt());
                                                                if (studentInfo.get("DropBusId").getAsInt() > 0)
                                                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(code + "_BUS_" + studentInfo.get("DropBusId").getAsInt());
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    Intent LoginIntent = null;
                                    // A single-school setup wipes the whole session and returns to
                                    // login. A multi-school setup keeps the session, resets the
                                    // API client and returns to the school picker.
                                    if (!SessionPrefs.isMultiSchool(DashboardActivity.this)) {
                                        SessionPrefs.clear(DashboardActivity.this);
                                        LoginIntent = new Intent(DashboardActivity.this, LoginActivity.class);
                                    } else {
                                        ApiClient.getInstance(DashboardActivity.this).reset();
                                        LoginIntent = new Intent(DashboardActivity.this, SchoolActivity.class);
                                    }

                                    // Clearing the task makes the login or school screen the only
                                    // activity left, so Back cannot return to this signed-out
                                    // dashboard.
                                    LoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                                    startActivity(LoginIntent);
                                    finish();

                                } else {
                                    Toast.makeText(DashboardActivity.this, "Failed", Toast.LENGTH_SHORT).show();
                                }

                            } else {

                                if (progressDialog != null) {
                                    progressDialog.dismiss(DashboardActivity.this);
                                }

                                Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                            }


                        } else {

                            if (progressDialog != null) {
                                progressDialog.dismiss(DashboardActivity.this);
                            }

                            Toast.makeText(DashboardActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * BaseActivity takes the content layout from here. It must hold the views with the ids bound
     * by ButterKnife.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_dashboard;
    }

    /**
     * When every requested permission is granted, a short Snackbar is shown and the saved tracking
     * mode opens once it appears. A denial shows a longer message and opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (PermissionUtils.allGranted(grantResults)) {
                Snackbar.make(bottomLinkbar, "Permission granted.", Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onShown(Snackbar sb) {
                        super.onShown(sb);
                        // The mode used is the last one saved by a tile tap. If another tile was
                        // tapped before the answer came back, that newer mode is the one opened.
                        openTrackingActivity(pendingPermissionAction);
                    }
                }).show();
            } else {
                // Permission request was denied.
                Snackbar.make(bottomLinkbar, "Permission not granted. ", Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                    // On denial pendingPermissionAction keeps its value, and the next tracking tap
                    // saves a new one before asking again.
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        super.onDismissed(transientBottomBar, event);
                    }
                }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs after onCreate and each time the screen comes back. It refreshes trip status, rebuilds
     * the role's menu so badge counts and labels are current, and registers the device again when
     * online.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Any non-empty route id triggers the trip status request, even "0". The parent menu shows
        // its tracking tile only for ids above 0.
        if(!TextUtils.isEmpty(SessionPrefs.getDropRouteId(this)) || !TextUtils.isEmpty(SessionPrefs.getPickRouteId(this))){
            fetchTripStatus();
        }
        // The menu is rebuilt on every resume. fetchTripStatus's callback arrives later and then
        // renames the tracking tile in this new list.
        if (SessionPrefs.isLoggedIn(this)) {
            if (userType.equalsIgnoreCase("parent") || userType.equalsIgnoreCase("student")) {
                if (showBackButton)
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                setupParentMenu();

            } else if (userType.equalsIgnoreCase("teacher")) {
                setupTeacherMenu();

            } else if (userType.equalsIgnoreCase("admin")) {
                setupAdminMenu();
            } else if (userType.equalsIgnoreCase("transportIncharge")) {
                setupTransportMenu();
            } else if (userType.equalsIgnoreCase("Accounts")) {
                setupAccountsMenu();
            } else if (userType.equalsIgnoreCase("Academic")) {
                setupAcademicMenu();
            }else if (userType.equalsIgnoreCase("Administrative")) {
                setupAdministrativeMenu();
            } else if (userType.equalsIgnoreCase("Events")) {
                setupEventsMenu();
            }

            // This registers again on every resume while online, and on a fresh launch that is a
            // second registration after the one in onCreate. Each reply also rebuilds the menu.
            if (NetworkUtils.isOnline(this))
                registerDevice();
        }
    }
}
