package com.meltarex.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.meltarex.R;
import com.meltarex.adapter.DashboardAdapter;
import com.meltarex.adapter.DashboardSectionAdapter;

import java.util.ArrayList;
import app.model.DashboardItem;

import provider.ContentContract;

import util.AppUtils;
import util.SessionPrefs;

import base.BaseActivity;

public class DashboardActivityUna extends BaseActivity {
    @BindView(R.id.btnMessages)
    Button btnMessages;
    @BindView(R.id.btnWC)
    Button btnWarningCards;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.layoutButton)
    LinearLayout layoutButtons;
    @BindView(R.id.layoutMessages)
    RelativeLayout layoutMessages;
    @BindView(R.id.layoutChatAdmin)
    RelativeLayout layoutChatAdmin;
    @BindView(R.id.layoutWarningCards)
    RelativeLayout layoutWc;
    @BindView(R.id.layout_announce)
    RelativeLayout mLayoutAnnouncements;
    @BindView(R.id.layout_help_needed)
    RelativeLayout mLayoutHelpNeeded;
    @BindView(R.id.layout_sent_notification)
    RelativeLayout mLayoutNotifications;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerMainModule;
    @BindView(R.id.recyclerViewTop)
    RecyclerView mRecyclerViewSub;
    @BindView(R.id.txtWarningCards)
    TextView mTxtCards;
    @BindView(R.id.toolbarTitle)
    TextView mTxtTitle;
    @BindView(R.id.recycler_view_analysis)
    RecyclerView recyclerAnalysis;
    @BindView(R.id.recycler_view_cards)
    RecyclerView recyclerCards;
    @BindView(R.id.recycler_view_generals)
    RecyclerView recyclerGenerals;
    @BindView(R.id.txt_analysis)
    TextView txtDailyAnalysis;
    @BindView(R.id.txt_generals)
    TextView txtGenerals;
    @BindView(R.id.txtMainModule)
    TextView txtMainModule;
    @BindView(R.id.view1)
    View viewAnalysis;
    @BindView(R.id.viewCards)
    View viewCards;
    @BindView(R.id.view2)
    View viewGenerals;
    private ArrayList<DashboardItem> menuItems;
    private DashboardAdapter dashboardAdapter;
    private DashboardSectionAdapter adminMainAdapter;
    private DashboardSectionAdapter mainModuleAdapter;
    private DashboardSectionAdapter fourthSectionAdapter;
    private DashboardSectionAdapter secondSectionAdapter;
    private ContentResolver contentResolver;

    /**
     * Builds the student view: attendance as the main module, fee tools only when the first
     * matching row has isFee of 1, and a general section. Needs contentResolver and the section
     * adapters set beforehand.
     */
    private void setupStudentDashboard() {
        edtSearch.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.loadDrawable(this, R.drawable.rounded_corners_notifications));
        layoutMessages.setVisibility(View.GONE);
        // The chat admin entry follows the stored session flag each time this screen is set up.
        if (SessionPrefs.isChatAdminEnabled(this)) {
            layoutChatAdmin.setVisibility(View.VISIBLE);
        } else {
            layoutChatAdmin.setVisibility(View.GONE);
        }

        // Declared outside the try so the finally block can close it on every path, including when
        // an exception is thrown after the query.
        Cursor cursor = null;

        try {
            String[] projection = {"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"};
            String selection = "dbCon =? ";
            String[] selectionArgs = {SessionPrefs.getDbCon(this)};
            // Only the first matching row is read; a null sort order leaves row order to the
            // provider, so several rows for one dbCon give no fixed winner.
            cursor = contentResolver.query(ContentContract.CONTENT_URI, projection, selection, selectionArgs, null, null);

            menuItems = new ArrayList<>();
            // Menu items: Student Attendance & Teacher Attendance
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            // The main module is filled before the cursor is checked, so attendance entries appear
            // even when the query returns nothing.
            adminMainAdapter.setItems(menuItems);
            adminMainAdapter.refreshItems();
            mRecyclerMainModule.setAdapter(adminMainAdapter);


            // A null cursor skips this whole block, so the fee heading, list and divider keep
            // whatever visibility the layout already gave them; only an empty result or isFee
            // other than 1 hides them.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // getColumnIndexOrThrow throws IllegalArgumentException when the provider
                    // lacks the column; the catch below then skips the transport and general
                    // sections and the topic subscription.
                    int columnIndex = cursor.getColumnIndexOrThrow("name");
                    mTxtTitle.setText(cursor.getString(columnIndex));
                    mTxtTitle.setSelected(true);
                    int columnIndex2 = cursor.getColumnIndexOrThrow("isFee");
                    // Fee Collection
                    if (cursor.getInt(columnIndex2) == 1) {
                        // Each section gets a fresh list, so the field ends up holding whichever
                        // section was built last.
                        menuItems = new ArrayList<>();
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Collection"));
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                        menuItems.add(new DashboardItem(R.drawable.ic_fees_details_color, "Fee Details"));
                        menuItems.add(new DashboardItem(R.drawable.ic_defaulters_color, "Defaulters"));
                        secondSectionAdapter.setItems(menuItems);
                        secondSectionAdapter.refreshItems();
                        recyclerAnalysis.setAdapter(secondSectionAdapter);
                        txtDailyAnalysis.setVisibility(View.VISIBLE);
                        txtDailyAnalysis.setText(Html.fromHtml("FEE"));
                    } else {
                        txtDailyAnalysis.setVisibility(View.GONE);
                        recyclerAnalysis.setVisibility(View.GONE);
                        viewAnalysis.setVisibility(View.GONE);
                    }
                } else {
                    txtDailyAnalysis.setVisibility(View.GONE);
                    recyclerAnalysis.setVisibility(View.GONE);
                    viewAnalysis.setVisibility(View.GONE);
                }
            }

            // Transport items (built but not shown)
            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Buses"));
            menuItems.add(new DashboardItem(R.drawable.ic_driver_color, "Drivers"));
            mTxtCards.setVisibility(View.GONE);
            recyclerCards.setVisibility(View.GONE);
            viewCards.setVisibility(View.GONE);

            // General Section
            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
            menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
            // The topic is the school code plus a suffix; code "ABC" gives topic "ABC_SCHOOL".
            // This runs on every call, after the general items are built, and only if nothing
            // above threw.
            FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getSchoolCode(this) + "_SCHOOL");
            fourthSectionAdapter.setItems(menuItems);
            fourthSectionAdapter.refreshItems();
            recyclerGenerals.setAdapter(fourthSectionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Doctor view: a single main module with two entries, and every secondary section hidden.
     */
    private void setupDoctorDashboard() {
        edtSearch.setVisibility(View.GONE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        mLayoutNotifications.setVisibility(View.GONE);

        // Menu items for Doctor
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.ic_health, "Doctor room visit"));
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        mainModuleAdapter.setItems(menuItems);
        mainModuleAdapter.refreshItems();
        mRecyclerMainModule.setAdapter(mainModuleAdapter);

        // Hide sections for Doctor role
        txtDailyAnalysis.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        txtGenerals.setVisibility(View.GONE);
        recyclerGenerals.setVisibility(View.GONE);
        viewGenerals.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
    }

    // Teacher Dashboard setup method
    private void setupTeacherDashboard() {
        // Create a list to hold the dashboard items
        menuItems = new ArrayList<>();

        // Add items to the dashboard
        menuItems.add(new DashboardItem(R.drawable.event, "Teacher Attendance"));
        menuItems.add(new DashboardItem(R.drawable.event, "Gallery", getCountByName("Events")));

        // Set the items to the adapter and refresh it
        dashboardAdapter.setItems(menuItems);
        dashboardAdapter.refreshItems();
    }

    private void saveFcmToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed token request stores nothing.
                if (!task.isSuccessful()) {
                    return;
                }
                String fcmToken = task.getResult();

                // The application context is used because this callback can run after the activity
                // has finished.
                SessionPrefs.storeFcmToken(getApplicationContext(), fcmToken);
            }
        });
    }

    /**
     * Academics view: a main module whose entries depend on stored flags, stored URLs and the
     * first matching row, plus a general section.
     */
    private void setupAcademicsDashboard() {
        // Set up UI elements for academics
        if (SessionPrefs.isChatAdminEnabled(this)) {
            layoutMessages.setVisibility(View.VISIBLE);
        } else {
            layoutMessages.setVisibility(View.GONE);
        }

        // In this view the warning cards button is relabelled for leaves.
        btnWarningCards.setText("Leaves");
        updateBadgeCounts();
        recyclerAnalysis.setVisibility(View.GONE);
        txtDailyAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
        mLayoutHelpNeeded.setVisibility(View.GONE);
        txtMainModule.setText(Html.fromHtml("Academics"));


        // Add dashboard items
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Attendance"));
        menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework", getCountByName("Works")));
        menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
        // Planner sits between Syllabus and Calendar only when enabled, so later item positions
        // shift by one with the setting.
        if (SessionPrefs.isPlannerEnabled(this))
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Planner"));
        menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
        menuItems.add(new DashboardItem(R.drawable.ic_test_color, "Exam Results", getCountByName("Tests")));
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
        menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Appreciation Cards", getCountByName("ACards")));
        menuItems.add(new DashboardItem(R.drawable.ic_warning, "Warning Cards", getCountByName("WCards")));
        menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpass"));
        menuItems.add(new DashboardItem(R.drawable.ic_document_upload, "Documents"));

        // Declared outside the try so the finally block can close it whether or not the query or
        // the column lookups throw.
        Cursor cursor = null;
        try {
            String[] projection = {"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"};
            String selection = "dbCon =? ";
            String[] selectionArgs = {SessionPrefs.getDbCon(this)};
            cursor = contentResolver.query(ContentContract.CONTENT_URI, projection, selection, selectionArgs, null, null);

            // On a fresh cursor moveToNext lands on the first row just as moveToFirst does; an
            // empty or null result adds no fee entry and leaves the title unchanged.
            if (cursor != null && cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndexOrThrow("name");
                mTxtTitle.setText(cursor.getString(columnIndex));
                mTxtTitle.setSelected(true);

                int isFee = cursor.getColumnIndexOrThrow("isFee");
                // At most one fee entry is added: isFee of 1 gives "Fee" even if a fee URL is
                // stored, and "Fee Payment" needs isFee not 1 plus a non-empty URL.
                if (cursor.getInt(isFee) == 1) {
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee"));
                } else if (!TextUtils.isEmpty(SessionPrefs.getFeeUrl(this))) {
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Payment"));
                }
            }
        } catch (Exception e) {
            // A failed query only drops the title and fee entry; the rest of the menu is still
            // built below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Additional dynamic items
        if (Float.parseFloat(SessionPrefs.getLatitudeValue(this)) > 0 || Float.parseFloat(SessionPrefs.getLongitudeValue(this)) > 0) {
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Tracking"));
        }
        if (SessionPrefs.isAppointmentEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
        }
        if (SessionPrefs.isLibraryEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_library, "Library"));
        }
        if (SessionPrefs.isYearPlannerEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
        if (SessionPrefs.isWebLoginEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
        }

        if (!TextUtils.isEmpty(SessionPrefs.getToppersUrl(this))) {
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

        // The main module is set only after every optional entry is added, so its order follows
        // the order of the checks above.
        mainModuleAdapter.setItems(menuItems);
        mainModuleAdapter.refreshItems();
        mRecyclerMainModule.setAdapter(mainModuleAdapter);

        // General section
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
        menuItems.add(new DashboardItem(R.drawable.ic_activity, "Activities"));
        menuItems.add(new DashboardItem(R.drawable.ic_health, "Health Info"));
        menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
        menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
        menuItems.add(new DashboardItem(R.drawable.ic_video_color, "Study Videos"));
        menuItems.add(new DashboardItem(R.drawable.ic_study_links, "Study Links"));
        // Need Help appears only when help is enabled, always just before Settings.
        if (SessionPrefs.isHelpEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        fourthSectionAdapter.setItems(menuItems);
        fourthSectionAdapter.refreshItems();
        recyclerGenerals.setAdapter(fourthSectionAdapter);
    }

    // Library Dashboard setup method
    private void setupLibraryDashboard() {
        // Hide and show necessary UI elements for Librarian role
        edtSearch.setVisibility(View.GONE); // Hide search bar
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE); // Hide announcements layout
        mLayoutNotifications.setVisibility(View.GONE); // Hide notifications layout

        // Show only relevant menu items for Librarian
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.ic_books, "Books")); // Show book management
        menuItems.add(new DashboardItem(R.drawable.ic_library_card, "Student Library Card"));
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        mainModuleAdapter.setItems(menuItems);
        mainModuleAdapter.refreshItems();
        mRecyclerMainModule.setAdapter(mainModuleAdapter);

        // Hide sections that are not relevant for Librarian
        txtDailyAnalysis.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        txtGenerals.setVisibility(View.GONE);
        recyclerGenerals.setVisibility(View.GONE);
        viewGenerals.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
    }

    // Staff Dashboard setup method
    private void setupStaffDashboard() {
        // Show/hide specific UI elements for staff
        edtSearch.setVisibility(View.VISIBLE);
        layoutButtons.setVisibility(View.GONE);
        mRecyclerViewSub.setVisibility(View.GONE);
        mLayoutAnnouncements.setVisibility(View.GONE);
        mLayoutNotifications.setVisibility(View.GONE);

        // Create menu items for staff
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
        menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
        menuItems.add(new DashboardItem(R.drawable.ic_result, "Substitution"));
        menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Student Leaves"));
        menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Teacher Leaves"));
        if (SessionPrefs.isAppointmentEnabled(this)) {
            menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
        }
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));

        mainModuleAdapter.setItems(menuItems);
        mainModuleAdapter.refreshItems();
        mRecyclerMainModule.setAdapter(mainModuleAdapter);

        // Hide sections that are not relevant for staff
        txtDailyAnalysis.setVisibility(View.GONE);
        recyclerAnalysis.setVisibility(View.GONE);
        viewAnalysis.setVisibility(View.GONE);
        txtGenerals.setVisibility(View.GONE);
        recyclerGenerals.setVisibility(View.GONE);
        viewGenerals.setVisibility(View.GONE);
        mTxtCards.setVisibility(View.GONE);
        recyclerCards.setVisibility(View.GONE);
        viewCards.setVisibility(View.GONE);
    }
}
