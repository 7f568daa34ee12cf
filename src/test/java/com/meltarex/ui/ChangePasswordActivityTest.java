/*
 * Checks the change-password screen for a teacher session whose credentials are stored as username
 * and password joined by a colon. A correct change updates the server's account and the saved
 * credentials, then closes the screen. A wrong current password is refused by the server. Empty,
 * mismatched or forbidden inputs are rejected on the device, and the account stays unchanged. A
 * stored password that differs from the server's brings up a dialog whose OK logs the device out.
 * start() writes the session before building the activity, and the account lookup reads back what
 * the server holds.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.LoginActivity;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangePasswordActivityTest extends ServerTest {

    /** Teacher Anita (user 1 of school1) opens the screen, as the profile screen starts it. */
    private ChangePasswordActivity start(String password) {
        // The session marks a logged-in user of type 3 with its ids. Credentials holds
        // "username:password", which the screen compares with the server on opening, as the last
        // test shows.
        session("LoggedIn", true);
        session("UserId", "1");
        session("LoginUserId", "1");
        session("UserTypeId", 3);
        session("DbCon", "school1");
        session("Credentials", "anita:" + password);
        return Robolectric.buildActivity(ChangePasswordActivity.class,
                new Intent(context, ChangePasswordActivity.class)).setup().get();
    }

    /**
     * Returns the account with that username, or null if there is none.
     */
    private JsonObject anita() {
        for (JsonElement a : server.data().getAsJsonArray("Accounts")) {
            if (a.getAsJsonObject().get("Username").getAsString().equals("anita")) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    private void type(ChangePasswordActivity activity, String old, String fresh, String confirm) {
        activity.mEdtOldPwd.setText(old);
        activity.mEdtNewPwd.setText(fresh);
        activity.mEdtConfirmPwd.setText(confirm);
        // Idling lets work posted by the text changes run before the button is clicked.
        ShadowLooper.shadowMainLooper().idle();
        activity.findViewById(R.id.btnChangePwd).performClick();
    }

    @Test
    public void theUserChangesThePassword() throws Exception {
        ChangePasswordActivity activity = start("anita@123");
        type(activity, "anita@123", "river#42", "river#42");
        // The change reaches the server asynchronously, and the screen closing shows the answer
        // came back.
        waitFor(activity::isFinishing);
        assertEquals("Password has been changed successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("river#42", anita().get("Password").getAsString());
        // The saved credentials are rewritten with the new password in the same
        // "username:password" form.
        assertEquals("anita:river#42", SessionPrefs.getCredentials(context));
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedByTheServer() throws Exception {
        ChangePasswordActivity activity = start("anita@123");
        type(activity, "guess", "river#42", "river#42");
        waitFor(() -> "The current password is not correct.".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open and the server keeps the old password.
        assertFalse(activity.isFinishing());
        assertEquals("anita@123", anita().get("Password").getAsString());
    }

    @Test
    public void emptyMismatchedOrPlainPasswordsAreNotSent() {
        ChangePasswordActivity activity = start("anita@123");
        type(activity, "", "river#42", "river#42");
        // These three cases are caught on the device: each toast is checked at once without
        // polling, and the account is unchanged afterwards.
        assertEquals("Please enter the current password", ShadowToast.getTextOfLatestToast());
        type(activity, "anita@123", "river#42", "river#43");
        assertEquals("Password do no match, please re-enter password", ShadowToast.getTextOfLatestToast());
        type(activity, "anita@123", "Maple", "Maple");
        // The message quotes the word in lower case even though it was typed capitalised.
        assertEquals("Password cannot be maple, please choose different password.", ShadowToast.getTextOfLatestToast());
        assertEquals("anita@123", anita().get("Password").getAsString());
    }

    @Test
    public void aPasswordChangedElsewhereLogsTheDeviceOut() throws Exception {
        ChangePasswordActivity activity = start("old@pass");
        // The session password differs from the server's, so the dialog appears on opening without
        // any input.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // One device is registered before logout, and none after it.
        assertEquals(1, server.data().getAsJsonArray("Devices").size());
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // LogOut1 forgot the device, and the session is gone.
        assertEquals(0, server.data().getAsJsonArray("Devices").size());
        // Logout leaves the stored credentials as an empty string.
        assertTrue(SessionPrefs.getCredentials(context).isEmpty());
    }
}
