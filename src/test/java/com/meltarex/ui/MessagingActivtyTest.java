/*
 * Exercises the chat list opened from the dashboards' Messaging item, both as school staff and as
 * a parent. Each test sets the session and builds the activity with no extras. It then waits until
 * the list adapter holds the expected count and lays the list out at a fixed size, so rows exist
 * for clicks and text reads. Archiving goes through a confirmation dialog and is checked against
 * the ParentNotes data the server holds. Paging, leaving early and a missing network cover the
 * failure paths.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.Fragment.PreviousCommunicationFragmentTest;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagingActivtyTest extends ServerTest {

    /** As the dashboards' Messaging item starts it: no extras. */
    private ActivityController<MessagingActivty> open(int userType, String userId) {
        // The session carries who is asking, since the activity gets no extras.
        session("UserTypeId", userType);
        session("UserId", userId);
        session("DbCon", "school1");
        return Robolectric.buildActivity(MessagingActivty.class).setup();
    }

    private MessagingActivty start(int userType, String userId) {
        // Returns the activity once the controller has taken it through setup.
        return open(userType, userId).get();
    }

    /** The chats, once count of them show, laid out. */
    private static RecyclerView chats(MessagingActivty activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        // Waiting on the adapter count first means the rows laid out next are the final ones.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        // A RecyclerView binds rows only after measure and layout; a 1080 by 1920 pass creates
        // view holders for the visible positions, so row() can find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // The holder lookup finds only positions that have been laid out, so chats() must run
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private boolean archived(int noteId) {
        // NoteId n sits at index n - 1 in ParentNotes, so note 2 is the second entry; a chat
        // counts as archived once its object carries an Archived key, whatever its value.
        return server.data().getAsJsonArray("ParentNotes").get(noteId - 1).getAsJsonObject().has("Archived");
    }

    @Test
    public void theSchoolOpensAParentsChatFromTheList() throws Exception {
        // User type 1 with id 900 sees both seeded chats, with the meeting question first.
        MessagingActivty activity = start(1, "900");
        RecyclerView list = chats(activity, 2);
        assertEquals("Suresh Menon(5-A)", text(row(list, 0), R.id.txtName));
        assertEquals("When is the parent-teacher meeting?", text(row(list, 0), R.id.txtMessage));
        assertEquals("Please share the new bus timing.", text(row(list, 1), R.id.txtMessage));

        // Tapping a row opens the admin comment screen for that row's student and parent, with the
        // parent's name in the name extra.
        row(list, 0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminNoteCommentActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("101", chat.getStringExtra("meltarex.intent.extra.STUDENT_ID"));
        assertEquals("501", chat.getStringExtra("meltarex.intent.extra.PARENT_ID"));
        assertEquals("Asha Menon", chat.getStringExtra("meltarex.intent.extra.name"));
    }

    @Test
    public void theSchoolArchivesAChat() throws Exception {
        MessagingActivty activity = start(1, "900");
        RecyclerView list = chats(activity, 2);
        View archive = row(list, 0).findViewById(R.id.txtArchiveChat);
        // The archive link shows on rows for this user type; the parent test below finds it
        // hidden.
        assertEquals(View.VISIBLE, archive.getVisibility());

        archive.performClick();
        // The positive button of the confirmation dialog sends the archive request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Chat archive successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The first row is note 2; once it is archived the adapter drops it, leaving only the bus
        // timing chat at position 0.
        assertTrue(archived(2));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Please share the new bus timing.", text(row(chats(activity, 1), 0), R.id.txtMessage));
    }

    @Test
    public void afterArchivingAChatTheOneBelowOpens() throws Exception {
        // A third note is cloned from the second entry and given its own id, student, text and
        // date, so three chats load.
        JsonObject third = server.data().getAsJsonArray("ParentNotes").get(1).getAsJsonObject().deepCopy();
        third.addProperty("NoteId", 3);
        third.addProperty("StudentId", "102");
        third.addProperty("Desc", "Can Arjun join the chess club?");
        third.addProperty("Date", "2024-02-10");
        server.data().getAsJsonArray("ParentNotes").add(third);
        MessagingActivty activity = start(1, "900");
        RecyclerView list = chats(activity, 3);
        row(list, 0).findViewById(R.id.txtArchiveChat).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Chat archive successfully.".equals(ShadowToast.getTextOfLatestToast()));

        // After the archive the list is laid out again at two rows. The chess club note is now on
        // top, and tapping it opens student 102, so clicks follow the updated positions.
        list = chats(activity, 2);
        assertEquals("Can Arjun join the chess club?", text(row(list, 0), R.id.txtMessage));
        row(list, 0).performClick();
        assertEquals("102", shadowOf(activity).getNextStartedActivity().getStringExtra("meltarex.intent.extra.STUDENT_ID"));
    }

    @Test
    public void aParentSeesTheirOwnNotesAndStartsANewOne() throws Exception {
        // Parent 501 sees one chat, and no archive link on it.
        MessagingActivty activity = start(2, "501");
        RecyclerView list = chats(activity, 1);
        assertEquals("When is the parent-teacher meeting?", text(row(list, 0), R.id.txtMessage));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txtArchiveChat).getVisibility());

        // Menu item id 2 starts FragmentHolderActivity, choosing the note form by its fragment
        // tag.
        shadowOf(activity).clickMenuItem(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meltarex.ui.FragmentHolderActivity", next.getComponent().getClassName());
        assertEquals("AdminNoteFragment", next.getStringExtra("meltarex.intent.extra.frag_tag"));
    }

    @Test
    public void aParentWithoutNotesStartsOneAndSeesIt() throws Exception {
        // Parent 777 has no notes, so the empty view shows first; the student id in the session is
        // set for the note added next.
        session("StudentId", "101");
        MessagingActivty activity = start(2, "777");
        View noRecord = activity.findViewById(R.id.relative_no_record);
        waitFor(() -> noRecord.getVisibility() == View.VISIBLE);

        // The note is added through the previous communication fragment tests' helper while this
        // activity stays open.
        PreviousCommunicationFragmentTest.addANote(activity);

        // The list must then show the new note and hide the empty view without the screen being
        // reopened.
        RecyclerView list = chats(activity, 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noRecord.getVisibility());
        assertEquals("Can my child join the relay?", text(row(list, 0), R.id.txtMessage));
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        // Copies of the first note with ids 101 to 120 add 20 chats to the 2 seeded, 22 in all,
        // and the first page holds 20.
        addCopiesOfTheFirstRow("ParentNotes", "NoteId", 101, 120);
        MessagingActivty activity = start(1, "900");
        RecyclerView list = chats(activity, 20);

        // One scroll to the end while the server is unreachable must not end paging: the next
        // scroll asks for the page again and brings the last 2, giving 22.
        scrollToTheEndOnceWithoutTheServer(list);
        scrollToTheEnd(list);
        chats(activity, 22);
    }

    @Test
    public void leavingBeforeTheChatsArriveIsHarmless() throws Exception {
        // The server answers once the list is left.
        synchronized (server.data()) {
            // Holding the server data's lock keeps the server from answering until the activity
            // has been paused, stopped and destroyed. waitForAnswers then lets the late answers
            // land, and the test passes if nothing throws.
            open(1, "900").pause().stop().destroy();
        }
        waitForAnswers();
    }

    @Test
    public void archivingWithoutANetworkSaysSo() throws Exception {
        MessagingActivty activity = start(1, "900");
        RecyclerView list = chats(activity, 2);
        // With no active network info the app sees no connection, so the archive must be refused.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        row(list, 0).findViewById(R.id.txtArchiveChat).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the pending work so the toast is posted; note 2 stays
        // unarchived and both rows remain.
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(archived(2));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
