/*
 * Tests GalleryActivity in the modes set by the extra_activity_from extra: Gallery, Achievements,
 * and GalleryAdmin with a student's extras. login stores the session, and each test sets
 * UserTypeId, 1 for staff and 2 for a parent. Each test waits through tiles for a tile count, then
 * reads titles by child index. It then checks the activity started for a result, the server's
 * Events array or the toolbar title. A deletion goes through a long press and the positive button
 * of the confirmation dialog. An addition returns as RESULT_OK for request code 101.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.AchievementEvent;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gallery of events and the achievements (dashboards, student search, teacher timetables). */
public class GalleryActivityTest extends ServerTest {

    @Before
    public void login() {
        session("SchoolCode", "MGS");
        session("DbCon", "mgs2026");
        session("UserToken", "token-1");
        session("Entity", "Parent");
        session("EntityId", "5");
    }

    private GalleryActivity open(String from) {
        return Robolectric.buildActivity(GalleryActivity.class,
                new Intent(context, GalleryActivity.class).putExtra("extra_activity_from", from)).setup().get();
    }

    /** The grid, once it holds count tiles, laid out. */
    private static RecyclerView tiles(GalleryActivity activity, int count) throws Exception {
        RecyclerView grid = activity.findViewById(R.id.downloads_recycler);
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        // At 5000 px tall, every tile in these tests is laid out as a child, so child index i
        // matches adapter position i. tiles must be called again after the count changes.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 5000);
        return grid;
    }

