/*
 * Drives the event detail screen under Robolectric against ServerTest's fake server and checks
 * both what it shows and what it changes in the stored Events data. open turns a stored event into
 * the AchievementEvent the gallery would pass, show builds the screen with its header animation
 * stopped, and laidOut waits for a list to reach a given size and lays it out so its rows can be
 * clicked. The static EventDetailActivity.galleryChanged flag outlives each screen, so @Before
 * clears it and the tests that change pictures or delete the event expect it set. The admin cases
 * use user type 1 and the parent cases 2.
 */
package com.meltarex.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.QueryProvider;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.model.AchievementEvent;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** One event of the gallery, opened from a tile of GalleryActivity (request 101). */
public class EventDetailActivityTest extends ServerTest {

    @Before
    public void login() {
        session("SchoolCode", "MGS");
        session("DbCon", "mgs2026");
        session("UserToken", "token-1");
        session("UserId", "7");
        // Cleared here so a true value can only come from the test that reads it.
        EventDetailActivity.galleryChanged = false;
    }

    private JsonObject stored(int eventId) {
        // Reads the fake server's stored events, so after a delete it reflects the server's state,
        // not the screen's.
        for (JsonElement e : server.data().getAsJsonArray("Events")) {
            if (e.getAsJsonObject().get("EventId").getAsInt() == eventId) {
                return e.getAsJsonObject();
            }
        }
        // Null for an event that is gone, which the delete test asserts.
        return null;
    }

    private JsonArray pictures(int eventId) {
        // The first sub-event's picture list, read after an add or delete to count what the server
        // kept.
        return stored(eventId).getAsJsonArray("SubEvents").get(0).getAsJsonObject().getAsJsonArray("Pictures");
    }

    /** Opens the event as the gallery does: its list item, pinned, under "diary_item". */
    private EventDetailActivity open(int userType, int eventId, String subEventId) {
        session("UserTypeId", userType);
        // Gson maps the stored JSON onto the model; the fields the gallery sets itself are then
        // filled in by hand.
        AchievementEvent event = new Gson().fromJson(stored(eventId), AchievementEvent.class);
        event.setSubEventId(subEventId);
        event.setPinned(true);
        // A stored relative path becomes a full URL on the fake server; an empty one stays empty
        // instead of turning into the bare base URL.
        if (!event.getMainImagePath().isEmpty()) {
            event.setMainImagePath(server.baseUrl() + event.getMainImagePath());
        }
        Intent intent = new Intent(context, EventDetailActivity.class).putExtra("meltarex.intent.extra.diary_item", event);
        return show(intent);
    }

    /**
     * Starts the screen as setup() does, but stops the header's pan animation before the first
     * frame: the animation runs on for good (restarted every 8 s), and Robolectric's frames move
     * the clock on, so the main looper would never fall idle.
     */
    private static EventDetailActivity show(Intent intent) {
        ActivityController<EventDetailActivity> screen = Robolectric.buildActivity(EventDetailActivity.class, intent).create();
        // Cleared after create, when the views exist, and before start and resume, when frames
        // begin.
        screen.get().findViewById(R.id.imgMain).clearAnimation();
        // The rest of setup()'s steps in the same order, with no saved state.
        return screen.start().postCreate(null).resume().visible().get();
    }

    private static RecyclerView laidOut(EventDetailActivity activity, int id, int count) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // Items arrive from the server asynchronously; reaching the expected count tells that this
        // list's load has landed.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // RecyclerView makes row views only during layout, so without an exact measure and layout
        // getChildAt would return null; 5000 pixels of height leave room for every row these tests
        // expect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentSeesTheEventItsParticipantsAndOpensAPicture() throws Exception {
        // As a parent, event 1 opened on sub-event "101".
        EventDetailActivity activity = open(2, 1, "101");
        RecyclerView photos = laidOut(activity, R.id.recycler_photo, 3);
        // The participants list, whose rows differ in whether a role line is shown.
        RecyclerView people = laidOut(activity, R.id.recyclerview, 3);

