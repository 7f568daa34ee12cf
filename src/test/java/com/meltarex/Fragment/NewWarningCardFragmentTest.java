/*
 * Robolectric tests for NewWarningCardFragment, hosted in a bare activity that passes the whole
 * launch intent's extras as arguments. open builds that intent from the caller type, card type,
 * student and teacher, keeps the controller in screen, and returns the started activity; logIn and
 * each test write the session, including the user type. Tests pick a card colour once the colour
 * list has loaded, optionally fill the reason, and submit. They then check the toast, the activity
 * result and the cards stored in the fake server's StudentCards or IssuedTeacherCards.
 */
package com.meltarex.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Issuing a card, opened as PreviousWarningCardFragment's "+" opens it. */
public class NewWarningCardFragmentTest extends ServerTest {

    /**
     * Holds the fragment as FragmentHolderActivity does for frag_tag NewWarningCardFragment.TAG
     * (that screen joins the build later): the title by card type, the whole extras as arguments.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it applies to everything inflated
            // afterwards.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            // Card type A, in either case, gives the title Appreciation Cards and any other value
            // Warning Cards; a missing card_type would throw NullPointerException, so open always
            // sets it.
            setTitle(getIntent().getStringExtra("meltarex.intent.extra.card_type").equalsIgnoreCase("A")
                    ? "Appreciation Cards" : "Warning Cards");
            NewWarningCardFragment fragment = new NewWarningCardFragment();
            // The whole extras become the arguments, including frag_tag and IS_FINISH.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(frame.getId(), fragment, NewWarningCardFragment.TAG).commitNow();
        }
    }

    @Before
    public void logIn() {
        // Only the database and token are shared; each test writes UserTypeId before calling open.
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    /** The screen that open opened last. */
    private static ActivityController<Host> screen;

    private static Host open(String callFrom, String cardType, String studentId, String teacherId) {
        // The intent has no component; buildActivity points it at Host. Teacher cards pass an
        // empty student id.
        Intent intent = new Intent()
                .putExtra("meltarex.intent.extra.frag_tag", NewWarningCardFragment.TAG)
                .putExtra("meltarex.intent.extra.CALL_FROM", callFrom)
                .putExtra("meltarex.intent.extra.card_type", cardType)
                .putExtra("meltarex.intent.extra.STUDENT_ID", studentId)
                .putExtra("meltarex.intent.extra.TEACHER_ID", teacherId)
                .putExtra("meltarex.intent.extra.IS_FINISH", true);
        // The controller is kept so that a test can later drive the lifecycle down to destroy.
        screen = Robolectric.buildActivity(Host.class, intent).setup();
        return screen.get();
    }

    /** Taps the colour at that position once the colours have loaded. */
    private static void pickColour(Host activity, int position, int colours) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerCard);
        // Waits until the adapter holds the expected number of colours, for example 2 for a
        // student warning and 1 for a teacher appreciation in these tests.
        waitFor(() -> list.getAdapter().getItemCount() == colours);
        // A RecyclerView creates view holders only once it is measured and laid out; without this
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowMainLooper().idle();
    }

    @Test
    public void aTeacherIssuesAWarningCardToAStudent() throws Exception {
        session("UserTypeId", 3);
        Host activity = open("Student", "W", "31", "7");
        // Colour 0 of two; the stored card records it as WCardColorId 1.
        pickColour(activity, 0, 2);
        Spinner reasons = activity.findViewById(R.id.spnReasons);
        // Reasons load after the colour is picked; two arrive and the first, Late to class, is
        // selected.
        waitFor(() -> reasons.getCount() == 2);
        assertEquals("Late to class", reasons.getSelectedItem());
        ((EditText) activity.findViewById(R.id.edtReason)).setText("missed the bus");

        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(activity::isFinishing);

        assertEquals("Warning card issued.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonArray cards = server.data().getAsJsonArray("StudentCards");
        JsonObject card = cards.get(cards.size() - 1).getAsJsonObject();
        assertEquals("31", card.get("StudentId").getAsString());
        assertEquals("1", card.get("WCardColorId").getAsString());
        assertEquals("W", card.get("CardType").getAsString());
        assertEquals("7", card.get("TeacherId").getAsString());
        // The selected reason and the typed text are joined with " - ".
        assertEquals("Late to class - missed the bus", card.get("Reason").getAsString());
    }

    @Test
    public void theAdminAppreciatesATeacher() throws Exception {
        session("UserTypeId", 1);
        // An appreciation for teacher 3, with an empty student id.
        Host activity = open("Teacher", "A", "", "3");
        // The reason spinner is hidden for this card, so only the typed reason is sent.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSpinner).getVisibility());
        pickColour(activity, 0, 1);
        ((EditText) activity.findViewById(R.id.edtReason)).setText("Ran the science fair");

        activity.findViewById(R.id.btnSubmit).performClick();
        waitFor(activity::isFinishing);

        assertEquals("Appreciation card issued.", ShadowToast.getTextOfLatestToast());
        JsonObject card = server.data().getAsJsonArray("IssuedTeacherCards").get(0).getAsJsonObject();
        assertEquals("3", card.get("TeacherId").getAsString());
        // The only colour offered here is stored as WCardColorTeacherId 21.
        assertEquals("21", card.get("WCardColorTeacherId").getAsString());
        assertEquals("A", card.get("CardType").getAsString());
        assertEquals("Ran the science fair", card.get("Reason").getAsString());
    }

    @Test
    public void leavingRightAfterSubmittingIsHarmless() throws Exception {
        session("UserTypeId", 3);
        Host activity = open("Student", "W", "31", "7");
        pickColour(activity, 0, 2);
        waitFor(() -> ((Spinner) activity.findViewById(R.id.spnReasons)).getCount() == 2);

        activity.findViewById(R.id.btnSubmit).performClick();
        // The activity is destroyed right after the click, before the server's answer is handled.
        screen.pause().stop().destroy();
        waitForAnswers();
        // StudentCards starts with two cards, as the refusal tests show, so 3 means the card was
        // still stored after the screen was destroyed.
        assertEquals(3, server.data().getAsJsonArray("StudentCards").size());
    }

    @Test
    public void aCardWithoutAColourIsRefused() throws Exception {
        session("UserTypeId", 3);
        Host activity = open("Student", "W", "31", "7");
        // Only waits for the colours to load; no colour is picked.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerCard)).getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.btnSubmit).performClick();
        shadowMainLooper().idle();

        assertEquals("Please select card type.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.data().getAsJsonArray("StudentCards").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aWarningColourWithNoReasonsAsksForOne() throws Exception {
        session("UserTypeId", 3);
        JsonArray reasons = server.data().getAsJsonArray("WarningCardReasons");
        // Index 3 is removed before index 2 so that index 2 still names the same entry; the other
        // order would shift the array and remove a different reason.
        reasons.remove(3); // Red's two reasons
        reasons.remove(2);
        Host activity = open("Student", "W", "31", "7");
        // Position 1 is the colour whose reasons were removed.
        pickColour(activity, 1, 2);
        // Lets the now empty reasons answer for that colour come back before Submit is tapped.
        waitForAnswers();

        activity.findViewById(R.id.btnSubmit).performClick();
        shadowMainLooper().idle();

        assertEquals("Please select reason.", ShadowToast.getTextOfLatestToast());
        // Still two cards and the screen stays open, so nothing was sent.
        assertEquals(2, server.data().getAsJsonArray("StudentCards").size());
        assertFalse(activity.isFinishing());
    }
}
