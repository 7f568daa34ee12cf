/*
 * Tests ForgotPasswordActivity through submit, which builds the screen, types an email and taps
 * Submit. A registered email adds a PasswordResets entry on the server, shows a toast and finishes
 * the screen. A blank email is refused on the spot.
 */
package com.meltarex.ui;

import android.widget.EditText;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ForgotPasswordActivityTest extends ServerTest {

    private ForgotPasswordActivity submit(String email) {
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
        activity.findViewById(R.id.btnSubmit).performClick();
        return activity;
    }

    @Test
    public void aNewPasswordGoesToTheRegisteredEmail() throws Exception {
        ForgotPasswordActivity activity = submit("anita.rao@school.example");
        waitFor(activity::isFinishing);
        assertEquals("Anita Rao", server.data().getAsJsonArray("PasswordResets").get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals("A new password has been sent to anita.rao@school.example.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyEmailIsNotSent() {
        // Two spaces count as empty. No reset is stored and the screen stays open.
        ForgotPasswordActivity activity = submit("  ");
        assertEquals("Please enter your registered email.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server.data().getAsJsonArray("PasswordResets").size());
    }
}
