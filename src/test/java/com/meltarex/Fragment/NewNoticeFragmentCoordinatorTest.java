/*
 * Tests the notice form as used by a school admin. Notices go to classes picked in
 * StudentListActivity, can carry a photo and recorded audio, and are refused when no class is
 * picked. Host adds NewNoticeFragmentCoordinator under coordinateTag, with CLASS_ID,
 * TEACHER_CLASS_ID and DATE true built from its intent. open runs before each test: it sets the
 * session and school-info values and starts Host with teacher class 51 but no CLASS_ID, keeping
 * the controller for lifecycle steps. click presses a view and idles the main looper so that
 * dialogs and started activities appear, and results are checked in the test server's Notices
 * array.
 */
package com.meltarex.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.StudentListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import app.model.AudioManager;
import util.AppUtils;
import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

public class NewNoticeFragmentCoordinatorTest extends ServerTest {

    /**
     * Holds the fragment as FragmentHolderActivity does for frag_tag "newNoticeCoordinate" (that
     * screen joins the build with the dashboards): CLASS_ID, TEACHER_CLASS_ID and DATE true.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            Bundle extras = getIntent().getExtras();
            Bundle bundle = new Bundle();
            // Bundle.getInt returns 0 for a missing key, so the fragment gets class 0 whenever the
            // intent leaves out CLASS_ID, as it does in open.
            bundle.putInt("meltarex.intent.extra.CLASS_ID", extras.getInt("meltarex.intent.extra.CLASS_ID"));
            bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", extras.getInt("meltarex.intent.extra.TEACHER_CLASS_ID"));
            bundle.putBoolean("meltarex.intent.extra.DATE", true);
            NewNoticeFragmentCoordinator fragment = new NewNoticeFragmentCoordinator();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(frame.getId(), fragment, NewNoticeFragmentCoordinator.coordinateTag).commitNow();
        }
    }

    /**
     * The controller is kept so a test can pause, stop and destroy the activity.
     */
    private ActivityController<Host> controller;
    private Host activity;

    /** The school admin opens the screen without a class: the notice goes to the classes picked. */
    @Before
    public void open() {
        session("UserTypeId", 1);
        session("UserId", "9");
        session("TeacherId", "4");
        // User type 1 combined with IsSchoolAdmin true gives the school admin case.
        schoolInfo("IsSchoolAdmin", true);
        session("SchoolId", "1");
        session("DbCon", "school1");
        session("SchoolCode", "S1");
        session("UserToken", "tok1");
        // Without a CLASS_ID, the classes for the notice must be picked on the form.
        Intent intent = new Intent(context, Host.class).putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51);
        controller = Robolectric.buildActivity(Host.class, intent).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowMainLooper().idle();
    }

    @Test
    public void theSchoolAdminSendsANoticeWithAPhotoToPickedClasses() throws Exception {
        // The admin class checkbox starts the picker for a result, tagged "Class Coordinator" in
        // extra_activity_from.
        click(R.id.chkAdminClass);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("Class Coordinator", pick.getStringExtra("extra_activity_from"));
        // The picker is built directly from the intent that was started, so it receives the same
        // extras.
        StudentListActivity list = Robolectric.buildActivity(StudentListActivity.class, pick).setup().get();
        ListView rows = list.findViewById(R.id.listRecipients);
        waitFor(() -> rows.getAdapter() != null);
        // Rows 0 and 1 are picked and Done finishes the list. No result is delivered back to Host,
        // yet the notice below goes to classes "5,6".
        rows.performItemClick(null, 0, 0);
        rows.performItemClick(null, 1, 1);
        list.findViewById(R.id.btnDone).performClick();
        assertTrue(list.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(R.id.imgCamera);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/2001");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent chosen = new Intent();
        chosen.setClipData(ClipData.newRawUri(null, photo));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        shadowMainLooper().idle();

        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Holiday");
        ((EditText) activity.findViewById(R.id.edtContent)).setText("The school is closed on Monday.");
        click(R.id.btnSave);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result asks the caller to refresh through EXTRA_REFRESH set to true.
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(AppUtils.EXTRA_REFRESH, false));
        JsonArray notices = server.data().getAsJsonArray("Notices");
        JsonObject notice = notices.get(notices.size() - 1).getAsJsonObject();
        assertEquals("Holiday", notice.get("Title").getAsString());
        assertEquals("The school is closed on Monday.", notice.get("Description").getAsString());
        // CreatedById is the session's TeacherId 4, not its UserId 9.
        assertEquals("4", notice.get("CreatedById").getAsString());
        JsonObject entity = notice.getAsJsonArray("Entities").get(0).getAsJsonObject();
        assertEquals("Class", entity.get("ForEntity").getAsString());
        // The picked classes are joined with commas into a single Class entity.
        assertEquals("5,6", entity.get("ForEntityIds").getAsString());
        // FilePath "2001" is the last segment of the picked photo's URI.
        assertEquals("2001", notice.getAsJsonArray("NoticeImages").get(0).getAsJsonObject().get("FilePath").getAsString());
    }

    @Test
    public void replacingTheRecordedAudioHidesItsRowAndKeepsThePhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(R.id.imgCamera);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri photo = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/2002");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent chosen = new Intent();
        chosen.setClipData(ClipData.newRawUri(null, photo));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        // The attachment icon starts another activity for a result. Before that result is
        // delivered, the AudioManager instance is given the path and file of voice.m4a.
        click(R.id.imgAttachment);
        File voice = new File(context.getCacheDir(), "voice.m4a");
        AudioManager.getInstance().setPath(voice.getAbsolutePath());
        AudioManager.getInstance().setFile(voice);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        shadowMainLooper().idle();

        // With audio already attached, a second click on the attachment icon opens a framework
        // AlertDialog, and its positive button replaces the recording.
        click(R.id.imgAttachment);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();

        // In the strip, child 0 (the photo) stays visible and child 1 (the audio row) is hidden.
        LinearLayout strip = activity.findViewById(R.id.linearImage);
        assertEquals(View.VISIBLE, strip.getChildAt(0).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(1).getVisibility());
    }

    @Test
    public void leavingBeforeTheNoticeIsAnsweredIsHarmless() throws Exception {
        // Stores class 5 as selected, so the save gets past the class check.
        SessionPrefs.setSelectedIds(context, "5");
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Holiday");
        ((EditText) activity.findViewById(R.id.edtContent)).setText("The school is closed on Monday.");
        // The server answers once the screen is left.
        synchronized (server.data()) {
            click(R.id.btnSave);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowMainLooper().idle();
            // The screen is destroyed before the notice's answer can arrive, and the test passes
            // if delivering it afterwards throws nothing.
            controller.pause().stop().destroy();
        }
        waitForAnswers();
    }

    @Test
    public void aNoticeWithoutPickedClassesIsRefused() {
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Holiday");
        ((EditText) activity.findViewById(R.id.edtContent)).setText("The school is closed on Monday.");
        // With no class selected, the save stops with a toast, and Notices keeps its single entry.
        click(R.id.btnSave);

        assertEquals("Please select class(s) to create notice.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.data().getAsJsonArray("Notices").size());
    }
}
