package com.meltarex.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import app.network.api.ApiClient;

import base.BaseActivity;

import butterknife.BindView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.adapter.DashboardAdapter;
import com.meltarex.adapter.DashboardSectionAdapter;

import java.util.ArrayList;

import app.model.DashboardItem;

import network.NetworkUtils;

import provider.CountContract;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.AppUtils;
import utils.DeviceInfo;
import utils.LoadingDialog;
import util.SessionPrefs;

public class DashboardActivityUna extends BaseActivity {

    @BindView(R.id.recyclerMainModule) RecyclerView mRecyclerMainModule;
    @BindView(R.id.recyclerGenerals) RecyclerView recyclerGenerals;

    @BindView(R.id.txtDailyAnalysis) TextView txtDailyAnalysis;
    @BindView(R.id.recyclerAnalysis) RecyclerView recyclerAnalysis;
    @BindView(R.id.viewAnalysis) View viewAnalysis;
    @BindView(R.id.txtCards) TextView mTxtCards;
    @BindView(R.id.recyclerCards) RecyclerView recyclerCards;
    @BindView(R.id.viewCards) View viewCards;
    private DashboardAdapter transportAdapter;
    private DashboardSectionAdapter secondSectionAdapter;
    private DashboardSectionAdapter analysisAdapter;
    @BindView(R.id.layoutButtons) LinearLayout layoutButtons;

    private DashboardSectionAdapter fourthSectionAdapter;

    private DashboardSectionAdapter fifthSectionAdapter;

    private ArrayList<DashboardItem> menuItems;
    private LoadingDialog loadingDialog;
    private boolean canApproveWork;

    private ContentResolver contentResolver;


    /**
     * Builds both tile grids from the session. Tiles appear in the order added, and staff-only or
     * URL-dependent tiles are left out when their condition fails.
     */
    private void populateDashboard() {
        // The analysis and cards sections are always hidden here.
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
        menuItems = new ArrayList<>();
        if (SessionPrefs.isStaffUser(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework", getCountByName("Works")));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
        if (SessionPrefs.isStaffUser(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_test_color, "Class Performance"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Notices", getCountByName("Notices")));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Appreciation Cards", getCountByName("ACards")));
        menuItems.add(new DashboardItem(R.drawable.ic_warning, "Warning Cards", getCountByName("WCards")));
        if (SessionPrefs.isStaffUser(this)) {
            // The button row is only made visible for staff; for others it stays as the layout set
            // it.
            layoutButtons.setVisibility(View.VISIBLE);
            menuItems.add(new DashboardItem(R.drawable.ic_class_teacher_color, "Class Incharge"));
        } else {
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Leave Form"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Notify"));
        menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
        menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
        menuItems.add(new DashboardItem(R.drawable.ic_inventory, "Inventory"));
        if (SessionPrefs.hasLibraryAccess(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_library, "Library"));
        }
        if (SessionPrefs.hasYearPlannerAccess(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
        }
        if (SessionPrefs.hasWebLoginAccess(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));

        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Test DB"));

        if (SessionPrefs.isStaffUser(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_reports, "Reports"));
        }
        // Link tiles appear only when their URL is non-null and non-empty.
        if (!TextUtils.isEmpty(SessionPrefs.getTopperUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getManagementUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getFacebookUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getYoutubeUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
        }
        if (!TextUtils.isEmpty(SessionPrefs.getAboutUrl(this))) {
            menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
        }
        secondSectionAdapter.setItems(menuItems);
        secondSectionAdapter.notifyDataSetChanged();
        mRecyclerMainModule.setAdapter(secondSectionAdapter);


        // A new list is built rather than clearing the old one, since the old one was just handed
        // to secondSectionAdapter.
        menuItems = new ArrayList<>();

        menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
        menuItems.add(new DashboardItem(R.drawable.ic_video_color, "Study Videos"));
        menuItems.add(new DashboardItem(R.drawable.ic_video_color, "CTET Training"));
        menuItems.add(new DashboardItem(R.drawable.ic_study_links, "Study Links"));
        menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
        menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
        if (SessionPrefs.hasHelpAccess(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        fourthSectionAdapter.setItems(menuItems);
        fourthSectionAdapter.notifyDataSetChanged();
        recyclerGenerals.setAdapter(fourthSectionAdapter);

        // Subscribes to the "<schoolCode>_SCHOOL" topic on every call.
        FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getSchoolCode(this) + "_SCHOOL");
    }

    private void populateTransportMenu() {
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.busses, "Buses"));
        menuItems.add(new DashboardItem(R.drawable.driver, "Drivers"));
        menuItems.add(new DashboardItem(R.drawable.settings_main, "Settings"));
        transportAdapter.setItems(menuItems);
        transportAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the badge count stored under the given name. Returns 0 when no row matches or the
     * stored value is not an integer; the cursor is closed on every path, including the early
     * return.
     */
    private int getCountByName(String name) {
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(CountContract.CONTENT_URI, new String[]{"count"},
                    "name =? ", new String[]{name},
                    null, null);
            if (cursor.moveToNext()) {
                // The column is read as text and parsed, so a value like "12" gives 12 and "" or
                // "abc" falls through to 0.
                return Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("count")));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }


