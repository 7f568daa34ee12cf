package com.meltarex.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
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

/**
 * Dashboard screen that fills several grids of DashboardItem tiles. Which tiles appear, and in
 * what order, depends on whether the admin or teacher loader runs and on flags and strings stored
 * in SessionPrefs.
 */
public class DashboardActivityUna extends BaseActivity {
    private DashboardSectionAdapter adminMainAdapter;
    private DashboardSectionAdapter analysisAdapter;
    private DashboardAdapter feesAdapter;
    private DashboardSectionAdapter secondSectionAdapter;
    private DashboardSectionAdapter fourthSectionAdapter;
    private DashboardSectionAdapter cardsAdapter;
    /**
     * Shared scratch list. Each section assigns a fresh ArrayList before filling it, so a list
     * already handed to one adapter is not altered while the next section is built.
     */
    private ArrayList<DashboardItem> menuItems;
    private ContentResolver contentResolver;

    @BindView(R.id.recyclerGenerals) RecyclerView recyclerGenerals;
    @BindView(R.id.recyclerAnalysis) RecyclerView recyclerAnalysis;
    @BindView(R.id.recyclerCards) RecyclerView recyclerCards;
    @BindView(R.id.mRecyclerMainModule) RecyclerView mRecyclerMainModule;
    @BindView(R.id.txtDailyAnalysis) TextView txtDailyAnalysis;
    @BindView(R.id.viewAnalysis) View viewAnalysis;
    @BindView(R.id.mTxtCards) TextView mTxtCards;
    @BindView(R.id.mTxtTitle) TextView mTxtTitle;
    @BindView(R.id.btnMessages) Button btnMessages;
    @BindView(R.id.layoutChatAdmin) RelativeLayout layoutChatAdmin;
    @BindView(R.id.layoutWc) RelativeLayout layoutWc;
    @BindView(R.id.layoutMessages) RelativeLayout layoutMessages;

    /**
     * Builds the admin layout: the main module grid, the cards and the general grid, with the
     * daily analysis section hidden. An exception at any step is caught below, so sections bound
     * before it stay in place and later ones are not built.
     */
    private void loadAdminModules() {

        layoutWc.setVisibility(View.GONE);
        // The rounded notification background moves from the button to its container. These two
        // calls belong together so the shape is drawn once.
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(this, R.drawable.rounded_corners_notifications));


