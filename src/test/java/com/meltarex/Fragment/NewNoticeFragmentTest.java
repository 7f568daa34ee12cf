/*
 * Robolectric tests that drive NewNoticeFragment inside a bare host activity and check what the
 * fake server stored. Each test first calls open, which writes the login session and starts Host
 * with class 5 and teacher class 51; Host copies those extras into the fragment's arguments.
 * Helpers then click views, hand picker and list results back through the shadow activity, and
 * confirm the send dialog. They idle the main looper after each step so that posted work runs.
 * Assertions read the server's JSON data, usually the newest entry of Notices through lastNotice,
 * along with toasts and the activity's result.
 */
package com.meltarex.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.PreviewActivity;
import com.meltarex.ui.StudentListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import jp.wasabeef.richeditor.RichEditor;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

public class NewNoticeFragmentTest extends ServerTest {

    /**
     * Holds the fragment as FragmentHolderActivity does for frag_tag "newNotice" (that screen joins
     * the build with the dashboards): CLASS_ID, TEACHER_CLASS_ID, DATE true, and is_admin and
     * TEACHER_ID when the caller set them.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setTheme comes before super.onCreate so the app theme is in place when the activity
            // and then the fragment inflate their views.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            // The transaction places the fragment into a container by id, so the frame needs one;
            // generateViewId gives an id that cannot clash with layout ids.
            frame.setId(View.generateViewId());
            setContentView(frame);
            Bundle extras = getIntent().getExtras();
            Bundle bundle = new Bundle();
            // Bundle.getInt returns 0 for a missing key, so a host started without these extras
            // would give the fragment class 0; open always supplies 5 and 51.
            bundle.putInt("meltarex.intent.extra.CLASS_ID", extras.getInt("meltarex.intent.extra.CLASS_ID"));
            bundle.putInt("meltarex.intent.extra.TEACHER_CLASS_ID", extras.getInt("meltarex.intent.extra.TEACHER_CLASS_ID"));
            bundle.putBoolean("meltarex.intent.extra.DATE", true);
            // is_admin is copied only when the intent carries it, so otherwise the arguments hold
            // no such key at all.
            if (extras.containsKey("meltarex.intent.extra.is_admin")) {
                bundle.putBoolean("meltarex.intent.extra.is_admin", extras.getBoolean("meltarex.intent.extra.is_admin"));
            }
            NewNoticeFragment fragment = new NewNoticeFragment();
            fragment.setArguments(bundle);
            // commitNow runs the transaction before onCreate returns, so the fragment's views
            // exist once setup() finishes and tests can find them by id straight away.
            getSupportFragmentManager().beginTransaction().replace(frame.getId(), fragment, NewNoticeFragment.tag).commitNow();
        }
    }

    /** Opens the screen for class 5 (teacher class 51) as ClassListActivity starts it. */
    private Host open(int userType, String userId) {
        // Writes the session the screen reads; SchoolCode S1 is what appears in uploaded audio
        // paths such as Audio/S1/voice.m4a, and UserId reappears as the notice's CreatedById.
        session("UserTypeId", userType);
        session("UserId", userId);
        session("SchoolId", "1");
        session("DbCon", "school1");
        session("SchoolCode", "S1");
        session("UserToken", "tok1");
        // The class name goes on the intent, but Host does not copy it into the fragment's
        // arguments.
        Intent intent = new Intent(context, Host.class)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A");
        // setup() takes the activity through create, start and resume, so the fragment is attached
        // and showing when open returns.
        return Robolectric.buildActivity(Host.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as showing a dialog or starting an activity
        // for result, before the test looks for it.
        shadowMainLooper().idle();
    }

    /** A picture that the photo picker hands back, as a content uri. */
    private Uri pickerPicture(int id) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 120 by 80 PNG is encoded so that the content behind the uri is a decodable image
        // rather than arbitrary bytes.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The id becomes the uri's last path segment, and that segment is what the notice stores
        // as FilePath, for example 1001.
        Uri uri = Uri.parse("content://media/picker/0/com.android.providers.media.photopicker/media/" + id);
        // The supplier builds a fresh stream on each call, so the picture can be read more than
        // once.
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        return uri;
    }