    /**
     * Posts a request/response pair with session details. Offline it returns without sending or
     * telling the user.
     */
    private void sendInputResponse(String request, String response) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }

        try {
            JsonObject object = new JsonObject();
            object.addProperty("InputRequest", request);
            object.addProperty("Response", response);
            object.addProperty("SchoolCode", SessionPrefs.getSchoolCode(this));
            object.addProperty("ServiceUrl", SessionPrefs.getServiceUrl(this));
            // String.valueOf turns a null token into the text "null" rather than leaving the field
            // out.
            object.addProperty("Token", String.valueOf(AppUtils.getAuthToken(this)));
            object.addProperty("UserId", SessionPrefs.getUserId(this));
            Call<JsonObject> call = ApiClient.getInstance(this).getApiService().sendInput(object);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // The reply is not used; only a failed call is reported to the user.
                    response.isSuccessful();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    if (loadingDialog != null) {
                        loadingDialog.hide(DashboardActivityUna.this);
                    }
                    Toast.makeText(DashboardActivityUna.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the push topics of each logged-in account that also appears in the saved accounts,
     * then opens the next screen.
     */
    private void unsubscribeAndRedirect(final JsonArray aLoggedInArray) {
        JsonArray savedArray = AppUtils.parseJsonArray(SessionPrefs.getSavedAccounts(this));
        if (aLoggedInArray.size() > 0) {
            for (int i = 0; i < aLoggedInArray.size(); i++) {
                if (!aLoggedInArray.get(i).isJsonNull()) {
                    JsonObject logedInUser = aLoggedInArray.get(i).getAsJsonObject();
                    if (savedArray.size() > 0) {
                        for (int j = 0; j < savedArray.size(); j++) {
                            JsonObject savedUser = savedArray.get(j).getAsJsonObject();
                            // An account matches on equal StudentId and on SchoolCode equal to the
                            // saved "Code", ignoring case.
                            if ((logedInUser.get("StudentId").getAsInt() == savedUser.get("StudentId").getAsInt()) &&
                                    (logedInUser.get("SchoolCode").getAsString().equalsIgnoreCase(savedUser.get("Code").getAsString()))) {
                                // The saved account's code is used as the topic prefix, so its
                                // spelling wins over the logged-in one.
                                String schCode = savedUser.get("Code").getAsString();
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schCode + "_CLASS_" + logedInUser.get("ClassId").getAsInt());
                                FirebaseMessaging.getInstance().unsubscribeFromTopic(schCode + "_SCHOOL_" + schCode);
                                // A bus id of 0 or below means no bus, so no bus topic is dropped.
                                if (logedInUser.get("PickBusId").getAsInt() > 0) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(schCode + "_BUS_" + logedInUser.get("PickBusId").getAsInt());
                                }
                                if (logedInUser.get("DropBusId").getAsInt() > 0) {
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(schCode + "_BUS_" + logedInUser.get("DropBusId").getAsInt());
                                }
                            }
                        }
                    }
                }
            }
        }
        Intent intent;
        // With no session left the user goes to login; otherwise the active school is reset to 0
        // and the school chooser opens.
        if (!SessionPrefs.isLoggedIn(this)) {
            SessionPrefs.clearSession(this);
            ApiClient.getInstance(this).reset();
            intent = new Intent(this, LoginActivity.class);
        } else {
            SessionPrefs.setActiveSchool(this, 0);
            ApiClient.getInstance(this).reset();
            intent = new Intent(this, SchoolActivity.class);
        }
        // Clearing the task keeps Back from returning to this dashboard after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Logs out on the server, then always unsubscribes topics and leaves the dashboard, whatever
     * the server answers.
     */
    private void logout() {
        // Final so the callbacks can use it; it is read before the request, so later changes to
        // the stored accounts do not change which topics are dropped.
        final JsonArray loggedInArray;
        // An empty accounts string yields an empty array, which sends the default connection
        // below.
        if (TextUtils.isEmpty(SessionPrefs.getAccountsJson(this))) {
            loggedInArray = new JsonArray();
        } else {
            loggedInArray = AppUtils.parseJsonArray(SessionPrefs.getAccountsJson(this));
        }
        JsonArray savedArray = AppUtils.parseJsonArray(SessionPrefs.getSavedAccounts(this));
        JsonArray dbConArray = new JsonArray();
        if (loggedInArray.size() > 0) {
            for (int i = 0; i < loggedInArray.size(); i++) {
                // JSON null entries are skipped, so if every entry is null the request goes out
                // with an empty DbCons array.
                if (!loggedInArray.get(i).isJsonNull()) {
                    JsonObject user = loggedInArray.get(i).getAsJsonObject();
                    JsonObject dbConObj = new JsonObject();
                    dbConObj.addProperty("DbCon", user.get("dbcon").getAsString());
                    dbConArray.add(dbConObj);
                }
            }
        } else {
            JsonObject dbConObj = new JsonObject();
            dbConObj.addProperty("DbCon", SessionPrefs.getDefaultDbCon(this));
            dbConArray.add(dbConObj);
        }
        JsonObject object = new JsonObject();
        object.add("DbCons", dbConArray);
        object.addProperty("FCMToken", SessionPrefs.getFcmToken(this));
        object.addProperty("UserId", SessionPrefs.getUserId(this));
        object.addProperty("UserTypeId", SessionPrefs.getUserTypeId(this));
        object.addProperty("DeviceId", DeviceInfo.getInstance().getDeviceId());
        Call<JsonObject> call = ApiClient.getInstance(this).getApiService().logoutUser(AppUtils.getAuthToken(this), object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (loadingDialog != null) {
                            loadingDialog.hide(DashboardActivityUna.this);
                        }
                        JsonObject object = response.body();
                        // The toast shows only for a "Success" status (any case); other statuses
                        // end silently.
                        if (object.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            Toast.makeText(DashboardActivityUna.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (loadingDialog != null) {
                            loadingDialog.hide(DashboardActivityUna.this);
                        }
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.hide(DashboardActivityUna.this);
                    }
                }
                // Runs on success, non-2xx and null-body alike, so a server error never keeps the
                // user on the dashboard.
                unsubscribeAndRedirect(loggedInArray);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (loadingDialog != null) {
                    loadingDialog.hide(DashboardActivityUna.this);
                }
                // Network failure still logs out locally.
                unsubscribeAndRedirect(loggedInArray);
            }
        });
    }

}
