/*
 * Drives AdminContactFragment in a bare host activity against ServerTest's server, logged in as a
 * parent through the session values set before each test. One test picks a photo through the
 * chooser, saves, and checks the note and file the server stored. The other saves without a title
 * and checks the toast and that the server's note count stays the same.
 */
package com.meltarex.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdminContactFragmentTest extends ServerTest {

    /**
     * Holds the fragment as FragmentHolderActivity does for frag_tag "AdminNoteFragment" (that
     * screen joins the build with the dashboards).
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the activity and the fragment's views are built under
            // the app theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The container needs an id for the fragment transaction to place the fragment into.
            frame.setId(View.generateViewId());
            setContentView(frame);
            // commitNow attaches the fragment synchronously, so setup() returns with its views
            // ready for findViewById.
            getSupportFragmentManager().beginTransaction()
                    .replace(frame.getId(), new AdminContactFragment(), "CreateDiaryFragment").commitNow();
        }
    }

    @Before
    public void logIn() {
        // These session values are what the saved note carries as ParentId and StudentId, and the
        // school code prefixes the stored file name.
        session("UserTypeId", 2);
        session("UserId", "P9");
        session("StudentId", "S9");
        session("DbCon", "school1");
        session("SchoolCode", "S1");
        session("UserToken", "tok9");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main-looper work posted by the click, such as starting the picker or the save,
        // before the test goes on.
        ShadowLooper.shadowMainLooper().idle();
    }

    @Test
    public void aParentSendsANoteWithAPhoto() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        type(activity, R.id.edtTitle, "Sports day");
        type(activity, R.id.edtContent1, "Can my child join the relay?");

        // The camera button opens a chooser wrapping a GET_CONTENT request for any image type.
        click(activity, R.id.imgCamera);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        Intent pick = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A real 8 by 8 PNG in a temp file, returned as a file: uri, gives the fragment a picture
        // it can decode.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The one picked picture adds one thumbnail to llImage.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.llImage)).getChildCount());

        click(activity, R.id.btnSave);
        // The fragment finishes its activity once the server answers, so the test waits for that
        // rather than a fixed time.
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server's data starts with two ParentNotes, so the new note is at index 2.
        JsonObject note = server.data().getAsJsonArray("ParentNotes").get(2).getAsJsonObject();
        assertEquals("Sports day", note.get("Title").getAsString());
        assertEquals("Can my child join the relay?", note.get("Desc").getAsString());
        assertEquals("P9", note.get("ParentId").getAsString());
        assertEquals("S9", note.get("StudentId").getAsString());
        String stored = server.data().getAsJsonArray("ParentNoteFiles").get(0).getAsJsonObject().get("FileName").getAsString();
        // An example match is S1_1_AdminContract1234.jpg: the school code, 1, AdminContract and
        // digits, ending in .jpg whatever the picked file's type.
        assertTrue(stored, stored.matches("S1_1_AdminContract\\d+\\.jpg"));
        assertEquals(stored, note.get("ImgName").getAsString());
    }

    @Test
    public void aNoteWithoutATitleIsRefused() {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        type(activity, R.id.edtContent1, "No title here");
        click(activity, R.id.btnSave);

        assertEquals("Please enter title.", ShadowToast.getTextOfLatestToast());
        // Still only the two starting notes, since the missing title stops the save before any
        // request.
        assertEquals(2, server.data().getAsJsonArray("ParentNotes").size());
    }
}
