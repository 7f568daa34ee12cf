/*
 * Drives the new homework form in FragmentHolderActivity as a teacher. A title and a rich-text
 * description are saved as a Homework work for the class, today is accepted as the due date, an
 * empty description is refused, and a picked photo is uploaded before the work is posted with its
 * path. logIn sets the user type, database and school code, and open passes the class name,
 * teacher class id 51 and DATE true. Results are read back from the test server's Works and
 * UploadedFiles arrays.
 */
package com.meltarex.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.FragmentHolderActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import jp.wasabeef.richeditor.RichEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** A teacher sets homework, in FragmentHolderActivity as PreviousHomeworkFragment's add item opens it. */
public class NewHomeworkFragmentTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        session("SchoolCode", "S1");
    }

    private FragmentHolderActivity open() {
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra("meltarex.intent.extra.frag_tag", NewHomeworkFragment.FRAGMENT_TAG)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)
                .putExtra("meltarex.intent.extra.DATE", true);
        // setup runs the activity through create, start and resume, so the form is ready to fill
        // in.
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    @Test
    public void theHomeworkIsSetForTheClass() throws Exception {
        FragmentHolderActivity activity = open();
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Read chapter five");
        ((RichEditor) activity.findViewById(R.id.editor)).setHtml("Read chapter five and answer the questions.");
        activity.findViewById(R.id.btnSave).performClick();
        // The save is posted asynchronously, and the activity finishing marks success.
        waitFor(activity::isFinishing);

        assertEquals("Work added successfully.", ShadowToast.getTextOfLatestToast());
        JsonArray works = server.data().getAsJsonArray("Works");
        // The last Works entry is the one just added, because Works already holds one entry before
        // any save.
        JsonObject work = works.get(works.size() - 1).getAsJsonObject();
        assertEquals("Read chapter five", work.get("Title").getAsString());
        assertEquals("Read chapter five and answer the questions.", work.get("Desc").getAsString());
        assertEquals("Homework", work.get("WorkType").getAsString());
        // ClassId 5 is expected even though only TEACHER_CLASS_ID 51 was passed as an extra.
        assertEquals(5, work.get("ClassId").getAsInt());
    }

    @Test
    public void todayIsAcceptedAsTheDueDate() throws Exception {
        FragmentHolderActivity activity = open();
        // The due date picker opens on today; OK keeps it.
        activity.findViewById(R.id.txtAssignmentDueDate).performClick();
        shadowMainLooper().idle();
        // The date picker is a DialogFragment registered under the tag "Datepickerdialog".
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Pressing OK without changing anything keeps today's date.
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowMainLooper().idle();
        // No "Due date should be greater then current date."
        assertNull(ShadowToast.getTextOfLatestToast());

        ((RichEditor) activity.findViewById(R.id.editor)).setHtml("Read chapter six.");
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Work added successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyDescriptionIsRefused() throws Exception {
        FragmentHolderActivity activity = open();
        // Nothing has been entered, so the save must stop at the description check.
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Works still has its single entry, so the refused save added nothing.
        assertEquals(1, server.data().getAsJsonArray("Works").size());
    }
    /** A photo from the picker goes up to WorkUploadMultiple.php, and the work is posted with its path. */
    @Test
    public void theHomeworkIsSetWithAPhoto() throws Exception {
        // READ_MEDIA_IMAGES is granted first, so the camera icon goes straight to the picker
        // asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        FragmentHolderActivity activity = open();
        ((RichEditor) activity.findViewById(R.id.editor)).setHtml("Label the parts of the flower.");
        activity.findViewById(R.id.imgCamera).performClick();
        shadowMainLooper().idle();
        // The picker is started for a result, and its intent is kept so the result can be
        // answered.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 120 by 80 PNG supplies the photo's bytes, and its byte count is later compared with
        // the uploaded size.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/2001");
        // The content resolver returns a fresh stream of the PNG bytes each time the photo URI is
        // opened.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent chosen = new Intent();
        // The photo is returned in ClipData, the form the picker uses even for a single item.
        chosen.setClipData(ClipData.newRawUri(null, photo));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        shadowMainLooper().idle();

        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        JsonArray works = server.data().getAsJsonArray("Works");
        JsonObject work = works.get(works.size() - 1).getAsJsonObject();
        assertEquals("Label the parts of the flower.", work.get("Desc").getAsString());
        JsonArray images = work.getAsJsonArray("WorkImages");
        assertEquals(1, images.size());
        assertEquals("image", images.get(0).getAsJsonObject().get("TypeOfFile").getAsString());
        String path = images.get(0).getAsJsonObject().get("FilePath").getAsString();
        JsonArray uploads = server.data().getAsJsonArray("UploadedFiles");
        JsonObject upload = uploads.get(uploads.size() - 1).getAsJsonObject();
        // The upload path is WorkImages/S1/ followed by the work's FilePath, where S1 is the
        // school code from the session.
        assertEquals("WorkImages/S1/" + path, upload.get("Path").getAsString());
        // The uploaded size equals the PNG's byte count, so the file went up at full length.
        assertEquals(png.size(), upload.get("Size").getAsInt());
    }
}
