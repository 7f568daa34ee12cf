/*
 * Tests the screen for a single achievement against the test server. open() reads achievement 2
 * from the server data, maps it with Gson to AchievementEvent and passes the same extras the
 * gallery sends, with the user type chosen per test: type 1 sees the delete menu and type 2 does
 * not. The tests cover showing the text and pictures, opening the slider, deleting the whole
 * achievement or one picture, saving a picture to the media store, and refusing to delete offline.
 * achievement() re-reads the server data afterwards to see what changed.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;

import app.model.AchievementEvent;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** One achievement, opened from the gallery's achievements (GalleryActivity, request 102). */
public class AchievmentNextScreenActivityTest extends ServerTest {

    @Before
    public void login() {
        session("SchoolCode", "MGS");
        session("DbCon", "mgs2026");
        session("UserToken", "token-1");
    }

    /**
     * Searches the server's Achievements linearly by AchievementID and returns null when none
     * matches, which is how the delete test detects the removal.
     */
    private JsonObject achievement(int id) {
        for (JsonElement a : server.data().getAsJsonArray("Achievements")) {
            if (a.getAsJsonObject().get("AchievementID").getAsInt() == id) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens achievement 2 with the extras GalleryActivity sends for a tapped achievement. */
    private AchievmentNextScreenActivity open(int userType) {
        session("UserTypeId", userType);
        AchievementEvent event = new Gson().fromJson(achievement(2), AchievementEvent.class);
        Intent intent = new Intent(context, AchievmentNextScreenActivity.class)
                .putExtra("meltarex.intent.extra.DESCRIPTION", event.getDetails())
                .putParcelableArrayListExtra(AppUtils.EXTRA_ACHIEVEMENT_IMAGES, event.getAchievementImages())
                .putExtra("meltarex.intent.extra.name", "Kabir Nair")
                .putExtra("meltarex.intent.extra.ID", "2")
                .putExtra("extra_activity_from", "Achievements");
        return Robolectric.buildActivity(AchievmentNextScreenActivity.class, intent).setup().get();
    }

    /**
     * Each picture is a row of llImage, and row is that row's child index.
     */
    private ImageView picture(Activity activity, int row) {
        return ((LinearLayout) activity.findViewById(R.id.llImage)).getChildAt(row).findViewById(R.id.imageviewMain);
    }

    @Test
    public void showsTheAchievementAndOpensATappedPictureInTheSlider() throws Exception {
        AchievmentNextScreenActivity activity = open(2);

        assertEquals("Kabir Nair", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals("Gold in the state under-14 long jump.", ((TextView) activity.findViewById(R.id.txtDescription)).getText().toString());
        // There is one row for each picture of achievement 2.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.llImage)).getChildCount());
        // Pictures load after setup, so the test waits for a drawable; the next check holds the
        // width-to-height ratio at 32/48, about 0.67, within 0.02, so the picture keeps its
        // proportions.
        waitFor(() -> picture(activity, 1).getDrawable() != null);
        // medal.png is 32 x 48.
        assertEquals(32f / 48, (float) picture(activity, 1).getDrawable().getIntrinsicWidth() / picture(activity, 1).getDrawable().getIntrinsicHeight(), 0.02);
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible());

        picture(activity, 1).performClick();
        Intent slider = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slider.getComponent().getClassName());
        // The slider gets full urls made of the server base, achievement/, the session's school
        // code and the file name; the tapped row's index, 1, becomes the start position.
        assertEquals(server.baseUrl() + "achievement/MGS/medal.png", slider.getStringArrayListExtra("meltarex.intent.extra.IMAGES").get(1));
        assertEquals(1, slider.getIntExtra(AppUtils.EXTRA_POSITION, -1));
    }

    @Test
    public void anAdminDeletesTheAchievement() throws Exception {
        AchievmentNextScreenActivity activity = open(1);
        // Lets the menu be built before its delete item is checked.
        shadowMainLooper().idle();
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_delete).isVisible());

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion waits on a server answer, and the screen finishes once that answer arrives.
        waitFor(activity::isFinishing);

        assertEquals("Achievement deleted successfully.", ShadowToast.getTextOfLatestToast());
        // The screen sets RESULT_OK before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(null, achievement(2));
    }

    @Test
    public void theCrossDeletesOnePicture() throws Exception {
        AchievmentNextScreenActivity activity = open(2);

        ((LinearLayout) activity.findViewById(R.id.llImage)).getChildAt(0).findViewById(R.id.btnCross).performClick();
        // The cross confirms through a framework AlertDialog, unlike the menu's appcompat dialog,
        // so it is fetched through ShadowAlertDialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(activity::isFinishing);

        assertEquals("Achievement image deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, achievement(2).getAsJsonArray("AchievementImages").size());
        // The remaining picture has Id 22, so the cross on row 0 removed the other picture.
        assertEquals(22, achievement(2).getAsJsonArray("AchievementImages").get(0).getAsJsonObject().get("Id").getAsInt());
    }

    @Test
    public void downloadSavesTheLoadedPictureToTheGallery() throws Exception {
        AchievmentNextScreenActivity activity = open(2);
        // Both pictures must be loaded, because the download saves what was loaded.
        waitFor(() -> picture(activity, 0).getDrawable() != null && picture(activity, 1).getDrawable() != null);

        shadowOf(activity).clickMenuItem(R.id.action_download);

        // The toast is read without idling the looper, so the save and its toast both happen
        // within the menu click.
        assertEquals("Image saved to gallery successfully.", ShadowToast.getTextOfLatestToast());
        // Robolectric's media store holds the new gallery entry.
        ContentResolver resolver = context.getContentResolver();
        try (Cursor entry = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
            // moveToFirst returns true only when the store holds an entry.
            assertTrue(entry.moveToFirst());
            // The media store adds the extension of the entry's type.
            assertEquals("MeltaRexKabir Nair.png", entry.getString(1));
            assertEquals("Pictures/MeltaRex", entry.getString(2));
            try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry.getLong(0)))) {
                byte[] png = in.readAllBytes();
                // Bytes 1 to 3 of every PNG file spell PNG, so this checks that the saved data is
                // a PNG encoding longer than the 8-byte signature.
                assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
            }
        }
    }

    @Test
    public void withoutANetworkNothingIsDeleted() {
        AchievmentNextScreenActivity activity = open(1);
        // The network is removed only after the screen has opened, so only the delete meets the
        // missing connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        shadowOf(activity).clickMenuItem(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued toast and any other posted work before the checks.
        shadowMainLooper().idle();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Both pictures are still on the server.
        assertEquals(2, achievement(2).getAsJsonArray("AchievementImages").size());
    }
}
