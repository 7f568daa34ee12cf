/*
 * Tests for ProfileActivity as staff user 1 in a teacher session, checked against the first Staff
 * record on the test server. The @Before method opens the activity and waits until the name field
 * is filled, so every test starts from loaded data. click idles the main looper after each tap.
 * The tests cover saving an address and birthday, opening the change-password screen, and refusing
 * a malformed email.
 */
package com.meltarex.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProfileActivityTest extends ServerTest {

    private ProfileActivity activity;

    @Before
    public void openAsATeacher() throws Exception {
        session("UserId", "1");
        session("UserTypeId", 3);
        session("DbCon", "school1");
        activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A non-empty name field marks the asynchronous profile load as done.
        waitFor(() -> activity.mEdtName.getText().length() > 0);
    }

    /** Taps a view the binding wires, then lets the binding's debounce reset on the main looper. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.shadowMainLooper().idle();
    }

    private JsonObject stored() {
        // The first Staff entry is the record for session user 1.
        return server.data().getAsJsonArray("Staff").get(0).getAsJsonObject();
    }

    @Test
    public void theTeacherChangesAddressAndBirthday() throws Exception {
        assertEquals("9800000001", activity.mTxtPhone.getText().toString());
        // The license section stays hidden for this teacher profile.
        assertEquals(View.GONE, activity.mLayoutLicense.getVisibility());
        ((EditText) activity.findViewById(R.id.editText3)).setText("7 Hill Street");
        click(R.id.textView6);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (1986, 0, 9) is 9 January 1986, shown as "09/01/1986".
        picker.updateDate(1986, 0, 9);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("09/01/1986", ((TextView) activity.findViewById(R.id.textView6)).getText().toString());
        click(R.id.btnUpdate);
        // The update is asynchronous, so the test polls for the success toast before reading the
        // server.
        waitFor(() -> "Profile updated successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7 Hill Street", stored().get("Address").getAsString());
        assertEquals("09/01/1986", stored().get("DOB").getAsString());
    }

    @Test
    public void changePasswordOpensTheChangePasswordScreen() {
        click(R.id.textchangePassword);
        assertEquals("com.meltarex.ui.ChangePasswordActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMalformedEmailIsNotSaved() {
        ((EditText) activity.findViewById(R.id.editText2)).setText("anita.rao@");
        click(R.id.btnUpdate);
        // The error toast is read right after the tap, with no wait, and the stored email keeps
        // its seeded value.
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        assertEquals("anita.rao@school.example", stored().get("Email").getAsString());
    }
}
