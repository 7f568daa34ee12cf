/*
 * Exercises PreviousCommunicationFragment, the notes list, hosted alone in a bare activity that
 * passes it the "Notes" origin argument. open and start write the session values, build the host
 * and run it to the resumed state. notes waits for a given adapter count and lays the RecyclerView
 * out so that rows can be clicked. The tests open a note's detail, retry a failed next page on a
 * later scroll, leave before the answer arrives, add a note through the editor screen and check
 * the empty state.
 */
package com.meltarex.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.AdminNoteDetailActivity;
import com.meltarex.ui.FragmentHolderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import model.AdminNote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PreviousCommunicationFragmentTest extends ServerTest {

    /** Nothing in the app hosts this list (MessagingActivty shows its near copy): it sits in the content frame. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate so the views inflated below get the app
            // theme's attributes.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            // The messaging layout is used here only for its contentFrame container.
            setContentView(R.layout.activity_messaging);
            Bundle arguments = new Bundle();
            arguments.putString("extra_activity_from", "Notes");
            PreviousCommunicationFragment fragment = new PreviousCommunicationFragment();
            fragment.setArguments(arguments);
            // commitNow attaches the fragment synchronously, so its list exists by the time
            // setup() returns and notes can find it.
            getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment).commitNow();
        }
    }

    /**
     * The session values are written before the activity is built so the fragment's first load
     * reads them. The controller is returned so that a test can drive the lifecycle further.
     */
    private ActivityController<Host> open(int userType, String userId) {
        session("UserTypeId", userType);
        session("UserId", userId);
        session("StudentId", "101");
        session("DbCon", "school1");
        return Robolectric.buildActivity(Host.class).setup();
    }

    private Host start(int userType, String userId) {
        return open(userType, userId).get();
    }

    /**
     * Without a measure and layout the RecyclerView creates no view holders, and
     * findViewHolderForAdapterPosition would return null. Calling it again with a higher count, as
     * after a page load or an add, waits for the new rows.
     */
    private static RecyclerView notes(Host activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theSchoolOpensAParentsNote() throws Exception {
        Host activity = start(1, "900");
        RecyclerView list = notes(activity, 2);
        // Position 1 is the second of the two notes; clicking it must start the detail screen with
        // that note parceled under the diary_item extra.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdminNoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        AdminNote note = detail.getParcelableExtra("meltarex.intent.extra.diary_item");
        assertEquals("Please share the new bus timing.", note.getMessage());
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainOnTheNextScroll() throws Exception {
        // The two notes already there plus copies numbered 101 to 120 make 22, so the first page
        // shows 20 rows and the next page brings the other 2.
        addCopiesOfTheFirstRow("ParentNotes", "NoteId", 101, 120);
        Host activity = start(1, "900");
        RecyclerView list = notes(activity, 20);

        // The first scroll to the end fails because the server is unreachable, so the second
        // scroll must ask for the same page again; only then does the count reach 22.
        scrollToTheEndOnceWithoutTheServer(list);
        scrollToTheEnd(list);
        notes(activity, 22);
    }

    @Test
    public void leavingBeforeTheNotesArriveIsHarmless() throws Exception {
        // The server answers once the list is left.
        synchronized (server.data()) {
            // The host is built, paused, stopped and destroyed while the lock on server.data() is
            // held. waitForAnswers then lets the answer through, and the test passes if delivering
            // it to the destroyed fragment throws nothing.
            open(1, "900").pause().stop().destroy();
        }
        waitForAnswers();
    }

    /** The parent taps "+", writes a note and saves it; the list gets the editor's result. */
    public static void addANote(Activity activity) throws InterruptedException {
        // Menu item 2 must start FragmentHolderActivity for the AdminNoteFragment tag.
        shadowOf(activity).clickMenuItem(2);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("AdminNoteFragment", add.getStringExtra("meltarex.intent.extra.frag_tag"));

        // The editor is built from the very intent the list started, so it opens with the same
        // extras.
        FragmentHolderActivity editor = Robolectric.buildActivity(FragmentHolderActivity.class, add).setup().get();
        ((EditText) editor.findViewById(R.id.edtTitle)).setText("Sports day");
        ((EditText) editor.findViewById(R.id.edtContent1)).setText("Can my child join the relay?");
        editor.findViewById(R.id.btnSave).performClick();
        // Idling runs the work the save click posted; waiting for isFinishing lets the save's
        // answer arrive and close the editor before its result is read.
        ShadowLooper.shadowMainLooper().idle();
        waitFor(editor::isFinishing);

        // The editor's result code and data are handed back as the answer to the started intent,
        // which is what makes the list reload.
        shadowOf(activity).receiveResult(add, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void aParentAddsANoteAndTheListReloads() throws Exception {
        Host activity = start(2, "501");
        notes(activity, 1);
        addANote(activity);
        notes(activity, 2);
    }

    @Test
    public void aParentWithoutNotesIsToldSo() throws Exception {
        // Parent 777 has no notes, so the fragment shows the no-record view and its message.
        Host activity = start(2, "777");
        View noRecord = activity.findViewById(R.id.relative_no_record);
        waitFor(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals("Message not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void aParentWithoutNotesAddsOneAndSeesIt() throws Exception {
        Host activity = start(2, "777");
        View noRecord = activity.findViewById(R.id.relative_no_record);
        waitFor(() -> noRecord.getVisibility() == View.VISIBLE);
        addANote(activity);
        RecyclerView list = notes(activity, 1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The reload after the first note must also swap the visibilities, not only refill the
        // adapter.
        assertEquals(View.GONE, noRecord.getVisibility());
    }
}