    private static File file(String name, int size) throws IOException {
        // Files go into the app's cache directory; reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is size zero bytes; only the length matters, and it is what the upload
            // records as Size, for example 300.
            out.write(new byte[size]);
        }
        return file;
    }

    /** Adds an audio message picked from the device's files (the dialog's first choice). */
    private void pickAudio(Host activity, File audio) {
        // Tapping the attachment icon shows a choice dialog, and item 0 of its list is the
        // audio-file choice.
        click(activity, R.id.imgAttachment);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        shadowMainLooper().idle();
        // The picker must be an open-document request for any audio type; the file uri handed back
        // supplies the attachment name, such as voice.m4a.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("audio/*", picker.intent.getType());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(audio)));
        shadowMainLooper().idle();
    }

    /** Taps Send and then Yes in the confirmation. */
    private static void send(Host activity) {
        // Save first shows a confirmation, and the latest dialog is taken to be it, so nothing
        // else may open a dialog between these two steps.
        click(activity, R.id.btnSave);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the Yes click's posted work run before the caller starts waiting for the
        // result.
        shadowMainLooper().idle();
    }

    private JsonObject lastNotice() {
        JsonArray notices = server.data().getAsJsonArray("Notices");
        // The newest notice is the last element; on an empty array get(-1) throws
        // IndexOutOfBoundsException.
        return notices.get(notices.size() - 1).getAsJsonObject();
    }

    @Test
    public void aTeacherSendsAClassNoticeWithPhotosAndAnAudioMessage() throws Exception {
        // The permission is granted before the screen opens; the test then expects the camera icon
        // to start the photo picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // User type 3 with user id 1; that id is later checked as CreatedById.
        Host activity = open(3, "1");
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Sports day");
        ((RichEditor) activity.findViewById(R.id.editor)).setHtml("<p>Sports day is on <b>Friday</b>.</p>");

        click(activity, R.id.imgCamera);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        Intent chosen = new Intent();
        // Both photos travel as ClipData items, 1001 then 1002, and NoticeImages keeps that order.
        ClipData clip = ClipData.newRawUri(null, pickerPicture(1001));
        clip.addItem(new ClipData.Item(pickerPicture(1002)));
        chosen.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, chosen);
        shadowMainLooper().idle();
        pickAudio(activity, file("voice.m4a", 300));
        // Three previews: two photos plus one audio entry.
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.linearImage)).getChildCount());

        send(activity);
        // Sending completes asynchronously, so the checks below run only after the activity is
        // finishing.
        waitFor(activity::isFinishing);

        assertEquals("Notice created successfully.", ShadowToast.getTextOfLatestToast());
        // The host's result code is 3, and the result intent carries EXTRA_RESULT true.
        assertEquals(3, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(AppUtils.EXTRA_RESULT, false));
        JsonObject notice = lastNotice();
        assertEquals("Sports day", notice.get("Title").getAsString());
        assertEquals("<p>Sports day is on <b>Friday</b>.</p>", notice.get("Description").getAsString());
        assertEquals("1", notice.get("CreatedById").getAsString());
        // CLASS_ID 5 from open becomes a single Class entity whose ids string is "5".
        JsonObject entity = notice.getAsJsonArray("Entities").get(0).getAsJsonObject();
        assertEquals("Class", entity.get("ForEntity").getAsString());
        assertEquals("5", entity.get("ForEntityIds").getAsString());
        JsonArray files = notice.getAsJsonArray("NoticeImages");
        // Three files in attach order: the two photos, then the audio, whose TypeOfFile m4a comes
        // from its extension.
        assertEquals(3, files.size());
        assertEquals("1001", files.get(0).getAsJsonObject().get("FilePath").getAsString());
        assertEquals("1002", files.get(1).getAsJsonObject().get("FilePath").getAsString());
        assertEquals("voice.m4a", files.get(2).getAsJsonObject().get("FilePath").getAsString());
        assertEquals("m4a", files.get(2).getAsJsonObject().get("TypeOfFile").getAsString());
        JsonArray uploads = server.data().getAsJsonArray("UploadedFiles");
        JsonObject audio = uploads.get(uploads.size() - 1).getAsJsonObject();
        // The upload path joins the Audio folder, school code S1 and the file name; Size equals
        // the 300 bytes file wrote.
        assertEquals("Audio/S1/voice.m4a", audio.get("Path").getAsString());
        assertEquals(300, audio.get("Size").getAsInt());
    }

    @Test
    public void theSchoolSendsAnSmsNoticeToTeachersAndDriversWithAPdfAndAudio() throws Exception {
        // SMS is switched on in the school info before the screen opens, because the test later
        // ticks chkSms.
        schoolInfo("IsSmsEnabled", true);
        // User type 1 with id 9; for this user the chkStudent box reads Teacher and opens the
        // teacher list.
        Host activity = open(1, "9");
        assertEquals("Teacher", ((android.widget.CheckBox) activity.findViewById(R.id.chkStudent)).getText().toString());

        click(activity, R.id.chkStudent);
        ShadowActivity.IntentForResult teachers = shadowOf(activity).getNextStartedActivityForResult();
        // The teacher list is StudentListActivity with extra_activity_from set to teacher; its
        // result hands back ids 2 and 3.
        assertEquals(StudentListActivity.class.getName(), teachers.intent.getComponent().getClassName());
        assertEquals("teacher", teachers.intent.getStringExtra("extra_activity_from"));
        shadowOf(activity).receiveResult(teachers.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST", new ArrayList<>(Arrays.asList("2", "3"))));
        // The driver box opens the same kind of list with extra_activity_from driver, returning id
        // 71.
        click(activity, R.id.chkDriver);
        ShadowActivity.IntentForResult drivers = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("driver", drivers.intent.getStringExtra("extra_activity_from"));
        shadowOf(activity).receiveResult(drivers.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST", new ArrayList<>(Arrays.asList("71"))));

        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Staff meeting");
        click(activity, R.id.chkSms);
        ((EditText) activity.findViewById(R.id.edtSms)).setText("Staff meeting at 4 PM today.");

        click(activity, R.id.imgAttach);
        ShadowActivity.IntentForResult pdfPicker = shadowOf(activity).getNextStartedActivityForResult();
        // The attach icon asks for a PDF; a 2048-byte file is returned.
        assertEquals("application/pdf", pdfPicker.intent.getType());
        shadowOf(activity).receiveResult(pdfPicker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file("circular.pdf", 2048))));
        shadowMainLooper().idle();
        pickAudio(activity, file("note.m4a", 500));

        send(activity);
        waitFor(activity::isFinishing);

        JsonObject notice = lastNotice();
        assertEquals("Staff meeting", notice.get("Title").getAsString());
        assertTrue(notice.get("IsSmS").getAsBoolean());
        assertEquals("Staff meeting at 4 PM today.", notice.get("SMSText").getAsString());
        assertEquals("Staff meeting at 4 PM today.", notice.get("Description").getAsString());
        // UserTypeId on the notice matches the sender's session type, 1.
        assertEquals(1, notice.get("UserTypeId").getAsInt());
        JsonArray entities = notice.getAsJsonArray("Entities");
        // Two entities in pick order, Teacher then Driver; the picked ids 2 and 3 are joined with
        // a comma into "2,3".
        assertEquals(2, entities.size());
        assertEquals("Teacher", entities.get(0).getAsJsonObject().get("ForEntity").getAsString());
        assertEquals("2,3", entities.get(0).getAsJsonObject().get("ForEntityIds").getAsString());
        assertEquals("Driver", entities.get(1).getAsJsonObject().get("ForEntity").getAsString());
        assertEquals("71", entities.get(1).getAsJsonObject().get("ForEntityIds").getAsString());
        JsonArray files = notice.getAsJsonArray("NoticeImages");
        // The PDF comes first and the audio second, the order in which they were attached.
        assertEquals("circular.pdf", files.get(0).getAsJsonObject().get("FilePath").getAsString());
        assertEquals("pdf", files.get(0).getAsJsonObject().get("TypeOfFile").getAsString());
        assertEquals("note.m4a", files.get(1).getAsJsonObject().get("FilePath").getAsString());
    }

    @Test
    public void afterARefusedClassNoticeANoticeToPickedStudentsGoesToThemAlone() throws Exception {
        Host activity = open(3, "1");
        ((RichEditor) activity.findViewById(R.id.editor)).setHtml("Bring your lunch.");
        // Saving without a title shows a toast instead of the confirmation, so no dialog is
        // answered here.
        click(activity, R.id.btnSave);
        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.chkStudent);
        ShadowActivity.IntentForResult students = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(students.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST", new ArrayList<>(Arrays.asList("31"))));
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Lunch");
        send(activity);
        waitFor(activity::isFinishing);

        // A single Student entity for 31 and no Class entity for class 5: the picked students
        // replace the class as recipients.
        JsonArray entities = lastNotice().getAsJsonArray("Entities");
        assertEquals(1, entities.size());
        assertEquals("Student", entities.get(0).getAsJsonObject().get("ForEntity").getAsString());
        assertEquals("31", entities.get(0).getAsJsonObject().get("ForEntityIds").getAsString());
    }

    @Test
    public void leavingBeforeTheNoticeIsAnsweredIsHarmless() throws Exception {
        Host activity = open(3, "1");
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Lunch");
        ((RichEditor) activity.findViewById(R.id.editor)).setHtml("Bring your lunch.");
        // The server answers once the screen is left.
        synchronized (server.data()) {
            // The send and the fragment's removal both happen while this thread holds
            // server.data()'s monitor, and commitNow removes the fragment before the monitor is
            // released.
            send(activity);
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(activity.getSupportFragmentManager().findFragmentByTag(NewNoticeFragment.tag)).commitNow();
        }
        // The test has no assertions; it passes as long as the answer that arrives after removal
        // raises nothing.
        waitForAnswers();
    }

    @Test
    public void aTeacherPreviewsTheNotice() {
        Host activity = open(3, "1");
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Sports day");
        ((RichEditor) activity.findViewById(R.id.editor)).setHtml("<p>On <b>Friday</b>.</p>");
        // Preview starts an activity rather than a dialog, so the next started intent is checked.
        click(activity, R.id.btnPreview);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives type NOTICE, the title, and the editor's HTML unchanged.
        assertEquals("NOTICE", preview.getStringExtra("meltarex.intent.extra.TYPE"));
        assertEquals("Sports day", preview.getStringExtra(AppUtils.EXTRA_TITLE));
        assertEquals("<p>On <b>Friday</b>.</p>", preview.getStringExtra("meltarex.intent.extra.DESCRIPTION"));
    }

    @Test
    public void aNoticeWithoutATitleIsRefused() {
        Host activity = open(3, "1");
        ((RichEditor) activity.findViewById(R.id.editor)).setHtml("Bring your lunch.");
        click(activity, R.id.btnSave);

        assertEquals("Please enter the title.", ShadowToast.getTextOfLatestToast());
        // Notices still holds one entry, the count before any send, so nothing was posted and the
        // screen stays open.
        assertEquals(1, server.data().getAsJsonArray("Notices").size());
        assertFalse(activity.isFinishing());
    }
}
