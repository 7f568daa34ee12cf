/*
 * Drives the admin screen that replaces one numbered dashboard slider picture. A number is typed,
 * a photo is picked through the system image picker, and upload is tapped until a toast confirms
 * it. The shared upload helper feeds a generated PNG through a registered content URI. The tests
 * then check the server's record of the file, the bytes it serves back, and that a dashboard built
 * afterwards lists the new picture. A last test taps upload with the number field empty.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import util.SessionPrefs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** An admin replaces a dashboard slider picture, opened from Settings (no extras). */
public class ManageDashboardScrollerImagesActivityTest extends ServerTest {

    /**
     * Runs before each test, so every screen opens as admin user type 1, user 7, of school MGS;
     * the school code reappears as the folder in the stored path.
     */
    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("UserId", "7");
        session("SchoolCode", "MGS");
    }

    /** Picks a photo for the numbered picture and uploads it; gives the photo's bytes. */
    private ByteArrayOutputStream upload(String number) throws Exception {
        // Built with no intent extras, the way Settings opens it.
        ManageDashboardScrollerImagesActivity activity = Robolectric.buildActivity(ManageDashboardScrollerImagesActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtImageNo)).setText(number);
        activity.findViewById(R.id.btnChoose).performClick();
        // The choose button must have started the picker for a result; its intent is reused below
        // when the answer is delivered.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 32 by 32 bitmap compressed as PNG at quality 100 gives real image bytes; the
        // stream is returned so callers can compare size and content.
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/3001");
        // The supplier builds a fresh stream over the same bytes on every open of the URI.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // The result carries the URI as its data, the way a picker answer does; idling the main
        // looper lets the activity handle it before upload is tapped.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowMainLooper().idle();

        activity.findViewById(R.id.btnUpload).performClick();
        // The answer comes from the server, so success is awaited through the toast text rather
        // than checked at once.
        waitFor(() -> "Image uploaded".equals(ShadowToast.getTextOfLatestToast()));
        return png;
    }

    @Test
    public void thePickedPhotoBecomesTheNumberedSliderPicture() throws Exception {
        ByteArrayOutputStream png = upload("2");
        JsonArray uploads = server.data().getAsJsonArray("UploadedFiles");
        // The newest upload is the last entry of UploadedFiles, so earlier entries do not affect
        // the check.
        JsonObject stored = uploads.get(uploads.size() - 1).getAsJsonObject();
        // The path is folder, school code and typed number: school MGS with number 2 gives
        // ScrollerImages/MGS/2.jpg. The name ends in .jpg even though PNG bytes were sent.
        assertEquals("ScrollerImages/MGS/2.jpg", stored.get("Path").getAsString());
        assertEquals(png.size(), stored.get("Size").getAsInt());
        // The dashboard's slider loads it from there.
        try (InputStream in = new URL(server.baseUrl() + "ScrollerImages/MGS/2.jpg").openStream()) {
            // Reading the file back through the server's base URL proves the exact bytes were
            // stored.
            assertArrayEquals(png.toByteArray(), in.readAllBytes());
        }
    }

    @Test
    public void aNewPictureJoinsTheDashboardsSlider() throws Exception {
        upload("3");
        // The admin's dashboard: its data carries the count, and the next dashboard's slider shows them.
        session("Credentials", "anita:anita@123");
        session("UserTypeId", 1);
        session("RoleId", 1);
        session("UserId", "1");
        session("UserToken", "UT-1");
        session("LoggedIn", true);
        session("DbCon", "school1");
        Intent dashboard = new Intent(context, DashboardActivityUna.class).putExtra("meltarex.intent.extra.USER_TYPE", "admin");
        Robolectric.buildActivity(DashboardActivityUna.class, dashboard).setup();
        // The first dashboard brings the picture count into the session; waiting for 3 confirms
        // that picture 3 is counted.
        waitFor(() -> SessionPrefs.getScrollerImageCount(context) == 3);
        // A second dashboard builds its slider paths from that count, so index 2 holds picture 3.
        DashboardActivityUna next = Robolectric.buildActivity(DashboardActivityUna.class, dashboard).setup().get();
        assertEquals(3, next.imagePaths.size());
        assertEquals(server.baseUrl() + "ScrollerImages/MGS/3.jpg", next.imagePaths.get(2));
    }

    @Test
    public void withoutANumberNothingIsUploaded() {
        ManageDashboardScrollerImagesActivity activity = Robolectric.buildActivity(ManageDashboardScrollerImagesActivity.class).setup().get();
        int before = server.data().getAsJsonArray("UploadedFiles").size();
        // With the number field left empty, the tap must stop before any request, so the
        // UploadedFiles count taken just before stays the same.
        activity.findViewById(R.id.btnUpload).performClick();
        assertEquals("Please enter the image number", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.data().getAsJsonArray("UploadedFiles").size());
    }
}