    private static String title(RecyclerView grid, int tile) {
        // getChildAt counts laid-out children only, so call this on a grid returned by tiles.
        return ((TextView) grid.getChildAt(tile).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void theSchoolGalleryListsTheEventsAndATapOpensOne() throws Exception {
        session("UserTypeId", 2);
        GalleryActivity activity = open("Gallery");
        RecyclerView grid = tiles(activity, 3);

        assertEquals("Gallery", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Science Fair", title(grid, 0));
        assertEquals("Annual Day Highlights", title(grid, 2));

        grid.getChildAt(1).performClick();
        // getNextStartedActivityForResult pairs the intent with its request code. Event tiles use
        // 101 and achievement tiles use 102.
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EventDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(101, detail.requestCode);
        AchievementEvent event = detail.intent.getParcelableExtra("meltarex.intent.extra.diary_item");
        assertEquals("1", event.getEventId());
        assertEquals("101", event.getSubEventId());
    }

    @Test
    public void anAdminDeletesAnEventWithALongPress() throws Exception {
        session("UserTypeId", 1);
        GalleryActivity activity = open("Gallery");
        RecyclerView grid = tiles(activity, 3);

        // The long press raises a confirmation dialog. Its positive button sends the delete, and
        // the toast marks the server's answer.
        grid.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Event deleted successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // The grid reloads, so tiles is called again for two tiles. The old first event is gone,
        // and the server's Events array has shrunk from 3 to 2.
        grid = tiles(activity, 2);
        assertEquals("Annual Sports Day", title(grid, 0));
        assertEquals(2, server.data().getAsJsonArray("Events").size());
    }

    @Test
    public void anAdminAddsAnEventAndTheGalleryReloads() throws Exception {
        session("UserTypeId", 1);
        GalleryActivity activity = open("Gallery");
        tiles(activity, 3);

        shadowOf(activity).clickMenuItem(R.id.action_addEvent);
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddEventActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(101, add.requestCode);

        // What AddEventActivity stores before it closes with RESULT_OK.
        com.google.gson.JsonObject added = server.data().getAsJsonArray("Events").get(2).getAsJsonObject().deepCopy();
        // deepCopy leaves the third stored event unchanged while the copy gets EventId 4 and is
        // appended as a fourth event.
        added.addProperty("EventId", 4);
        added.addProperty("Title", "Independence Day");
        added.addProperty("EventDate", "Aug 15 2026 12:00AM");
        server.data().getAsJsonArray("Events").add(added);
        // Delivering RESULT_OK for the add request makes the gallery load again: 4 tiles, with the
        // new event first.
        shadowOf(activity).receiveResult(add.intent, android.app.Activity.RESULT_OK, new Intent());
        assertEquals("Independence Day", title(tiles(activity, 4), 0));
    }

    @Test
    public void achievementsShowTheirFirstPictureAndATapOpensTheAchievement() throws Exception {
        session("UserTypeId", 2);
        GalleryActivity activity = open("Achievements");
        RecyclerView grid = tiles(activity, 2);

        assertEquals("Kabir Nair", title(grid, 1));
        grid.getChildAt(1).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AchievmentNextScreenActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(102, next.requestCode);
        // The achievement id is passed as the string "2", and both of its pictures are passed in
        // the image list.
        assertEquals("2", next.intent.getStringExtra("meltarex.intent.extra.ID"));
        assertEquals(2, next.intent.getParcelableArrayListExtra(AppUtils.EXTRA_ACHIEVEMENT_IMAGES).size());
    }

    @Test
    public void theAchievementsShowNoAddTile() throws Exception {
        session("UserTypeId", 2);
        GalleryActivity activity = open("Achievements");
        tiles(activity, 2);
        // The screen text is split on newlines, so contains compares whole lines: a tile reading
        // exactly Add would be caught.
        java.util.List<String> shown = java.util.Arrays.asList(ScreenText.of(activity).split("\n"));
        assertTrue(shown.contains("Kabir Nair"));
        assertFalse(shown.contains("Add"));
    }

    @Test
    public void anAchievementsPictureIsLoadedFromTheSchoolsAchievementFolder() throws Exception {
        session("UserTypeId", 2);
        GalleryActivity activity = open("Achievements");
        RecyclerView grid = tiles(activity, 2);

        android.widget.ImageView picture = grid.getChildAt(1).findViewById(R.id.imgCategory);
        // long_jump.png (48 x 32), served at <base>achievement/MGS/long_jump.png.
        waitFor(() -> picture.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                && Math.abs(ratio(picture) - 1.5f) < 0.05f);
    }

    private static float ratio(android.widget.ImageView picture) {
        // Casting the width to float before dividing keeps the fraction: 48 / 32 gives 1.5 instead
        // of the integer 1.
        return (float) picture.getDrawable().getIntrinsicWidth() / picture.getDrawable().getIntrinsicHeight();
    }

    /** Student 31's gallery, as the staff's student search opens it. */
    private Intent riyasGalleryFromSearch() {
        return new Intent(context, GalleryActivity.class)
                .putExtra("extra_activity_from", "GalleryAdmin")
                .putExtra("meltarex.intent.extra.ID", 31)
                .putExtra("extra_entity_for", "Student")
                .putExtra("meltarex.intent.extra.name", "Riya Sen");
    }

    @Test
    public void staffSeeTheEventsOfOneStudent() throws Exception {
        session("UserTypeId", 1);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, riyasGalleryFromSearch()).setup().get();
        // Only two events belong to student 31, against three in the school gallery.
        RecyclerView grid = tiles(activity, 2);

        assertEquals("Gallery -Riya Sen", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Science Fair", title(grid, 0));
        assertEquals("Annual Sports Day", title(grid, 1));
    }

    @Test
    public void staffDeleteAnEventFromAStudentsGalleryAndStayOnIt() throws Exception {
        session("UserTypeId", 1);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, riyasGalleryFromSearch()).setup().get();
        RecyclerView grid = tiles(activity, 2);

        grid.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Event deleted successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // waitForAnswers is called after the toast, so the reload that follows the delete has its
        // answer before counting. One tile is left, the student's other event, which shows the
        // screen kept its student filter.
        waitForAnswers();
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("Annual Sports Day", title(tiles(activity, 1), 0));
    }

    @Test
    public void aParentSwitchesBetweenTheChildsGalleryAndAll() throws Exception {
        session("UserTypeId", 2);
        session("StudentId", "33");
        GalleryActivity activity = open("Gallery");
        tiles(activity, 3);

        // action_my narrows the grid to the one event of the session's StudentId 33 and retitles
        // the toolbar. action_all brings back all three.
        shadowOf(activity).clickMenuItem(R.id.action_my);
        RecyclerView grid = tiles(activity, 1);
        assertEquals("Science Fair", title(grid, 0));
        assertEquals("My Gallery", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        shadowOf(activity).clickMenuItem(R.id.action_all);
        tiles(activity, 3);
    }

    @Test
    public void withoutANetworkNothingIsAsked() {
        session("UserTypeId", 2);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        GalleryActivity activity = open("Gallery");

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.downloads_recycler)).getAdapter().getItemCount());
        // An empty adapter and no started activity show that offline the screen goes no further
        // than the toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
