/*
 * Exercises the fee details, syllabus coverage and warning card list screens, each built from the
 * Intent its caller would send, with an admin session set before each test. Tests type or tick on
 * screen, wait for the server round trip, then check the shown text, the server's stored data or
 * the next Intent. The private topic() helper reads one syllabus topic back from the server data,
 * so the coverage test can see each tick land.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.Fragment.PreviousWarningCardFragment;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fee details, syllabus coverage and card list screens, started as their callers start them. */
public class ClassWorkScreensTest extends ServerTest {

    /**
     * No TeacherId is set here; the card list receives its teacher through the TEACHER_ID extra
     * instead.
     */
    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 1);
    }

    @Test
    public void theOfficeLooksUpAStudentsFeesByAdmissionCode() throws Exception {
        // As the dashboard's "Fee Details" opens it: no extras, the code is typed in.
        FeeDetailsActivity fees = Robolectric.buildActivity(FeeDetailsActivity.class,
                new Intent(context, FeeDetailsActivity.class)).setup().get();
        ((EditText) fees.findViewById(R.id.edtNo)).setText("A-101");
        // "Done" submits the typed admission code; the first tab is expected to list receipt
        // R-401.
        fees.findViewById(R.id.done).performClick();
        waitFor(() -> ScreenText.of(fees).contains("Receipt No: R-401"));
        TabLayout tabs = fees.findViewById(R.id.tabLayout);
        // Tab index 1 is the second tab, which holds the payment schedule.
        tabs.getTabAt(1).select();
        waitFor(() -> ScreenText.of(fees).contains("Schedule :July - September"));
        String shown = ScreenText.of(fees);
        // Amounts show two decimals after the rupee sign, and due dates read as "MMM dd, yyyy".
        assertTrue(shown, shown.contains("Payment : ₹ 3000.00") && shown.contains("Due Date: Jul 10, 2024"));
        assertTrue(shown, shown.contains("Schedule :April - June"));
    }

    @Test
    public void feeDetailsAskForACodeFirst() {
        FeeDetailsActivity fees = Robolectric.buildActivity(FeeDetailsActivity.class,
                new Intent(context, FeeDetailsActivity.class)).setup().get();
        // There is no waitFor: the toast is raised by the click itself.
        fees.findViewById(R.id.done).performClick();
        assertEquals("Enter the admission code.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Searches SyllabusTopics in order, comparing SyllabusId as a string; returns null when none
     * matches, which would make the callers' conditions throw.
     */
    private JsonObject topic(String id) {
        for (JsonElement t : server.data().getAsJsonArray("SyllabusTopics")) {
            if (t.getAsJsonObject().get("SyllabusId").getAsString().equals(id)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aTeacherTicksATopicCoveredAndUnticksIt() throws Exception {
        // As the timetable row's syllabus button opens it.
        SyllabusCoveredNextScreen syllabus = Robolectric.buildActivity(SyllabusCoveredNextScreen.class,
                new Intent(context, SyllabusCoveredNextScreen.class)
                        .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)
                        .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                        .putExtra("meltarex.intent.extra.SUBJECT", 3)
                        .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A-Maths")
                        .putExtra("meltarex.intent.extra.DATE", false)).setup().get();
        // The list must show Decimals but not Plants.
        waitFor(() -> ScreenText.of(syllabus).contains("Decimals"));
        assertFalse(ScreenText.of(syllabus).contains("Plants"));
        CheckBox box = (CheckBox) ScreenText.inRowOf(syllabus, "Decimals", R.id.checkBox);
        box.performClick();
        // The tick must reach the server. S3 may lack IsCovered until then, hence the has() check
        // before reading it.
        waitFor(() -> topic("S3").has("IsCovered") && topic("S3").get("IsCovered").getAsBoolean());
        // The checkbox is looked up again on each poll instead of reusing box, so a rebuilt row is
        // still found.
        waitFor(() -> ((CheckBox) ScreenText.inRowOf(syllabus, "Decimals", R.id.checkBox)).isChecked());
        ScreenText.inRowOf(syllabus, "Decimals", R.id.checkBox).performClick();
        // Clicking again unticks it; IsCovered now exists, so no has() check is needed.
        waitFor(() -> !topic("S3").get("IsCovered").getAsBoolean());
    }

    @Test
    public void aTeachersWarningCardsFromTheTimetableMenu() throws Exception {
        // Adds warning card 20, colour id 1, type "W", for student 502.
        JsonObject card = new JsonObject();
        card.addProperty("WCardId", 20);
        card.addProperty("StudentId", "502");
        card.addProperty("WCardColorId", "1");
        card.addProperty("CardType", "W");
        server.data().getAsJsonArray("StudentCards").add(card);
        StudentWarningCardListActivity cards = Robolectric.buildActivity(StudentWarningCardListActivity.class,
                new Intent(context, StudentWarningCardListActivity.class)
                        .putExtra("meltarex.intent.extra.TEACHER_ID", 1)
                        .putExtra("meltarex.intent.extra.card_type", "W")).setup().get();
        waitFor(() -> ScreenText.of(cards).contains("Rohan Gupta"));
        String shown = ScreenText.of(cards);
        // Rohan Gupta, Neha Joshi and Dev Roy must be listed, and Arjun Menon must not.
        assertTrue(shown, shown.contains("Neha Joshi") && shown.contains("Dev Roy") && !shown.contains("Arjun Menon"));
        // The colour label carries a count in brackets, and one yellow card is expected.
        assertTrue(shown, shown.contains("Yellow(1)"));
        ScreenText.inRowOf(cards, "Rohan Gupta", R.id.layoutWCardColor).performClick();
        Intent next = shadowOf(cards).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PreviousWarningCardFragment.TAG, next.getStringExtra("meltarex.intent.extra.frag_tag"));
        // The click opens the previous-cards fragment for the tapped student, whose id "502" goes
        // as a String.
        assertEquals("502", next.getStringExtra("meltarex.intent.extra.STUDENT_ID"));
    }
}