        assertEquals("Annual Sports Day", text(activity.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("Jan 18, 2026", text(activity.getWindow().getDecorView(), R.id.txtDate));
        assertEquals("Races, relays and the march past on the main ground.", text(activity.getWindow().getDecorView(), R.id.txtDescription));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtParticipant).getVisibility());
        assertEquals("Riya Sen", text(people.getChildAt(0), R.id.txt_titile));
        assertEquals("Student", text(people.getChildAt(0), R.id.txt_main));
        // The second participant's role line is hidden, while the first and third read "Student"
        // and "Teacher".
        assertEquals(View.GONE, people.getChildAt(1).findViewById(R.id.txt_main).getVisibility());
        assertEquals("Teacher", text(people.getChildAt(2), R.id.txt_main));

        // Tapping the second picture hands the slider all three picture URLs and its own position,
        // 1, so the slider opens on that picture.
        photos.getChildAt(1).performClick();
        Intent slider = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slider.getComponent().getClassName());
        assertEquals(3, slider.getStringArrayListExtra("meltarex.intent.extra.IMAGES").size());
        assertEquals(server.baseUrl() + "Events/MGS/1/101/2.jpg", slider.getStringArrayListExtra("meltarex.intent.extra.IMAGES").get(1));
        assertEquals(1, slider.getIntExtra(AppUtils.EXTRA_POSITION, -1));
    }

    @Test
    public void openedWithOnlyItsIdsTheEventShowsItsPictures() throws Exception {
        session("UserTypeId", 2);
        // Without the event object the screen has to fetch the event itself from these two ids
        // before its pictures appear.
        EventDetailActivity activity = show(new Intent(context, EventDetailActivity.class)
                .putExtra("meltarex.intent.extra.ID", 1).putExtra("meltarex.intent.extra.SUBID", 101));
        laidOut(activity, R.id.recycler_photo, 3);
    }

    @Test
    public void aParentSeesNoDeleteCrossOnThePictures() throws Exception {
        RecyclerView photos = laidOut(open(2, 1, "101"), R.id.recycler_photo, 3);
        for (int i = 0; i < 3; i++) {
            // The parent's three tiles are all pictures, and none shows the cross an admin gets.
            assertEquals(View.GONE, photos.getChildAt(i).findViewById(R.id.imgCross).getVisibility());
        }
    }

    /** The photo picker's pictures, as MediaStore rows whose DATA column names a file. */
    public static class PickedPictures extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Each picked uri maps to a cache file named after its last path segment, so a uri
            // ending in 501 reads as 501.jpg in the cache directory, which the test writes
            // beforehand.
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), uri.getLastPathSegment() + ".jpg").getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    @Test
    public void anAdminAddsPicturesFromThePhotoPicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Registered under "media", the authority of the picked uris, so the screen's queries on
        // them reach PickedPictures.
        Robolectric.buildContentProvider(PickedPictures.class).create("media");
        for (String name : new String[]{"501", "502"}) {
            // Four dummy bytes each; the files only need to exist at the paths the provider
            // returns.
            Files.write(new File(context.getCacheDir(), name + ".jpg").toPath(), new byte[]{1, 2, 3, 4});
        }
        EventDetailActivity activity = open(1, 1, "101");
        // An admin gets four tiles: the three pictures and a last tile that opens the picker.
        RecyclerView photos = laidOut(activity, R.id.recycler_photo, 4);

        photos.getChildAt(3).performClick();
        shadowMainLooper().idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        // The picker is limited to five pictures per pick.
        assertEquals(5, picker.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));
        Intent chosen = new Intent();
        // Two uris in one ClipData, the shape a multi-select picker result takes.
        ClipData clip = ClipData.newRawUri(null, Uri.parse("content://media/picker/0/501"));
        clip.addItem(new ClipData.Item(Uri.parse("content://media/picker/0/502")));
        chosen.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, chosen);

        // Six tiles after the upload: 3 + 2 pictures plus the add tile.
        laidOut(activity, R.id.recycler_photo, 6);
        // The server now holds five pictures for the sub-event, the added ones named after their
        // files, with 502.jpg last.
        assertEquals(5, pictures(1).size());
        assertEquals("502.jpg", pictures(1).get(4).getAsJsonObject().get("Name").getAsString());
        assertTrue(EventDetailActivity.galleryChanged);
    }

    @Test
    public void anAdminDeletesAPictureWithItsCross() throws Exception {
        EventDetailActivity activity = open(1, 1, "101");
        RecyclerView photos = laidOut(activity, R.id.recycler_photo, 4);
        // The cross on the second picture, shown to an admin.
        View cross = photos.getChildAt(1).findViewById(R.id.imgCross);
        assertEquals(View.VISIBLE, cross.getVisibility());

        cross.performClick();
        // Deleting asks first; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Back to three tiles: two pictures and the add tile.
        laidOut(activity, R.id.recycler_photo, 3);
        assertEquals(2, pictures(1).size());
        // With the second picture gone, the one behind it moves up to index 1.
        assertEquals("prizes.jpg", pictures(1).get(1).getAsJsonObject().get("Name").getAsString());
    }

    @Test
    public void aSubEventTileOpensTheSubEventsOwnPictures() throws Exception {
        // Event 2 opened with sub-event id "0" lists named sub-event tiles instead of pictures.
        EventDetailActivity activity = open(2, 2, "0");
        RecyclerView tiles = laidOut(activity, R.id.recycler_photo, 2);
        assertEquals("Class 5 models", text(tiles.getChildAt(1), R.id.txtName));

        tiles.getChildAt(1).performClick();
        ShadowActivity.IntentForResult sub = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EventDetailActivity.class.getName(), sub.intent.getComponent().getClassName());
        // The sub-event opens as another EventDetailActivity for result, under the same request
        // code the gallery uses.
        assertEquals(101, sub.requestCode);
        // The recorded intent is launched through show, as the system would start it.
        EventDetailActivity subEvent = show(sub.intent);
        laidOut(subEvent, R.id.recycler_photo, 2);
        assertEquals("Class 5 models", text(subEvent.getWindow().getDecorView(), R.id.txtTitle));
    }

    @Test
    public void anAdminDeletesTheEvent() throws Exception {
        EventDetailActivity activity = open(1, 1, "101");
        laidOut(activity, R.id.recycler_photo, 4);

        // The menu item with id 2 leads to the delete confirmation.
        shadowOf(activity).clickMenuItem(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete goes through the server before the screen finishes.
        waitFor(activity::isFinishing);

        assertEquals("Gallery deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, stored(1));
        assertTrue(EventDetailActivity.galleryChanged);
    }

    @Test
    public void anAdminOpensTheEventForEditing() throws Exception {
        EventDetailActivity activity = open(1, 1, "101");
        laidOut(activity, R.id.recycler_photo, 4);

        // The menu item with id 3 hands the event to AddEventActivity for editing.
        shadowOf(activity).clickMenuItem(3);
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddEventActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(101, edit.requestCode);
        AchievementEvent event = edit.intent.getParcelableExtra("meltarex.intent.extra.diary_item");
        assertEquals("1", event.getEventId());
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("meltarex.intent.extra.diary_item", event));
        // An edit result with RESULT_OK leaves this screen open.
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void aVideoEventsHeaderPlaysTheVideo() throws Exception {
        // Event 3 is a video event with no pictures, so its list stays empty.
        EventDetailActivity activity = open(2, 3, "301");
        laidOut(activity, R.id.recycler_photo, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgPlay).getVisibility());

        // The header image starts the video screen, passing the video link under
        // "con_is_video_id".
        activity.findViewById(R.id.imgMain).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", video.getStringExtra("con_is_video_id"));
    }

    @Test
    public void withoutANetworkTheEventIsNotLoaded() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the no-network toast and skips the load.
        shadowOf(manager).setActiveNetworkInfo(null);
        EventDetailActivity activity = open(2, 1, "101");

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_photo)).getAdapter().getItemCount());
        // The title still shows, since it comes from the event passed in the intent, not from the
        // server.
        assertEquals("Annual Sports Day", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
    }
}