        Cursor cursor = null;
        try {
            // Selects the rows whose dbCon equals the session value. The finally block closes the
            // cursor on every path, including when a later step throws.
            cursor = contentResolver.query(ContentContract.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{SessionPrefs.getDbCon(this)}, null, null);
            menuItems = new ArrayList<>();


            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework"));
            menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Teacher Notices"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Planner"));
            menuItems.add(new DashboardItem(R.drawable.ic_health, "Doctor room visit"));
            menuItems.add(new DashboardItem(R.drawable.ic_daybook, "Day Book"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Student Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Teacher Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
            menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
            menuItems.add(new DashboardItem(R.drawable.ic_gift, "Birthdays"));
            // Optional tiles are appended in the order of these checks, so their grid position
            // follows this sequence. A false flag leaves the tile out and the following tiles move
            // up.
            if (SessionPrefs.isAppointmentEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
            }
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Directories"));
            if (SessionPrefs.isYearPlannerEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
            }
            // TextUtils.isEmpty counts both null and "" as absent, so an unset preference hides
            // the tile.
            if (!TextUtils.isEmpty(SessionPrefs.getToppers(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getManagement(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
            }
            if (SessionPrefs.isWebLoginEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
            }

            if (!TextUtils.isEmpty(SessionPrefs.getFacebook(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getYoutube(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getAboutUs(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
            }

            adminMainAdapter.setItems(menuItems);
            adminMainAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(adminMainAdapter);

            // Admins get no daily analysis grid, and its heading and divider are hidden with it.
            recyclerAnalysis.setVisibility(View.GONE);
            txtDailyAnalysis.setVisibility(View.GONE);
            viewAnalysis.setVisibility(View.GONE);

            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Buses"));
            menuItems.add(new DashboardItem(R.drawable.ic_driver_color, "Drivers"));

            menuItems = new ArrayList<>();
            mTxtCards.setText(Html.fromHtml("CARDS"));
            // Only the student cards carry a count from getCountByName. The teacher cards are
            // built without one.
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Students Appreciation Cards",
                    getCountByName("ACards")));

            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Students Warning Cards",
                    getCountByName("WCards")));
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Teachers Warning Cards"));
            cardsAdapter.setItems(menuItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);

            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_class_color, "Classes"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_color, "Staff"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Class Performance"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Substitution"));
            menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
            if (SessionPrefs.isNeedHelpEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
            }
            menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
            // The topic string is the session prefix plus "_SCHOOL". For example, a prefix of
            // "abc" gives "abc_SCHOOL". The teacher loader uses the same string.
            FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getTopicPrefix(this) + "_SCHOOL");
            fourthSectionAdapter.setItems(menuItems);
            fourthSectionAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(fourthSectionAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }

    /**
     * The chat admin entry follows its SessionPrefs flag. The messages layout is hidden in both
     * cases before badge counts are updated.
     */
    private void showChatAdminLayout() {
        if (SessionPrefs.isChatAdminEnabled(this))
            layoutChatAdmin.setVisibility(View.VISIBLE);
        else
            layoutChatAdmin.setVisibility(View.GONE);

        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }

    /**
     * Replaces feesAdapter's items with the fixed fee menu. It does not attach the adapter to any
     * RecyclerView itself.
     */
    private void loadFeesMenu() {
        menuItems = new ArrayList<>();
        menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Collection"));
        menuItems.add(new DashboardItem(R.drawable.ic_defaulters_color, "Defaulters"));
        menuItems.add(new DashboardItem(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
        menuItems.add(new DashboardItem(R.drawable.ic_fees_details_color, "Fee Details"));
        menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));
        feesAdapter.setItems(menuItems);
        feesAdapter.notifyDataSetChanged();
    }

    /**
     * Applies the same rule as showChatAdminLayout: chat admin shown only when enabled, messages
     * layout always hidden, then badges updated.
     */
    private void refreshChatLayout() {
        if (SessionPrefs.isChatAdminEnabled(this))
            layoutChatAdmin.setVisibility(View.VISIBLE);
        else
            layoutChatAdmin.setVisibility(View.GONE);

        layoutMessages.setVisibility(View.GONE);
        updateBadgeCounts();
    }

    /**
     * Builds the teacher layout: a main grid whose fee tiles depend on the matching school row,
     * then the analysis grid, the general grid and the cards.
     */
    private void loadTeacherModules() {
        layoutWc.setVisibility(View.GONE);
        btnMessages.setBackground(null);
        layoutMessages.setBackground(AppUtils.getDrawable(this, R.drawable.rounded_corners_notifications));
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(ContentContract.CONTENT_URI,
                    new String[]{"dbCon", "isFee", "is_principal_note", "is_Ext_attandance", "name"},
                    "dbCon =? ",
                    new String[]{SessionPrefs.getDbCon(this)}, null, null);
            menuItems = new ArrayList<DashboardItem>();
            menuItems.add(new DashboardItem(R.drawable.ic_class_color, "Classes"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Timetable"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_color, "Staff"));
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Students"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus"));
            menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Calendar"));
            menuItems.add(new DashboardItem(R.drawable.ic_driver_color, "Drivers"));
            menuItems.add(new DashboardItem(R.drawable.ic_contact_color, "Contacts"));
            menuItems.add(new DashboardItem(R.drawable.ic_time_table_color, "Online Schedule"));

            // A null cursor or no matching row leaves the title unchanged and adds no fee tiles.
            // The remaining tiles are still added.
            if (null != cursor && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent.
                // The catch then skips every section below, so none of them is bound.
                mTxtTitle.setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
                mTxtTitle.setSelected(true);
                int isFee = cursor.getInt(cursor.getColumnIndexOrThrow("isFee"));

                // Only an isFee value of exactly 1 adds the four fee tiles; 0 or any other value
                // adds none. When added, they sit between Online Schedule and Reports.
                if (isFee == 1) {
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_collection_color, "Fee Collection"));
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_summary_color, "Daily Fee Summary"));
                    menuItems.add(new DashboardItem(R.drawable.ic_fees_details_color, "Fee Details"));
                    menuItems.add(new DashboardItem(R.drawable.ic_defaulters_color, "Defaulters"));
                }

            }


            // Tiles from here on are added whether or not a school row was found.
            menuItems.add(new DashboardItem(R.drawable.ic_reports, "Reports"));

            menuItems.add(new DashboardItem(R.drawable.ic_direct_debit, "Direct Payment"));
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Directories"));
            menuItems.add(new DashboardItem(R.drawable.ic_outpass_color, "Outpasses"));
            menuItems.add(new DashboardItem(R.drawable.ic_gift, "Birthdays"));
            if (SessionPrefs.isAppointmentEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_appointment, "Appointment"));
            }
            // Library appears only in the teacher grid; the admin loader never adds it.
            if (SessionPrefs.isLibraryEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_library, "Library"));
            }

            if (SessionPrefs.isYearPlannerEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_calendar_color, "Year Planner"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getToppers(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_topper, "Toppers"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getManagement(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_principals, "Management"));
            }
            if (SessionPrefs.isWebLoginEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_student_portal, "Web Login"));
            }

            if (!TextUtils.isEmpty(SessionPrefs.getFacebook(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_facebook, "Facebook"));
            }
            if (!TextUtils.isEmpty(SessionPrefs.getYoutube(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_youtube, "YouTube"));
            }

            if (!TextUtils.isEmpty(SessionPrefs.getAboutUs(this))) {
                menuItems.add(new DashboardItem(R.drawable.ic_about, "About Us"));
            }

            secondSectionAdapter.setItems(menuItems);
            secondSectionAdapter.notifyDataSetChanged();
            mRecyclerMainModule.setAdapter(secondSectionAdapter);


            // This analysis grid is filled only for teachers. The admin loader hides the same
            // section.
            menuItems = new ArrayList<DashboardItem>();
            menuItems.add(new DashboardItem(R.drawable.ic_student_attendance_color, "Student Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_teacher_attendance, "Teacher Attendance"));
            menuItems.add(new DashboardItem(R.drawable.ic_homework_color, "Homework"));
            menuItems.add(new DashboardItem(R.drawable.ic_syllabus_color, "Syllabus Summary"));
            menuItems.add(new DashboardItem(R.drawable.ic_notice_color, "Teacher Notices"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Student Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_leave_color, "Teacher Leaves"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Class Performance"));
            menuItems.add(new DashboardItem(R.drawable.ic_result, "Substitution"));
            menuItems.add(new DashboardItem(R.drawable.ic_diary_color, "Planner"));
            menuItems.add(new DashboardItem(R.drawable.ic_health, "Doctor room visit"));
            menuItems.add(new DashboardItem(R.drawable.ic_daybook, "Day Book"));

            analysisAdapter.setItems(menuItems);
            analysisAdapter.notifyDataSetChanged();
            recyclerAnalysis.setAdapter(analysisAdapter);

            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_video_color, "Study Videos"));
            menuItems.add(new DashboardItem(R.drawable.ic_gallery_color, "Gallery", getCountByName("Events")));
            menuItems.add(new DashboardItem(R.drawable.ic_study_links, "Study Links"));
            menuItems.add(new DashboardItem(R.drawable.ic_achievements_color, "Achievements", getCountByName("Achievements")));
            menuItems.add(new DashboardItem(R.drawable.ic_download_color_new, "Downloads", getCountByName("Downloads")));
            menuItems.add(new DashboardItem(R.drawable.ic_bus_color, "Buses"));
            if (SessionPrefs.isNeedHelpEnabled(this)) {
                menuItems.add(new DashboardItem(R.drawable.ic_help, "Need Help"));
            }
            menuItems.add(new DashboardItem(R.drawable.ic_settings_color, "Settings"));

            FirebaseMessaging.getInstance().subscribeToTopic(SessionPrefs.getTopicPrefix(this) + "_SCHOOL");
            fourthSectionAdapter.setItems(menuItems);
            fourthSectionAdapter.notifyDataSetChanged();
            recyclerGenerals.setAdapter(fourthSectionAdapter);
            mTxtCards.setText(Html.fromHtml("CARDS"));
            // A new list is started here because the previous one now belongs to
            // fourthSectionAdapter.
            menuItems = new ArrayList<>();
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Students Appreciation Cards", getCountByName("ACards")));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Students Warning Cards", getCountByName("WCards")));
            menuItems.add(new DashboardItem(R.drawable.ic_appreciation_color, "Teachers Appreciation Cards"));
            menuItems.add(new DashboardItem(R.drawable.ic_warning, "Teachers Warning Cards"));
            cardsAdapter.setItems(menuItems);
            cardsAdapter.notifyDataSetChanged();
            recyclerCards.setAdapter(cardsAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }
    }
}
