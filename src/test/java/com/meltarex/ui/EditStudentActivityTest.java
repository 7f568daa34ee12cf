/*
 * Drives the student add/edit screen under Robolectric against the fake server of ServerTest,
 * whose stored JSON (server.data()) the tests read before and after a save. Each test logs in
 * through session values, then builds the screen through start, which waits until the class and
 * house spinners have their server-loaded adapters, then types, picks and clicks like a user.
 * Passing the JSON extra opens an existing record for editing; leaving it out makes the screen add
 * a new student. The photo test has pickedPhoto set up a content uri, its bytes and the
 * PickedFiles provider before the picker result is delivered.
 */
package com.meltarex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.QueryProvider;
import com.meltarex.ServerTest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import app.model.House;
import app.model.TeacherClass2;
import app.model.TransportRoute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** An admin adds or edits a student's record; the record comes as JSON, the class id as CLASS_ID. */
public class EditStudentActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // Set before any activity is built, so anything the screen reads from the session while it
        // is created is already in place; the upload path asserted in the add test takes its "MGS"
        // from SchoolCode here.
        session("UserTypeId", 1);
        session("UserId", "7");
        session("SchoolCode", "MGS");
        session("SchoolId", "3");
        session("DbCon", "school1");
    }

    private EditStudentActivity start(Intent intent) throws InterruptedException {
        // setup() runs create, start, resume and visible, but the spinner lists load after that,
        // hence the wait below.
        EditStudentActivity activity = Robolectric.buildActivity(EditStudentActivity.class, intent).setup().get();
        Spinner classes = activity.findViewById(R.id.spnClass);
        Spinner houses = activity.findViewById(R.id.spnHouseName);
        // Without this wait, a test could read a spinner's selection before its list has arrived
        // and see nothing or the wrong item.
        waitFor(() -> classes.getAdapter() != null && houses.getAdapter() != null);
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Object chosen(Activity activity, int id) {
        // Returns whatever the spinner's adapter holds, so callers cast to the item type: a String
        // for gender, TeacherClass2 for classes, House and TransportRoute for the others.
        return ((Spinner) activity.findViewById(id)).getSelectedItem();
    }

    /** The stored record of that student; -1 the last one. */
    private JsonObject record(int studentId) {
        // The fake server's live array, so a record found here reflects any save the screen has
        // made.
        JsonArray records = server.data().getAsJsonArray("StudentRecords");
        for (JsonElement r : records) {
            if (r.getAsJsonObject().get("StudentId").getAsInt() == studentId) {
                return r.getAsJsonObject();
            }
        }
        // Reached when no StudentId matches, as with -1, so after an add it yields the record just
        // appended; on an empty array this get(-1) throws.
        return records.get(records.size() - 1).getAsJsonObject();
    }

    @Test
    public void editingAStudentSavesTheChangedRecord() throws Exception {
        // Counted before the edit so the last assertion can show that saving an existing student
        // replaces its record instead of appending one.
        int records = server.data().getAsJsonArray("StudentRecords").size();
        // The JSON extra carries the stored record as text; with it present the screen fills its
        // fields from it and saves as an edit.
        EditStudentActivity activity = start(new Intent(context, EditStudentActivity.class)
                .putExtra("meltarex.intent.extra.JSON", record(501).toString())
                .putExtra("meltarex.intent.extra.STUDENT_ID", 501)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5));
        assertEquals("Neha Joshi", text(activity, R.id.edtStudentName));
        assertEquals("Mar 15, 2013", text(activity, R.id.txtDob));
        assertEquals("Female", chosen(activity, R.id.spnGender));
        assertEquals(5, ((TeacherClass2) chosen(activity, R.id.spnClass)).getClassId());
        assertEquals("Blue", ((House) chosen(activity, R.id.spnHouseName)).getHouse());
        assertEquals("R-3", ((TransportRoute) chosen(activity, R.id.spnDropRoute)).getRouteNo());
        // Hidden while editing; the add test types into the same field, so it is shown for new
        // students.
        assertEquals(View.GONE, activity.findViewById(R.id.edtContactNumber).getVisibility());

        type(activity, R.id.edtAddress, "14 Lake Road");
        activity.findViewById(R.id.txtDob).performClick();
        // Lets the click's fragment transaction commit, otherwise findFragmentByTag would return
        // null.
        shadowMainLooper().idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // The month argument is zero-based, so 3 means April and the field reads "Apr 20, 2013".
        picker.getOnDateSetListener().onDateSet(picker, 2013, 3, 20);
        assertEquals("Apr 20, 2013", text(activity, R.id.txtDob));
        activity.findViewById(R.id.btnSubmit).performClick();
        // Saving waits on the server's reply, and the screen finishes only after it.
        waitFor(activity::isFinishing);

        assertEquals("Profile updated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject saved = record(501);
        assertEquals("14 Lake Road", saved.get("Address").getAsString());
        assertEquals("Neha Joshi", saved.get("Name").getAsString());
        // Blood group and drop vehicle were never touched on screen, so these show that unedited
        // fields are carried over from the JSON.
        assertEquals("B+", saved.get("BloodGrp").getAsString());
        assertEquals(3, saved.get("DropVehicleId").getAsInt());
        // The new date goes back in the server's form: month/day/year with a midnight 12-hour
        // time.
        assertEquals("04/20/2013 12:00:00 AM", saved.get("DOB").getAsString());
        assertEquals(records, server.data().getAsJsonArray("StudentRecords").size());
    }

    @Test
    public void aRecordWithNoGenderKeepsItsTransportAndHouse() throws Exception {
        // record() returns the server's own object, so it is copied first; changing it in place
        // would strip the gender from the stored record too.
        JsonObject json = record(501).deepCopy();
        // An explicit JSON null, not a missing key; the assertions below check that transport and
        // house ids still survive the save.
        json.add("Gender", JsonNull.INSTANCE);
        EditStudentActivity activity = start(new Intent(context, EditStudentActivity.class)
                .putExtra("meltarex.intent.extra.JSON", json.toString())
                .putExtra("meltarex.intent.extra.STUDENT_ID", 501)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5));
        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(activity::isFinishing);

        JsonObject saved = record(501);
        assertEquals(1, saved.get("PickVehicleId").getAsInt());
        assertEquals(3, saved.get("DropVehicleId").getAsInt());
        assertEquals(2, saved.get("TransportStationId").getAsInt());
        assertEquals(2, saved.get("HouseId").getAsInt());
    }

    @Test
    public void aNewStudentIsAddedWithThePickedPhoto() throws Exception {
        // Granted up front, so the photo click goes straight to the picker rather than to a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // No JSON and no student id, so the screen starts blank for a new student, with class 6
        // preselected from the extra.
        EditStudentActivity activity = start(new Intent(context, EditStudentActivity.class)
                .putExtra("meltarex.intent.extra.CLASS_ID", 6));
        assertEquals(6, ((TeacherClass2) chosen(activity, R.id.spnClass)).getClassId());
        type(activity, R.id.edtStudentName, "Arjun Rao");
        type(activity, R.id.edtFatherName, "Mohan Rao");
        type(activity, R.id.edtMotherName, "Gita Rao");
        type(activity, R.id.edtAddress, "3 Hill View");
        type(activity, R.id.edtContactNumber, "9811111202");

        activity.findViewById(R.id.imageStudent).performClick();
        shadowMainLooper().idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        // The result carries the uri that pickedPhoto registered; idling afterwards lets the
        // screen finish handling the photo before submit.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(pickedPhoto()));
        shadowMainLooper().idle();

        activity.findViewById(R.id.btnSubmit).performClick();
        // Only the add path asks for this confirmation; the edit test finishes straight after
        // submit.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Is this a new student ?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);

        assertEquals("Student added successfully", ShadowToast.getTextOfLatestToast());
        JsonObject added = record(-1);
        // The id the fake server gave the new student.
        assertEquals(504, added.get("StudentId").getAsInt());
        assertEquals("Arjun Rao", added.get("Name").getAsString());
        assertEquals(6, added.get("ClassId").getAsInt());
        assertEquals("9811111202", added.get("ContactNo").getAsString());
        assertEquals(true, added.get("IsNewStudent").getAsBoolean());
        // Pic keeps only the file name from the path the provider returned, while the upload goes
        // under Pics/ plus the session's SchoolCode, giving "Pics/MGS/arjun.png".
        assertEquals("arjun.png", added.get("Pic").getAsString());
        JsonArray uploads = server.data().getAsJsonArray("UploadedFiles");
        assertEquals("Pics/MGS/arjun.png", uploads.get(uploads.size() - 1).getAsJsonObject().get("Path").getAsString());
    }

    @Test
    public void aStudentWithoutANameIsNotSaved() throws Exception {
        int records = server.data().getAsJsonArray("StudentRecords").size();
        EditStudentActivity activity = start(new Intent(context, EditStudentActivity.class)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5));
        type(activity, R.id.edtFatherName, "Mohan Rao");

        activity.findViewById(R.id.btnSubmit).performClick();
        // Runs posted work so the validation toast exists before it is read.
        shadowMainLooper().idle();

        assertEquals("Please enter student name", ShadowToast.getTextOfLatestToast());
        // The screen stays open, and the next line shows no record reached the server.
        assertFalse(activity.isFinishing());
        assertEquals(records, server.data().getAsJsonArray("StudentRecords").size());
    }

    /** A photo as the picker hands it back: a content uri whose file path the media store knows. */
    private Uri pickedPhoto() throws Exception {
        // A real 64×64 PNG, so whatever decodes or uploads the picked photo gets valid image
        // bytes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        File file = new File(context.getCacheDir(), "arjun.png");
        Files.write(file.toPath(), png.toByteArray());
        // The same bytes back both the resolver's input stream for this uri and the file named by
        // the DATA column, so either way of reading the photo sees one picture.
        Uri uri = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/2001");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // Set before the provider is created and queried, since Robolectric makes the provider
        // instance and it reads only this static.
        PickedFiles.path = file.getPath();
        // Registered under the "media" authority, which is the authority of the uri above, so
        // queries on it reach PickedFiles.
        Robolectric.buildContentProvider(PickedFiles.class).create("media");
        return uri;
    }

    /** The media store's answer for a picked photo: its file path (the DATA column). */
    public static class PickedFiles extends QueryProvider {
        static String path;


        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with only the DATA column, whatever projection, selection or order was asked
            // for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }
    }
}
