/*
 * Drives AdminNoteDetailActivity, which shows a single note written by a parent, along two paths.
 * A note passed in whole under diary_item is checked straight away, without waiting. A
 * notification passes only an id and a type, and the tests wait for the note to load from the
 * server. The tests cover the shown fields, the picture opening in the image slider, the comment
 * menu item opening the note's chat, and the no-network case.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import model.AdminNote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** One parent note, opened from the staff's note list or from a notification. */
public class AdminNoteDetailActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("UserId", "1");
        session("DbCon", "school1");
        session("SchoolCode", "S1");
        session("UserToken", "tok1");
    }

    /** As PreviousCommunicationFragmentNew opens it: the listed note under diary_item. */
    private AdminNoteDetailActivity openFromList() {
        // Builds the note from JSON as the list would hand it over. DateCreated has two spaces
        // before the time and appears on screen as "Mar 04, 2024", and ImgName names the single
        // picture.
        AdminNote note = new Gson().fromJson("{\"Id\":\"5\",\"Title\":\"Sports day\",\"FatherName\":\"Suresh Menon\","
                + "\"MotherName\":\"Lata Menon\",\"Desc\":\"Can Asha join the relay?\",\"DateCreated\":\"Mar 04 2024  09:15AM\","
                + "\"ClassName\":\"5-A\",\"ImgName\":\"relay.jpg\",\"StudentId\":\"101\",\"ParentId\":\"501\","
                + "\"Name\":\"Asha Menon\",\"Message\":\"Sports day\",\"IsRead\":false}", AdminNote.class);
        Intent intent = new Intent(context, AdminNoteDetailActivity.class).putExtra("meltarex.intent.extra.diary_item", note);
        return Robolectric.buildActivity(AdminNoteDetailActivity.class, intent).setup().get();
    }

    /** As NotificationDetailActivity opens it for a "ParentNoteComment" notification. */
    private AdminNoteDetailActivity openFromNotification() {
        // extra_activity_from set to "Notification" makes the screen load note 1 by its id instead
        // of reading diary_item.
        Intent intent = new Intent(context, AdminNoteDetailActivity.class)
                .putExtra("extra_activity_from", "Notification")
                .putExtra("meltarex.intent.extra.ID", "1")
                .putExtra("meltarex.intent.extra.NOTICE_TYPE", "ParentNoteComment");
        return Robolectric.buildActivity(AdminNoteDetailActivity.class, intent).setup().get();
    }

    private static String text(AdminNoteDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aListedNoteShowsItsDetailsAndOpensItsPicture() {
        AdminNoteDetailActivity activity = openFromList();

        assertEquals("Sports day", text(activity, R.id.txtTitleDetail));
        assertEquals("Suresh Menon", text(activity, R.id.txtFatherName));
        assertEquals("Lata Menon", text(activity, R.id.txtMotherName));
        assertEquals("Can Asha join the relay?", text(activity, R.id.edtContent));
        assertEquals("Mar 04, 2024", text(activity, R.id.txtDummyDateCreated));
        assertEquals("5-A", text(activity, R.id.txtClassName));

        LinearLayout images = activity.findViewById(R.id.llImage);
        // Each picture is a child of llImage; clicking the first one opens ImageSlideActivtiy.
        images.getChildAt(0).findViewById(R.id.imageviewMain).performClick();
        Intent slide = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), slide.getComponent().getClassName());
        // The picture's URL joins the server base URL, "ParentNoteImages/", the session's school
        // code S1 and the image name.
        assertEquals(Collections.singletonList(server.baseUrl() + "ParentNoteImages/S1/relay.jpg"),
                slide.getStringArrayListExtra("meltarex.intent.extra.IMAGES"));
    }

    @Test
    public void aNotificationLoadsTheNoteFromTheServer() throws Exception {
        AdminNoteDetailActivity activity = openFromNotification();

        // The note arrives asynchronously, so the test waits until the title is filled.
        waitFor(() -> !text(activity, R.id.txtTitleDetail).isEmpty());
        assertEquals("Bus timing", text(activity, R.id.txtTitleDetail));
        assertEquals("Please share the new bus timing.", text(activity, R.id.edtContent));
        assertEquals("Jan 15, 2024", text(activity, R.id.txtDummyDateCreated));
    }

    @Test
    public void theCommentIconOpensTheNotesChat() {
        AdminNoteDetailActivity activity = openFromList();

        // Menu item 1 is the comment icon; it opens the chat with the note's id and its title as
        // the name.
        shadowOf(activity).clickMenuItem(1);

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminNoteCommentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5", chat.getStringExtra("meltarex.intent.extra.ID"));
        assertEquals("Sports day", chat.getStringExtra("meltarex.intent.extra.name"));
    }

    @Test
    public void withoutANetworkTheNotificationAsksNothing() {
        // With no active network, the notification path shows a toast and leaves the fields empty.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AdminNoteDetailActivity activity = openFromNotification();
        shadowMainLooper().idle();

        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.txtTitleDetail));
    }
}
