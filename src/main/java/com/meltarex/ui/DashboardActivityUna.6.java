package com.meltarex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.meltarex.Fragment.AllTeacherTimeTableFragment;
import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.Fragment.StudentAttendanceCalendarFargment;
import com.meltarex.R;

import base.BaseActivity;
import app.model.DashboardItem;
import prefs.PreferenceHelper;
import util.AppUtils;
import utils.PermissionUtils;
import util.SessionPrefs;

/**
 * This dashboard turns a tapped tile into a screen, a web page, a dialog or a message. The result
 * depends on the tile's name and the signed-in user's role.
 */
public class DashboardActivityUna extends BaseActivity {

    /**
     * This must be set before openDashboardItem runs, because every role check calls
     * equalsIgnoreCase on it.
     */
    String userRole;

    /**
     * This holds the bus-tracking mode while the permission request is open. It is 0 until a
     * tracking tile sets 1 or 3.
     */
    private int dropPosition = 0;
    /**
     * This is passed unchanged to Contact Us under AppUtils.ACCOUNT, even when it is null.
     */
    private String contactInfo;

    /**
     * The order of the steps matters. First comes the title check, then entries that return at
     * once, then a chain for all roles. After that come two chains for staff roles, then a shared
     * chain, then the role chains, then the transport check, and finally one launch. A later match
     * overwrites nextIntent, but bundle entries put by an earlier match stay in place.
     */
    private void openDashboardItem(DashboardItem item)
    {
        Intent nextIntent = null;
        Bundle bundle = new Bundle();
        // This is read once per tap. When it is false, each leave entry shows the "not available"
        // toast instead of setting a screen, so nextIntent keeps whatever an earlier chain chose.
        final boolean IS_FEE_PAYMENT_ACTIVE = SessionPrefs.isFeePaymentActive(this);

        // Only this entry is matched on the title; every other entry is matched on the name. Both
        // must be non-null, or the call throws.
        if (item.getTitle().equalsIgnoreCase("Need Help")){
            shareViaWhatsApp();
            return;
        }
        else if (item.getName().equalsIgnoreCase("Toppers")){
            // Entries that return early here open the same way for every role. They skip all role
            // checks and the shared launch at the end.
            openPdf(SessionPrefs.getToppersUrl(this));
            return;
        } else if (item.getName().equalsIgnoreCase("Reports")){
            startActivity(new Intent(this, ReportsListingActivity.class));
            return;
        } else if (item.getName().equalsIgnoreCase("Management")) {
            openPdf(SessionPrefs.getManagementUrl(this));
            return;

        } else if (item.getName().equalsIgnoreCase("Year Planner")) {
            // The planner path is the base URL, "/YearPlanner/", the school code and ".pdf". With
            // code X1 it ends in "/YearPlanner/X1.pdf".
            openPdf(SessionPrefs.getBaseUrl(this)+"/YearPlanner/"+ SessionPrefs.getSchoolCode(this)+".pdf");
            return;

        }else if (item.getName().equalsIgnoreCase("Doctor room visit")) {

            nextIntent = new Intent(this, AdminDocRoomVisitActivity.class);

        } else if (item.getName().equalsIgnoreCase("Settings")) {
            nextIntent = new Intent(this, SettingsActivity.class);
            bundle.putString("extra_activity_from", "Settings");

        } else if (item.getName().equalsIgnoreCase("Books")){

            nextIntent = new Intent(this, SearchLibraryBookActivity.class);

        } else if (item.getName().equalsIgnoreCase("Student Library Card")){

            nextIntent = new Intent(this, BookHistoryActivity.class);
            bundle.putString("extra_activity_from", "Student Library Card");

        } else if (item.getName().equalsIgnoreCase("Outpasses")) {
            nextIntent = new Intent(this, AdminOutpassActivity.class);
            // Replacing the bundle drops any entries put earlier in this call. At this point there
            // are none.
            bundle = new Bundle();

        }else if (item.getName().equalsIgnoreCase("Substitution")){

           nextIntent = new Intent(this, SubstitutionActivity.class);

        }else if (item.getName().equalsIgnoreCase("Student Leaves")){
            // Teachers and the admin and Academic roles match this name again in their own chain,
            // with the same check and the same extra.
            if (IS_FEE_PAYMENT_ACTIVE) {
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
            }else
                Toast.makeText(this, getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

        } else if (item.getName().equalsIgnoreCase("Teacher Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE) {
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");
            }else
                Toast.makeText(this, getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

        } else if (item.getName().equalsIgnoreCase("Appointment")){
            nextIntent = new Intent(this, AppointmentListActivity.class);

        }


        // Role names are compared without regard to case. A null userRole throws here. The
        // Accounts and Administrative roles match none of the teacher, admin or student chains
        // below, so for them an unmatched name opens nothing and shows no "Coming soon".
        if (userRole.equalsIgnoreCase("Accounts") || userRole.equalsIgnoreCase("Administrative") || userRole.equalsIgnoreCase("admin")
                || userRole.equalsIgnoreCase("Academic") ) {

            if (item.getName().equalsIgnoreCase("Defaulters")){
                nextIntent = new Intent(this, DefaulterActivity.class);

            } else if (item.getName().equalsIgnoreCase("Fee Collection")){
                nextIntent = new Intent(this, CollectionActivity.class);

            } else if (item.getName().equalsIgnoreCase("Direct Payment")){
                nextIntent = new Intent(this, AllDirectPaymentListingActivity.class);

            } else if (item.getName().equalsIgnoreCase("Students")){
                nextIntent = new Intent(this, ClassStudentListActivity.class);

            } else if (item.getName().equalsIgnoreCase("Daily Fee Summary")){
                nextIntent = new Intent(this, DailyFeeSummaryActivity.class);

            } else if (item.getName().equalsIgnoreCase("Outpasses")) {
                nextIntent = new Intent(this, AdminOutpassActivity.class);
                bundle = new Bundle();

            }
            else if (item.getName().equalsIgnoreCase("Fee Details")){
                // When the "IsEasyFee" check is true, the easy-fee screen opens; otherwise the
                // standard fee details open. The parent Fee entry below branches on the same key.
                if(new PreferenceHelper().e(this, "IsEasyFee"))
                    nextIntent = new Intent(this,AdminEasyFeeDetailsActivity.class);
                else
                    nextIntent = new Intent(this,FeeDetailsActivity.class);
            }

            // This is a separate if, not part of the chain above, so every name is tested against
            // both chains. The two chains share no names, so at most one of them sets the screen.
            if (item.getName().equalsIgnoreCase("Calendar")) {
                nextIntent = new Intent(this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");

            } else if (item.getName().equalsIgnoreCase("Contact numbers")) {
                nextIntent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getName().equalsIgnoreCase("Contacts")) {
                nextIntent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getName().equalsIgnoreCase("Student Attendance")) {
                nextIntent = new Intent(this, AdminAttendanceActivity.class);
            } else if (item.getName().equalsIgnoreCase("Library")){
                nextIntent = new Intent(this, SearchLibraryBookActivity.class);

            } else if (item.getName().equalsIgnoreCase("About Us")) {
                nextIntent = new Intent(this, WebViewActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.name", "About Us");
                // The About page path is the base URL, "/AboutSchool/", the school code and
                // ".html"; code X1 gives a path ending in "/AboutSchool/X1.html". The same path is
                // built in three other branches, so all four must change together.
                nextIntent.putExtra(AppUtils.WEB_URL, SessionPrefs.getBaseUrl(this)+"/AboutSchool/"+ SessionPrefs.getSchoolCode(this)+".html");

            } else if (item.getName().equalsIgnoreCase("Online Schedule")){
                nextIntent = new Intent(this, OnlineScheduleActivity.class);

            }else if (item.getName().equalsIgnoreCase("Substitution")){

                nextIntent = new Intent(this, SubstitutionActivity.class);

            } else if (item.getName().equalsIgnoreCase("Facebook")){
                // This opens the page directly and sets no screen. The chains below still run for
                // this name.
                openFacebookPage();
            }else if (item.getName().equalsIgnoreCase("Doctor room visit")) {
                nextIntent = new Intent(this, AdminDocRoomVisitActivity.class);
            }else if (item.getName().equalsIgnoreCase("Day Book")) {
                nextIntent = new Intent(this, DayBookReportActivity.class);

            } else if (item.getName().equalsIgnoreCase("YouTube")){
                openWebsite();

            }
        }



        // This chain runs for every role, after the staff block above. A match here replaces any
        // screen chosen there. Only names not listed here fall through to the role chains and to
        // the transport check below.
        if (item.getName().equalsIgnoreCase("Profile")) {
            if (userRole.equalsIgnoreCase("parent"))
                nextIntent = new Intent(this, StudentProfileActivity.class);
            else
                nextIntent = new Intent(this, ProfileActivity.class);
        }else if (item.getName().equalsIgnoreCase("Messaging")) {
            nextIntent = new Intent(this, MessagingActivty.class);

        } else if (item.getName().equalsIgnoreCase("Admin Note")) {
            // no screen of its own; any screen chosen above is kept
        }
        else if (item.getName().equalsIgnoreCase("Gallery")) {
            nextIntent = new Intent(this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Gallery");

        } else if (item.getName().equalsIgnoreCase("Events")){
            nextIntent = new Intent(this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Gallery");

        } else if (item.getName().equalsIgnoreCase("Achievements")){
            nextIntent = new Intent(this, GalleryActivity.class);
            bundle.putString("extra_activity_from", "Achievements");

        } else if (item.getName().equalsIgnoreCase("Settings")) {
            nextIntent = new Intent(this, SettingsActivity.class);
            bundle.putString("extra_activity_from", "Settings");

        }
        else if (item.getName().equalsIgnoreCase("Teacher Attendance")){
            nextIntent = new Intent(this, TeacherAttendanceActivity.class);

        }else { if (userRole.equalsIgnoreCase("teacher")) {


            if (item.getName().equalsIgnoreCase("timetable")) {
                nextIntent = new Intent(this, TimeTableActivity.class);
                // Integer.parseInt throws NumberFormatException when the stored teacher id is null
                // or not numeric, and nothing here catches it. The same holds for every student
                // and class id parsed below.
                bundle.putInt("meltarex.intent.extra.TEACHER_ID", Integer.parseInt(SessionPrefs.getTeacherId(this)));

            } else if (item.getName().equalsIgnoreCase("Calendar")) {
                nextIntent = new Intent(this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");

            } else if (item.getName().equalsIgnoreCase("Outpasses")) {
                nextIntent = new Intent(this, AdminOutpassActivity.class);

            } else if (item.getName().equalsIgnoreCase("Inventory")){
                nextIntent = new Intent(this, InventoryActivity.class);

            } else if (item.getName().equalsIgnoreCase("Teachers Work")) {
                nextIntent = new Intent(this, ApproveWorkTabActivity.class);

            }else if (item.getName().equalsIgnoreCase("Notice")){
                nextIntent = new Intent(this, NoticeDashboardTabActivity.class);

            }else if (item.getName().equalsIgnoreCase("Performance")){

                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherPerformance");

            }else if (item.getName().equalsIgnoreCase("Tests")){

                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherPerformance");

            }else if (item.getName().equalsIgnoreCase("Class Performance")){

                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherPerformance");

            } else if (item.getName().equalsIgnoreCase("Study Videos")){
                bundle.putString("extra_activity_from", "Study Videos");
                nextIntent = new Intent(this, ClassListActivity.class);

            }
            else if (item.getName().equalsIgnoreCase("CTET Training")){
                // This reuses the "Study Videos" tag but opens a different screen from the Study
                // Videos entry.
                bundle.putString("extra_activity_from", "Study Videos");
                nextIntent = new Intent(this, CtetTrainingVideos.class);
            }
            else if (item.getName().equalsIgnoreCase("Study Links")) {
                bundle.putString("extra_activity_from", "Study Links");
                nextIntent = new Intent(this, ClassListActivity.class);

            } else if (item.getName().equalsIgnoreCase("Study Links")) {
                bundle.putString("extra_activity_from", "Study Links");
                nextIntent = new Intent(this, ClassListActivity.class);

            } else if (item.getName().equalsIgnoreCase("Contact numbers")) {
                nextIntent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getName().equalsIgnoreCase("Contacts")) {
                nextIntent = new Intent(this, ContactNumberTabActivity.class);

            } else if (item.getName().equalsIgnoreCase("Syllabus")) {
                nextIntent = new Intent(this, AdminNoticeActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Syllabus Summary");

            } else if (item.getName().equalsIgnoreCase("Downloads")) {
                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherDownload");

            }else if (item.getName().equalsIgnoreCase("Settings")) {
                nextIntent = new Intent(this, SettingsActivity.class);
                bundle.putString("extra_activity_from", "Settings");


            } else if (item.getName().equalsIgnoreCase("Notify")){
                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacher");

            }
            else if (item.getName().equalsIgnoreCase("Contact Us")) {
                nextIntent = new Intent(this, ContactUsActivity.class);
                bundle.putString("extra_activity_from", "Contact Us");
                bundle.putString(AppUtils.ACCOUNT, contactInfo);
            }
            else if (item.getName().equalsIgnoreCase("Planner")) {
                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "teacherDiary");

            } else if (item.getName().equalsIgnoreCase("Class Incharge")){
                nextIntent = new Intent(this, ClassListActivity.class);
                bundle.putString("extra_activity_from", "Classes");
                bundle.putBoolean("meltarex.intent.extra.is_class_incharge", true);

            }else if (item.getName().equalsIgnoreCase("Homework Summary")){

                nextIntent = new Intent(this, AdminHomeworkActivity.class);

            }else if (item.getName().equalsIgnoreCase("Homework")){

                nextIntent = new Intent(this, AdminHomeworkActivity.class);

            }  else if (item.getName().equalsIgnoreCase("Notice Summary")){

                nextIntent = new Intent(this, AdminNoticeActivity.class);

            } else if (item.getName().equalsIgnoreCase("Notices")) {

                nextIntent = new Intent(this, AdminNoticeActivity.class);

            }  else if (item.getName().equalsIgnoreCase("Attendance Summary")){

                nextIntent = new Intent(this, AdminAttendanceActivity.class);

            } else if (item.getName().equalsIgnoreCase("Attendance")){

                nextIntent = new Intent(this, AdminAttendanceActivity.class);

            } else if (item.getName().equalsIgnoreCase("Student Attendance")){

                nextIntent = new Intent(this, AdminAttendanceActivity.class);

            } else if (item.getName().equalsIgnoreCase("Warning Cards")) {
                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.card_type", "W");
                // The teacher id goes in as a String here, while Timetable puts an int in the
                // bundle under the same key. Each receiver must read the type its own caller puts.
                nextIntent.putExtra("meltarex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(this));
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");

            } else if (item.getName().equalsIgnoreCase("Appreciation Cards")) {
                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.card_type", "A");
                nextIntent.putExtra("meltarex.intent.extra.TEACHER_ID", SessionPrefs.getTeacherId(this));
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");

            } else if (item.getName().equalsIgnoreCase("Leave Form")){

                if (IS_FEE_PAYMENT_ACTIVE)
                nextIntent = new Intent(this, LeaveApplicationsActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            } else if (item.getName().equalsIgnoreCase("Leave Summary")){
            if (IS_FEE_PAYMENT_ACTIVE)
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
            else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            }else if (item.getName().equalsIgnoreCase("Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE)
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
            else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            }else if (item.getName().equalsIgnoreCase("Applied Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE)
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
            else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            }else if (item.getName().equalsIgnoreCase("Student Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE) {
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
            }else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            } else if (item.getName().equalsIgnoreCase("Teacher Leaves")){

            if (IS_FEE_PAYMENT_ACTIVE) {
                nextIntent = new Intent(this, LeaveSummaryActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");
            }else
                Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            } else if (item.getName().equalsIgnoreCase("About Us")) {
                nextIntent = new Intent(this, WebViewActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.name", "About Us");
                nextIntent.putExtra(AppUtils.WEB_URL, SessionPrefs.getBaseUrl(this)+"/AboutSchool/"+ SessionPrefs.getSchoolCode(this)+".html");

            }else if (item.getName().equalsIgnoreCase("Online Schedule")){
            nextIntent = new Intent(this, OnlineScheduleActivity.class);

            } else if (item.getName().equalsIgnoreCase("Test DB")) {

                try {
                    // The address is the base URL, the host, "/" and the database name, joined in
                    // that order. The check, the toast and the browser intent each rebuild it, so
                    // all three must keep the same form. URLUtil.isValidUrl rejects strings that
                    // lack a recognised scheme prefix.
                    if (!URLUtil.isValidUrl(SessionPrefs.getTestDbBaseUrl(this) + SessionPrefs.getTestDbHost(this) + "/" + SessionPrefs.getTestDbName(this))) {

                        Toast.makeText(this, "Not a valid link (" + SessionPrefs.getTestDbBaseUrl(this) + SessionPrefs.getTestDbHost(this) + "/" + SessionPrefs.getTestDbName(this) + ")", Toast.LENGTH_SHORT).show();
                    } else {

                        // ACTION_VIEW throws ActivityNotFoundException when no installed app can
                        // open the address. The catch below absorbs it.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SessionPrefs.getTestDbBaseUrl(this) + SessionPrefs.getTestDbHost(this) + "/" + SessionPrefs.getTestDbName(this)));
                        startActivity(browserIntent);
                    }
                } catch (Exception e) {
                    // Only the stack trace is printed, so a failure here ends the tap with no
                    // message and no screen.
                    e.printStackTrace();
                }

            }else if (item.getName().equalsIgnoreCase("Library")) {

                nextIntent = new Intent(this, SearchLibraryBookActivity.class);

            } else if (item.getName().equalsIgnoreCase("Facebook")){
                openFacebookPage();
            }else if (item.getName().equalsIgnoreCase("YouTube")){
                openWebsite();
            }else if (item.getName().equalsIgnoreCase("Web Login")){
                showInfoDialog();
            }else if (nextIntent==null){
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show(); }}
                else { if (userRole.equalsIgnoreCase("admin")||userRole.equalsIgnoreCase("Academic")) {
                if (item.getName().equalsIgnoreCase("Notice")) {
                    nextIntent = new Intent(this, NoticeTabActivity.class);
                    bundle.putBoolean("meltarex.intent.extra.IS_TEACHER_DASHBORAD", true);
                    // This starts at once and returns, so the entry never reaches the transport
                    // check or the shared launch. The flag travels in the bundle.
                    startActivity(nextIntent.putExtras(bundle));
                    return;

                } else if (item.getName().equalsIgnoreCase("Drivers")) {
                    nextIntent = new Intent(this, DriverListActivity.class);

                } else if (item.getName().equalsIgnoreCase("Web Login")){
                    showInfoDialog();

                } else if (item.getName().equalsIgnoreCase("Syllabus")) {
                    nextIntent = new Intent(this, SyllabusCoveredActivity.class);
                    // This is set on the intent, so a bundle entry with the same key would replace
                    // it at launch.
                    nextIntent.putExtra("extra_activity_from", "Admin");

                } else if (item.getName().equalsIgnoreCase("Directories")) {
                    nextIntent = new Intent(this, SearchDirectoryActivity.class);

                } else if (item.getName().equalsIgnoreCase("Buses")) {
                    nextIntent = new Intent(this, BusesActivity.class);

                } else if (item.getName().equalsIgnoreCase("Calendar")) {
                    nextIntent = new Intent(this, CalendarActivity.class);
                    bundle.putString("extra_activity_from", "Calendar");

                } else if (item.getName().equalsIgnoreCase("Classes")) {
                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "Classes");

                } else if (item.getName().equalsIgnoreCase("Timetable")) {
                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "Classes");

                } else if (item.getName().equalsIgnoreCase("Staff")) {
                    nextIntent = new Intent(this, StaffListActivity.class);


                } else if (item.getName().equalsIgnoreCase("Contact numbers")) {
                    nextIntent = new Intent(this, ContactNumberTabActivity.class);

                } else if (item.getName().equalsIgnoreCase("Syllabus Update")) {
                    nextIntent = new Intent(this, AdminNoticeActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Syllabus Summary");

                } else if (item.getName().equalsIgnoreCase("Syllabus Summary")) {
                    nextIntent = new Intent(this, AdminNoticeActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Syllabus Summary");

                } else if (item.getName().equalsIgnoreCase("Performance")) {

                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "TestAdmin");


                } else if (item.getName().equalsIgnoreCase("Downloads")) {

                    nextIntent = new Intent(this, ClassListActivity.class);
                    // This is put straight on the intent rather than in the bundle. It keeps its
                    // value at launch only because the bundle holds no "extra_activity_from" entry
                    // for this name.
                    nextIntent.putExtra("extra_activity_from", "fromAdminForDownload");

                } else if (item.getName().equalsIgnoreCase("Notify")) {
                    // nothing to open

                } else if (item.getName().equalsIgnoreCase("Contact Us")) {
                    nextIntent = new Intent(this, ContactUsActivity.class);
                    bundle.putString("extra_activity_from", "Contact Us");
                    bundle.putString(AppUtils.ACCOUNT, contactInfo);

                } else if (item.getName().equalsIgnoreCase("Homework")) {
                    nextIntent = new Intent(this, AdminHomeworkActivity.class);

                } else if (item.getName().equalsIgnoreCase("Attendance")) {
                    nextIntent = new Intent(this, AdminAttendanceActivity.class);

                } else if (item.getName().equalsIgnoreCase("Student Attendance")){
                    nextIntent = new Intent(this, AdminAttendanceActivity.class);

                } else if (item.getName().equalsIgnoreCase("Teacher Notice")) {

                    nextIntent = new Intent(this, AdminNoticeActivity.class);

                } else if (item.getName().equalsIgnoreCase("Notices")) {
                    nextIntent = new Intent(this, AdminNoticeActivity.class);

                } else if (item.getName().equalsIgnoreCase("Teacher Notices")) {

                    nextIntent = new Intent(this, AdminNoticeActivity.class);

                }else if (item.getName().equalsIgnoreCase("Planner Summary")) {

                    nextIntent = new Intent(this, AdminNoticeActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Planner Summary");

                }
                else if (item.getName().equalsIgnoreCase("Teacher Attendance")){
                    nextIntent = new Intent(this, TeacherAttendanceActivity.class);

                } else if (item.getName().equalsIgnoreCase("Warning Cards")) {
                    nextIntent = new Intent(this, AdminWaningCardActivity.class);

                } else if (item.getName().equalsIgnoreCase("Students Warning Cards")) {
                    nextIntent = new Intent(this, AdminWaningCardActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.card_type", "W");

                } else if (item.getName().equalsIgnoreCase("Students Appreciation Cards")) {

                    nextIntent = new Intent(this, AdminWaningCardActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.card_type", "A");

                } else if (item.getName().equalsIgnoreCase("Leave Summary")){
                if (IS_FEE_PAYMENT_ACTIVE)
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                }else if (item.getName().equalsIgnoreCase("Planner")){

                    nextIntent = new Intent(this, AdminNoticeActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Planner Summary");

                }else if (item.getName().equalsIgnoreCase("Leaves")){

                if (IS_FEE_PAYMENT_ACTIVE)
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                }else if (item.getName().equalsIgnoreCase("Applied Leaves")){

                if (IS_FEE_PAYMENT_ACTIVE)
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                }else if (item.getName().equalsIgnoreCase("Student Leaves")){

                if (IS_FEE_PAYMENT_ACTIVE) {
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
                }else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                }else if (item.getName().equalsIgnoreCase("Teacher Leaves")){

                if (IS_FEE_PAYMENT_ACTIVE) {
                    nextIntent = new Intent(this, LeaveSummaryActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Teacher");
                }else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

                } else if (item.getName().equalsIgnoreCase("Tests")) {
                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "TestAdmin");

                } else if (item.getName().equalsIgnoreCase("Class Performance")) {

                    nextIntent = new Intent(this, ClassListActivity.class);
                    bundle.putString("extra_activity_from", "TestAdmin");

                }else if (item.getName().equalsIgnoreCase("Teachers Appreciation Cards")) {

                    nextIntent = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                    bundle.putString("meltarex.intent.extra.card_type", "A");

                }else if (item.getName().equalsIgnoreCase("Teachers Warning Cards")) {

                    nextIntent = new Intent(this, TeacherWarningAppreciationCardActivity.class);
                    bundle.putString("meltarex.intent.extra.card_type", "W");

                } else if (item.getName().equalsIgnoreCase("Study Videos")) {
                    bundle.putString("extra_activity_from", "AdminVideos");
                    nextIntent = new Intent(this, ClassListActivity.class);

                } else if (item.getName().equalsIgnoreCase("Study Links")) {
                    bundle.putString("extra_activity_from", "AdminLinks");
                    nextIntent = new Intent(this, ClassListActivity.class);

                } else if (item.getName().equalsIgnoreCase("About Us")) {
                    nextIntent = new Intent(this, WebViewActivity.class);
                    nextIntent.putExtra("meltarex.intent.extra.name", "About Us");
                    nextIntent.putExtra(AppUtils.WEB_URL, SessionPrefs.getBaseUrl(this) + "/AboutSchool/" + SessionPrefs.getSchoolCode(this) + ".html");

                } else if (item.getName().equalsIgnoreCase("Online Schedule")) {
                    nextIntent = new Intent(this, OnlineScheduleActivity.class);

                }else if (item.getName().equalsIgnoreCase("Appointment")){
                    nextIntent = new Intent(this, AppointmentListActivity.class);

                } else if (item.getName().equalsIgnoreCase("Birthdays")){
                    nextIntent = new Intent(this, BirthdayListActivity.class);

                }
                else if (item.getName().equalsIgnoreCase("Facebook")) {
                openFacebookPage();

                }
                else if (item.getName().equalsIgnoreCase("YouTube")) {
                openWebsite();

                } else if (nextIntent == null) {
                    // For admin and Academic, items matched in the staff block above, such as
                    // "Defaulters", arrive here with a screen set and skip the toast.
                    Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();
                }
            }
        else { if (userRole.equalsIgnoreCase("student")||userRole.equalsIgnoreCase("parent")) {

            if (item.getName().equalsIgnoreCase("Calendar")) {
                nextIntent = new Intent(this, CalendarActivity.class);
                bundle.putString("extra_activity_from", "Calendar");

            } else if (item.getName().equalsIgnoreCase("Assessment")) {
                // nothing to open

            } else if (item.getName().equalsIgnoreCase("Homework")) {

                nextIntent = new Intent(this, ParentHomeworkNoticeActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("meltarex.intent.extra.REPORT_TYPE", "DUE");
                bundle.putString("extra_activity_from", "Homework");

            } else if (item.getName().equalsIgnoreCase("Notice")) {

                nextIntent = new Intent(this, ParentHomeworkNoticeActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("meltarex.intent.extra.REPORT_TYPE", "PENDING");
                bundle.putString("extra_activity_from", "Notice");

            } else if (item.getName().equalsIgnoreCase("Study Videos")) {

                nextIntent = new Intent(this, VideoSubjectActivity.class);
                bundle.putString("extra_activity_from", "Videos");

            } else if (item.getName().equalsIgnoreCase("Study Links")) {
                bundle.putString("extra_activity_from", "Links");

                nextIntent = new Intent(this, VideoSubjectActivity.class);

            }else if (item.getName().equalsIgnoreCase("trackingonline")) {

                if(!PermissionUtils.hasPermission(this,PermissionUtils.REQUIRED_PERMISSION)) {
                    // The mode is stored in the field before the permission request. It matches
                    // the value that the granted path passes to openBusTracking.
                    dropPosition = 3;
                    requestCallPermission();
                }else openBusTracking(3);

            } else if (item.getName().equalsIgnoreCase("Timetable")){

                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", AllTeacherTimeTableFragment.fragmentTag);
                // The class id is passed as the stored String here. The Syllabus entry below
                // parses it to an int under the same key.
                nextIntent.putExtra("meltarex.intent.extra.CLASS_ID", SessionPrefs.getClassId(this));

            }
            else if (item.getName().equalsIgnoreCase("Pick & Drop Setting")) {

                if(!PermissionUtils.hasPermission(this,PermissionUtils.REQUIRED_PERMISSION)) {
                    // Pick & Drop uses mode 1, while both tracking entries use 3. The stored value
                    // always equals what openBusTracking would get if the permission were already
                    // held.
                    dropPosition = 1;
                    requestCallPermission();
                }else openBusTracking(1);


            } else if (item.getName().equalsIgnoreCase("Tracking")) {

                if(!PermissionUtils.hasPermission(this,PermissionUtils.REQUIRED_PERMISSION)) {
                    dropPosition = 3;
                    requestCallPermission();
                }else openBusTracking(3);


            } else if (item.getName().equalsIgnoreCase("Syllabus")) {
                nextIntent = new Intent(this, SyllabusCoveredActivity.class);
                bundle.putInt("meltarex.intent.extra.CLASS_ID", Integer.parseInt(SessionPrefs.getClassId(this)));

            } else if (item.getName().equalsIgnoreCase("Performance")) {
                nextIntent = new Intent(this, PerformanceActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("extra_activity_from", "ParentPerformance_1");

            } else if (item.getName().equalsIgnoreCase("Tests")) {
                nextIntent = new Intent(this, PerformanceActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("extra_activity_from", "ParentPerformance_1");

            } else if (item.getName().equalsIgnoreCase("Notices")) {
                // nothing to open

            } else if (item.getName().equalsIgnoreCase("Results")) {
                nextIntent = new Intent(this, PerformanceActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("extra_activity_from", "ParentPerformance_1");

            } else if (item.getName().equalsIgnoreCase("Exam Results")) {
                nextIntent = new Intent(this, ParentPerformanceActivity.class);
                bundle.putInt("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                bundle.putString("extra_activity_from", "ParentPerformance_1");

            } else if (item.getName().equalsIgnoreCase("Settings")) {
                nextIntent = new Intent(this, SettingsActivity.class);
                bundle.putString("extra_activity_from", "Settings");

            }
            else if (item.getName().equalsIgnoreCase("Fee")) {

                if(new PreferenceHelper().e(this, "IsEasyFee"))
                    nextIntent = new Intent(this,ParentEasyFeeDetailsActivity.class);
                else
                    nextIntent = new Intent(this,FeePaymentActivity.class);

            }else if (item.getName().equalsIgnoreCase("Fee Payment")){
                // This opens outside the app and sets no screen, so the final launch does nothing
                // for it.
                openExternalLink();

            }else if (item.getName().equalsIgnoreCase("Contact Us")){
                nextIntent = new Intent(this, ContactUsActivity.class);
                bundle.putString("extra_activity_from", "Contact Us");
                bundle.putString(AppUtils.ACCOUNT, contactInfo);

            } else if (item.getName().equalsIgnoreCase("Communication")){
                // nothing to open

            }else if (item.getName().equalsIgnoreCase("Downloads")){
                nextIntent = new Intent(this, DownloadsActivity.class);

            }else if (item.getName().equalsIgnoreCase("Attendance")){

                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", StudentAttendanceCalendarFargment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this)));
                nextIntent.putExtra("meltarex.intent.extra.name", "Attendance");
            } else if (item.getName().equalsIgnoreCase("Leave Form")){

                if (IS_FEE_PAYMENT_ACTIVE)
                    nextIntent = new Intent(this, LeaveApplicationsActivity.class);
                else
                    Toast.makeText(this,getString(R.string.this_feature_not_available),Toast.LENGTH_SHORT).show();

            } else if (item.getName().equalsIgnoreCase("Warning Cards")) {
                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.card_type", "W");
                // The student id goes in as a String here, while Attendance, Homework and Notice
                // put an int under the same key.
                nextIntent.putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this));
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");

            }else if (item.getName().equalsIgnoreCase("Appreciation Cards")) {
                nextIntent = new Intent(this, FragmentHolderActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG);
                nextIntent.putExtra("meltarex.intent.extra.STUDENT_ID", SessionPrefs.getStudentId(this));
                nextIntent.putExtra("meltarex.intent.extra.card_type", "A");
                nextIntent.putExtra("meltarex.intent.extra.CALL_FROM", "Student");
            }else if (item.getName().equalsIgnoreCase("Outpass")){
                nextIntent = new Intent(this, OutpassActivity.class);

            }else if (item.getName().equalsIgnoreCase("Library")){

                nextIntent = new Intent(this, LibraryActivity.class);

            } else if (item.getName().equalsIgnoreCase("Online Schedule")){

                nextIntent = new Intent(this, OnlineScheduleActivity.class);

            } else if (item.getName().equalsIgnoreCase("About Us")) {
                nextIntent = new Intent(this, WebViewActivity.class);
                nextIntent.putExtra("meltarex.intent.extra.name", "About Us");
                nextIntent.putExtra(AppUtils.WEB_URL, SessionPrefs.getBaseUrl(this)+"/AboutSchool/"+ SessionPrefs.getSchoolCode(this)+".html");

            } else if (item.getName().equalsIgnoreCase("Facebook")) {
                openFacebookPage();

            }
            else if (item.getName().equalsIgnoreCase("YouTube")) {
                openWebsite();
            }
            else if (item.getName().equalsIgnoreCase("Appointment")) {
                nextIntent = new Intent(this, AppointmentListActivity.class);

            } else if (item.getName().equalsIgnoreCase("Web Login")){
                showInfoDialog();

            }else if (item.getName().equalsIgnoreCase("Activities")) {
                // This screen is started directly, with an int student id and without the shared
                // bundle. nextIntent stays null, so the final launch does nothing for this entry.
                startActivity(new Intent(this, StudentEventsActivity.class).
                        putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this))));

            }else if (item.getName().equalsIgnoreCase("Health Info")) {
                startActivity(new Intent(this, HealthInfoActivity.class).
                        putExtra("meltarex.intent.extra.STUDENT_ID", Integer.parseInt(SessionPrefs.getStudentId(this))));

            }else if (item.getName().equalsIgnoreCase("Planner")) {
                bundle.putInt("meltarex.intent.extra.CLASS_ID", Integer.parseInt(SessionPrefs.getClassId(this)));
                nextIntent = new Intent(this, DiaryActivity.class);

            }else if (item.getName().equalsIgnoreCase("Documents")){
                nextIntent = new Intent(this, DocumentUploadActivity.class);

            } else if (nextIntent == null)
                Toast.makeText(this, "Coming soon", Toast.LENGTH_SHORT).show();

        }
            }
        }

            // This sits in the fall-through of the shared chain, so it runs only for names that
            // chain did not claim. It adds Drivers and Buses for the transportIncharge and
            // Administrative roles, which none of the role chains above handle.
            if (userRole.equalsIgnoreCase("transportIncharge") || userRole.equalsIgnoreCase("Administrative")) {
                if (item.getName().equalsIgnoreCase("Drivers")) {
                    nextIntent = new Intent(this, DriverListActivity.class);
                } else if (item.getName().equalsIgnoreCase("Buses")) {
                    nextIntent = new Intent(this, BusesActivity.class);
                }
            }

                }

            // This is the one shared launch point. Bundle entries are merged into the intent's
            // extras here, so a key set both on the intent and in the bundle ends up with the
            // bundle's value. Nothing starts when every chain left nextIntent null, as after a
            // "not available" toast, a permission request, a dialog or an external link.
            if (nextIntent != null)
            startActivity(nextIntent.putExtras(bundle));

    }

}
