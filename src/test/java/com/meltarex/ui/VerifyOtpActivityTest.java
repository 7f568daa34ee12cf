/*
 * Tests VerifyOtpActivity as reached from a real login whose answer asks for an OTP.
 * loginNeedingOtp logs in, checks that the login started the OTP screen without marking the
 * session logged in, and builds that screen from the started intent. enter types a code and
 * presses verify, and otpOf reads the code the server stored. One user's code is checked at once
 * with no wait; the other is checked by the server, which drops the OTP once it is used. Both end
 * on the teacher dashboard with a session token.
 */
package com.meltarex.ui;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;
import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VerifyOtpActivityTest extends ServerTest {

    /** Logs in from the login screen and opens the OTP screen the way the login starts it. */
    private VerifyOtpActivity loginNeedingOtp(String username, String password) throws Exception {
        Intent started = logsIn(username, password);
        assertEquals(VerifyOtpActivity.class.getName(), started.getComponent().getClassName());
        // The login alone must leave the session logged out; only a verified OTP logs it in.
        assertFalse(SessionPrefs.isLoggedIn(context));
        return Robolectric.buildActivity(VerifyOtpActivity.class, started).setup().get();
    }

    private static void enter(VerifyOtpActivity activity, String otp) {
        // The whole code goes into the first field, edtOtp1.
        activity.edtOtp1.setText(otp);
        activity.findViewById(R.id.verify_otp_btn).performClick();
        // Idling finishes toasts and local checks before the caller asserts; checks the server
        // answers still need waitFor.
        ShadowLooper.shadowMainLooper().idle();
    }

    /** The OTP the server made for the user. */
    private String otpOf(String userId) {
        // Returns the OTP of the first entry for this user id, or null when the server holds none.
        for (JsonElement e : server.data().getAsJsonArray("Otps")) {
            if (e.getAsJsonObject().get("UserId").getAsString().equals(userId)) {
                return e.getAsJsonObject().get("OTP").getAsString();
            }
        }
        return null;
    }

    private static void assertTeachersDashboard(VerifyOtpActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivityUna.class.getName(), started.getComponent().getClassName());
        // Both users are teachers, so the dashboard gets the user type "teacher".
        assertEquals("teacher", started.getStringExtra("meltarex.intent.extra.USER_TYPE"));
        assertTrue(activity.isFinishing());
        assertTrue(SessionPrefs.isLoggedIn(activity));
    }

    @Test
    public void theOtpInTheLoginAnswerCompletesTheLogin() throws Exception {
        VerifyOtpActivity activity = loginNeedingOtp("vikram", "vikram@123");
        // For this user an empty code gives "Invalid OTP", while the two-factor path answers
        // "Please input OTP".
        enter(activity, "");
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        String otp = otpOf("2");
        // Chooses a wrong code that always differs from the real one: "1111" if the OTP is "0000",
        // otherwise "0000".
        enter(activity, otp.equals("0000") ? "1111" : "0000");
        assertEquals("Please input valid OTP.", ShadowToast.getTextOfLatestToast());
        // A wrong code starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        enter(activity, otp);
        assertTeachersDashboard(activity);
        assertEquals("UT-2-MGS", SessionPrefs.getUserToken(activity));
    }

    @Test
    public void theServerChecksTheOtpOfATwoFactorLogin() throws Exception {
        VerifyOtpActivity activity = loginNeedingOtp("meera", "meera@123");
        enter(activity, "");
        assertEquals("Please input OTP", ShadowToast.getTextOfLatestToast());
        String otp = otpOf("3");
        enter(activity, otp.equals("0000") ? "1111" : "0000");
        // A wrong code is answered by the server, so the test waits for its toast.
        waitFor(() -> "Invalid OTP.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        enter(activity, otp);
        // peek leaves the intent queued for assertTeachersDashboard to take.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTeachersDashboard(activity);
        assertEquals("UT-3-MGS", SessionPrefs.getUserToken(activity));
        // The used OTP has been removed from the server's Otps.
        assertEquals(0, server.data().getAsJsonArray("Otps").size());
    }

    @Test
    public void backToLoginReturnsToTheLoginScreen() {
        // Built directly with only the two-factor flag; this path needs no login.
        VerifyOtpActivity activity = Robolectric.buildActivity(VerifyOtpActivity.class,
                new Intent(context, VerifyOtpActivity.class).putExtra(AppUtils.EXTRA_IS_TFA, true)).setup().get();
        activity.findViewById(R.id.txtLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
