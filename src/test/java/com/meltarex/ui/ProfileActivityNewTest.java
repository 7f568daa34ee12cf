/*
 * Tests for ProfileActivityNew: a parent's read-only view, and a teacher's edits to the four
 * detail rows. openFromStudentList sets a teacher session, passes a Student parsed from just an
 * id, and waits for the four rows. edit turns editing on, taps a row, fills the dialog's field and
 * presses its positive button. stored finds the server record by StudentId. Saves are
 * asynchronous, so tests poll the server value and then the row text. Other tests cover moving a
 * phone number held by another student, opening the photo, and refusing an empty name.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.model.Student;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileActivityNewTest extends ServerTest {

    /**
     * Set by openFromStudentList or by the parent test, and read by row and edit.
     */
    private ProfileActivityNew activity;

    /** Opened by a teacher from a student list, as SearchStudentActivity and StudentListFragment do. */
    private void openFromStudentList(int studentId) throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        // SchoolCode "MX" reappears in the photo URL, Pics/MX/s101.jpg.
        session("SchoolCode", "MX");
        // The Student carries only StudentId. Every other field keeps Gson's default.
        Student student = new Gson().fromJson("{\"StudentId\":" + studentId + "}", Student.class);
        Intent intent = new Intent(context, ProfileActivityNew.class)
                .putExtra("meltarex.intent.extra.STUDENT_ID", studentId)
                .putExtra("meltarex.intent.extra.diary_item", student);
        activity = Robolectric.buildActivity(ProfileActivityNew.class, intent).setup().get();
        // Four child rows mean the student's details have arrived.
        waitFor(() -> activity.mLayoutStudentDate.getChildCount() == 4);
    }

    /** The value box of details row i: 0 father, 1 mother, 2 date of birth, 3 phone. */
    private EditText row(int i) {
        return ((ViewGroup) activity.mLayoutStudentDate.getChildAt(i)).findViewById(R.id.edtValue);
    }

    /** Turns editing on, taps row i and saves value in its dialog; returns the dialog. */
    private Dialog edit(int i, String value) {
        activity.findViewById(R.id.fabEdit).performClick();
        row(i).performClick();
        // Also lets the binding's click debounce reset.
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the androidx edit dialog opened by the row tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtField)).setText(value);
        // Returning the dialog lets a caller check that it stayed open after a refused value.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    private JsonObject stored(int studentId) {
        // This is a linear scan of the server's records. It returns null when no record has the
        // id.
        for (JsonElement r : server.data().getAsJsonArray("StudentRecords")) {
            if (r.getAsJsonObject().get("StudentId").getAsInt() == studentId) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aParentSeesTheProfileFromTheDashboard() throws Exception {
        // UserTypeId 2 is the parent session. There is no student object extra, only the id and
        // CALL_FROM "StudentProfile".
        session("UserTypeId", 2);
        Intent intent = new Intent(context, ProfileActivityNew.class)
                .putExtra("meltarex.intent.extra.STUDENT_ID", 101)
                .putExtra("meltarex.intent.extra.CALL_FROM", "StudentProfile");
        activity = Robolectric.buildActivity(ProfileActivityNew.class, intent).setup().get();
        waitFor(() -> activity.txtName.getText().toString().equals("Asha Menon"));
        assertEquals("5-A", activity.txtClass.getText().toString());
        assertEquals("90%", activity.txtPercentageCount.getText().toString());
        assertEquals("1", activity.warningCardCount.getText().toString());
        assertEquals("0", activity.appreciationCardsCount.getText().toString());
        assertEquals("Arjun Menon", activity.txtSiblings.getText().toString());
        // Row 3 is the phone row, filled from student 101's stored number.
        assertEquals("9811111101", activity.mLayoutStudentDate.getChildAt(3).<EditText>findViewById(R.id.edtValue).getText().toString());
        // The edit button is hidden for a parent, so the rows cannot be edited.
        assertEquals(View.GONE, activity.fabEdit.getVisibility());
    }

    @Test
    public void aTeacherChangesTheFathersName() throws Exception {
        openFromStudentList(103);
        edit(0, "Nitin K Das");
        waitFor(() -> stored(103).get("FatherName").getAsString().equals("Nitin K Das"));
        waitFor(() -> row(0).getText().toString().equals("Nitin K Das"));
        activity.finish();
        // After an edit, finishing the activity reports RESULT_OK to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aTeacherFillsInTheMothersName() throws Exception {
        openFromStudentList(103);
        edit(1, "Rekha Das");
        waitFor(() -> stored(103).get("MotherName").getAsString().equals("Rekha Das"));
        waitFor(() -> row(1).getText().toString().equals("Rekha Das"));
        assertEquals("Mother's Name", ((TextView) ((ViewGroup) activity.mLayoutStudentDate.getChildAt(1)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aTeacherChangesTheDateOfBirth() throws Exception {
        openFromStudentList(103);
        edit(2, "22/04/2015");
        waitFor(() -> stored(103).get("DOB").getAsString().equals("22/04/2015"));
        waitFor(() -> row(2).getText().toString().equals("22/04/2015"));
    }

    @Test
    public void aTeacherChangesThePhoneNumber() throws Exception {
        openFromStudentList(103);
        edit(3, "9833333303");
        waitFor(() -> stored(103).get("ContactNo").getAsString().equals("9833333303"));
        // contactUpdated is set once the phone change has gone through, so the row is read only
        // after it.
        waitFor(() -> activity.contactUpdated);
        assertEquals("9833333303", row(3).getText().toString());
    }

    @Test
    public void aNumberAnotherStudentHoldsIsMovedOverOnceConfirmed() throws Exception {
        openFromStudentList(103);
        edit(3, "9811111101");
        // The conflict prompt is a platform android.app.AlertDialog, unlike the androidx edit
        // dialog, so instanceof tells the two apart.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Before confirmation, student 103 still has its old number.
        assertEquals("9811111103", stored(103).get("ContactNo").getAsString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> stored(103).get("ContactNo").getAsString().equals("9811111101"));
        // Confirming moves the number: student 101, its old holder, is left with an empty string.
        assertEquals("", stored(101).get("ContactNo").getAsString());
        waitFor(() -> row(3).getText().toString().equals("9811111101"));
    }

    @Test
    public void thePhotoOpensForEditingAsTheStudentsPicture() throws Exception {
        openFromStudentList(101);
        activity.findViewById(R.id.imageStudent).performClick();
        // Idling the main looper lets the tap's click handling run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), next.getComponent().getClassName());
        // Worked example: base URL + "Pics/" + SchoolCode "MX" + "/s" + id 101 + ".jpg".
        assertEquals(server.baseUrl() + "Pics/MX/s101.jpg", next.getStringArrayListExtra("meltarex.intent.extra.IMAGES").get(0));
        assertTrue(next.getBooleanExtra(AppUtils.EXTRA_UPLOAD_TO_STUDENT, false));
        assertEquals(101, next.getIntExtra("meltarex.intent.extra.STUDENT_ID", 0));
    }

    @Test
    public void anEmptyFathersNameIsRefused() throws Exception {
        openFromStudentList(103);
        Dialog dialog = edit(0, "");
        assertTrue(dialog.isShowing());
        // The refusal is shown as an error on the dialog's field, and the dialog stays open.
        assertEquals("Please enter Father's Name.", ((EditText) dialog.findViewById(R.id.edtField)).getError().toString());
        // The stored name keeps its seeded value, so nothing was sent.
        assertEquals("Nitin Das", stored(103).get("FatherName").getAsString());
    }
}
