/*
 * Tests adding an achievement as an admin. The setup fills the student name and details, and the
 * test answers the photo picker itself with a ClipData of content uris whose bytes it registers on
 * the shadow ContentResolver. Saving uploads each picture and adds the achievement to the server's
 * data, which the test then reads back. Saving with no picture is refused before any upload.
 */
package com.meltarex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** An admin adds an achievement with pictures from the photo picker (GalleryActivity, request 102). */
public class AddAchievementActivityTest extends ServerTest {

    /**
     * Built in open() with both text fields filled, and created fresh for each test.
     */
    private AddAchievementActivity activity;

    @Before
    public void open() {
        session("UserTypeId", 1);
        session("UserId", "7");
        session("SchoolCode", "MGS");
        session("DbCon", "mgs2026");
        session("UserToken", "token-1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        activity = Robolectric.buildActivity(AddAchievementActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtStudentname)).setText("Aarav Mehta");
        ((EditText) activity.findViewById(R.id.edtAchievmentDetail)).setText("Gold in the district swimming meet.");
    }

    /** A picture that the photo picker hands back, as a content uri. */
    private Uri pickerPicture(int id) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 120 x 80 bitmap, compressed losslessly to PNG bytes.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/" + id);
        // Each open gets a new stream over the same bytes, so the picture can be read more than
        // once.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    @Test
    public void picturesFromThePickerAreUploadedAndTheAchievementSaved() throws Exception {
        activity.findViewById(R.id.imgCamera).performClick();
        // Lets the tap's work run, so the picker launch is recorded.
        shadowMainLooper().idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        // The picker is asked for at most 10 pictures.
        assertEquals(10, picker.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));

        Intent chosen = new Intent();
        ClipData clip = ClipData.newRawUri(null, pickerPicture(1001));
        // The clip holds two items, so two picture rows are expected.
        clip.addItem(new ClipData.Item(pickerPicture(1002)));
        chosen.setClipData(clip);
        // Delivers the picker result to the activity as if the picker had returned it.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        shadowMainLooper().idle();
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.llImage)).getChildCount());

        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        JsonArray achievements = server.data().getAsJsonArray("Achievements");
        // The new achievement is the last one in the list.
        JsonObject added = achievements.get(achievements.size() - 1).getAsJsonObject();
        assertEquals("Aarav Mehta", added.get("Title").getAsString());
        assertEquals("Gold in the district swimming meet.", added.get("Details").getAsString());
        JsonArray images = added.getAsJsonArray("AchievementImages");
        assertEquals(2, images.size());
        // The stored path is Achievement/, then the session's school code, then the picker's id,
        // here 1001.
        assertEquals("Achievement/MGS/1001", images.get(0).getAsJsonObject().get("FilePath").getAsString());
        JsonArray uploads = server.data().getAsJsonArray("UploadedFiles");
        // The last upload has a positive size, so picture bytes were actually sent.
        assertTrue(uploads.get(uploads.size() - 1).getAsJsonObject().get("Size").getAsInt() > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void savingWithoutAPictureIsRefused() {
        activity.findViewById(R.id.btnSave).performClick();
        shadowMainLooper().idle();

        assertEquals("Please choose achievement image.", ShadowToast.getTextOfLatestToast());
        // The server's list holds one file in this setup, so a count of one shows the refused save
        // uploaded nothing.
        assertEquals(1, server.data().getAsJsonArray("UploadedFiles").size());
        assertFalse(activity.isFinishing());
    }
}
