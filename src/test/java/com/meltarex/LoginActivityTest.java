/*
 * Exercises LoginActivity: login through one or two server steps, routing each role to its screen,
 * a saved session going straight to its screen, form validation, help links and launches from a
 * tapped push. login fills the form, taps Login and idles the main looper. started waits for the
 * resulting intent. The session is then checked through SessionPrefs. The routing tests are table
 * driven, and each row clears the session and starts a fresh activity so that no state carries
 * over between rows.
 */
package com.meltarex;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltarex.ui.DashboardActivity;
import com.meltarex.ui.DashboardActivityUna;
import com.meltarex.ui.DriverDashboardActivity;
import com.meltarex.ui.ForgotPasswordActivity;
import com.meltarex.ui.KidsActivity;
import com.meltarex.ui.NotificationActivity;
import com.meltarex.ui.SchoolActivity;
import com.meltarex.ui.SubmitQueryActivityNew;
import com.meltarex.ui.TeacherWardActivity;
import com.meltarex.ui.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;
import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends ServerTest {

    /** The app's start: the launcher opens the login screen. */
    private LoginActivity start(Intent intent) {
        // setup() runs the activity through onResume, so work done on resume, such as storing the
        // FCM token, has already happened when this returns.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private LoginActivity start() {
        return start(new Intent(context, LoginActivity.class));
    }

    /** Types the credentials, ticks the terms (if asked) and taps Login. */
    private static void login(LoginActivity activity, String username, String password, boolean terms) {
        ((EditText) activity.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(password);
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(terms);
        activity.findViewById(R.id.btnLogin).performClick();
        // Idling runs what the click posted, such as validation toasts, but server answers arrive
        // later, which is why callers wait with started or waitFor.
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Waits for the screen the login starts. */
    private Intent started(LoginActivity activity) throws Exception {
        // Polling with peek leaves the intent in place; get then takes it, so a later call returns
        // the next started screen or null.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, String userType, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // A null userType also passes when the extra is absent, which the role table relies on for
        // screens that get no USER_TYPE.
        assertEquals(userType, started.getStringExtra("meltarex.intent.extra.USER_TYPE"));
    }

    @Test
    public void aStaffMemberLogsInThroughBothStepsToTheTeachersDashboard() throws Exception {
        LoginActivity activity = start();
        login(activity, "anita", "anita@123", true);

        Intent started = started(activity);
        assertScreen(DashboardActivityUna.class, "teacher", started);
        // A staff login must carry the approval flag into the dashboard and close the login screen
        // behind it.
        assertTrue(started.getBooleanExtra("meltarex.intent.extra.CAN_APPROVE_WORK", false));
        assertTrue(activity.isFinishing());
        assertTrue(SessionPrefs.isLoggedIn(context));
        assertEquals("UT-1-MGS", SessionPrefs.getUserToken(context));
        assertEquals("school1", SessionPrefs.getDbCon(context));
        // The FCM token that onResume stored goes to the server with the second step.
        JsonObject device = server.data().getAsJsonArray("Devices").get(0).getAsJsonObject();
        // The second step registers the device: a Devices record with user id 1 and the same FCM
        // token SessionPrefs holds.
        assertEquals("1", device.get("UserId").getAsString());
        assertEquals(SessionPrefs.getFcmToken(context), device.get("FCMToken").getAsString());
        assertTrue(device.get("FCMToken").getAsString().startsWith("fcm-"));
    }

    @Test
    public void eachAccountIsRoutedByItsLoginAnswers() throws Exception {
        // Step 1 alone: the school picker, the parent's kids; a student is refused.
        Object[][] firstStep = {
                {"director", "director@900", SchoolActivity.class},
                {"menon.parent", "parent@501", KidsActivity.class},
                {"asha", "asha@101", null},
        };
        for (Object[] row : firstStep) {
            SessionPrefs.clearSession(context);
            LoginActivity activity = start();
            login(activity, (String) row[0], (String) row[1], true);
            // A null screen marks a refused account. It gets a toast, the latest dialog is no
            // longer showing, no session is kept and no screen is started.
            if (row[2] == null) {
                waitFor(() -> "You are not authenticate to login in app.".equals(ShadowToast.getTextOfLatestToast()));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
                assertFalse(SessionPrefs.isLoggedIn(context));
                assertNull(shadowOf(activity).getNextStartedActivity());
            } else {
                assertEquals(((Class<?>) row[2]).getName(), started(activity).getComponent().getClassName());
                assertTrue(SessionPrefs.isLoggedIn(context));
            }
        }
        // Both steps: a teacher who is also a parent sees the wards; Academic staff work as admin 1.
        SessionPrefs.clearSession(context);
        LoginActivity ward = start();
        login(ward, "sunil", "sunil@61", true);
        assertEquals(TeacherWardActivity.class.getName(), started(ward).getComponent().getClassName());

        SessionPrefs.clearSession(context);
        LoginActivity academic = start();
        login(academic, "kiran", "kiran@60", true);
        assertScreen(DashboardActivityUna.class, "Academic", started(academic));
        // An Academic login is stored as user type 1 with user id "1", the ids the admin screens
        // use.
        assertEquals(1, SessionPrefs.getUserTypeId(context));
        assertEquals("1", SessionPrefs.getUserId(context));
    }

    @Test
    public void aLoggedInStartGoesStraightToTheRolesScreen() throws Exception {
        // role, has wards / students, screen, USER_TYPE
        Object[][] roles = {
                {0, false, SchoolActivity.class, null},
                {1, false, DashboardActivityUna.class, "admin"},
                {2, false, KidsActivity.class, null},
                {2, true, TeacherWardActivity.class, null},
                {3, false, DashboardActivityUna.class, "teacher"},
                {3, true, TeacherWardActivity.class, null},
                {4, false, DriverDashboardActivity.class, null},
                {5, false, DashboardActivity.class, "student"},
                {6, false, DashboardActivity.class, "transportIncharge"},
                {7, false, DashboardActivity.class, "events"},
                {8, false, DashboardActivity.class, "Accounts"},
                {9, false, DashboardActivityUna.class, "Academic"},
                {10, false, DashboardActivityUna.class, "Administrative"},
                {12, false, DashboardActivityUna.class, "Reception"},
                {13, false, DashboardActivityUna.class, "Library"},
                {17, false, DashboardActivityUna.class, "Doctor"},
        };
        for (Object[] row : roles) {
            SessionPrefs.clearSession(context);
            // Only the saved flags are set here and no credentials are typed, so routing must come
            // from the session alone.
            session("LoggedIn", true);
            session("RoleId", row[0]);
            session("CanApprove", true);
            // Roles 2 and 3 with a StudentsInfo entry go to TeacherWardActivity instead of their
            // usual screen.
            if ((Boolean) row[1]) {
                session("HasStudentsInfo", true);
                session("StudentsInfo", "[{\"StudentId\":101}]");
            }
            LoginActivity activity = start();
            // The started intent is read right after setup without waiting, so routing a saved
            // session must happen during create or resume.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertScreen((Class<?>) row[2], (String) row[3], started);
            // The admin and teacher dashboards must carry the CanApprove session flag as
            // CAN_APPROVE_WORK.
            if ("admin".equals(row[3]) || "teacher".equals(row[3])) {
                assertTrue(started.getBooleanExtra("meltarex.intent.extra.CAN_APPROVE_WORK", false));
            }
            assertTrue(activity.isFinishing());
            // Exactly one screen is started for each role; a second read returns null.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // A role the app doesn't know: refused, and the session is forgotten.
        SessionPrefs.clearSession(context);
        session("LoggedIn", true);
        // Role 11 is not in the table. It is refused with a toast, the screen stays open and the
        // saved session is cleared.
        session("RoleId", 11);
        LoginActivity activity = start();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("You are not authenticate to login in app", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(SessionPrefs.isLoggedIn(context));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = start();
        login(activity, "anita", "wrong", true);
        waitFor(() -> "Invalid username or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(SessionPrefs.isLoggedIn(context));
    }

    @Test
    public void emptyFieldsAndUntickedTermsAreRefused() throws Exception {
        LoginActivity activity = start();
        login(activity, "anita", "anita@123", false);
        // The terms check is synchronous, so the toast is read without waiting and nothing is
        // sent.
        assertEquals("Please accept term and conditions to continue.", ShadowToast.getTextOfLatestToast());

        login(activity, "anita", "", true);
        // The snackbar view appears only after it is shown, so the test waits for it before
        // reading its text.
        waitFor(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals("Please enter all required information.",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theHelpLinksOpenTheirScreens() throws Exception {
        LoginActivity activity = start();
        // The school's settings show the WhatsApp support link.
        waitFor(() -> activity.findViewById(R.id.layoutSupport).getVisibility() == View.VISIBLE);
        int[] links = {R.id.btnForgotPassword, R.id.txtForgotPassword, R.id.btnClickHere};
        Class<?>[] screens = {ForgotPasswordActivity.class, SubmitQueryActivityNew.class, SubmitQueryActivityNew.class};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            ShadowLooper.shadowMainLooper().idle();
            // Each click's intent is taken right away, so the next iteration reads only its own
            // link's screen.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aTappedPushOpensItsScreenAlone() {
        session("LoggedIn", true);
        session("RoleId", 3);
        // With a saved session and Notice push extras, only NotificationActivity starts, with the
        // type and id passed through unchanged.
        LoginActivity notice = start(new Intent(context, LoginActivity.class)
                .putExtra(AppUtils.EXTRA_TYPE, "Notice").putExtra(AppUtils.EXTRA_ID, "12"));
        Intent started = shadowOf(notice).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Notice", started.getStringExtra(AppUtils.EXTRA_TYPE));
        assertEquals("12", started.getStringExtra(AppUtils.EXTRA_ID));
        assertNull(shadowOf(notice).getNextStartedActivity());

        LoginActivity video = start(new Intent(context, LoginActivity.class)
                .putExtra(AppUtils.EXTRA_TYPE, "Video").putExtra(AppUtils.EXTRA_ID, "7")
                .putExtra(AppUtils.EXTRA_VIDEO_ID, "abc123"));
        started = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        // For a video push the extras are renamed: the video id goes under "con_is_video_id", the
        // id under "meltarex.intent.extra.ID", and IS_SCHOOL_VIDEO is set true.
        assertEquals("abc123", started.getStringExtra("con_is_video_id"));
        assertEquals("7", started.getStringExtra("meltarex.intent.extra.ID"));
        assertTrue(started.getBooleanExtra("meltarex.intent.extra.IS_SCHOOL_VIDEO", false));
        assertNull(shadowOf(video).getNextStartedActivity());
        // After starting the video screen the login activity finishes; no dashboard is started.
        assertTrue(video.isFinishing());
    }
}
