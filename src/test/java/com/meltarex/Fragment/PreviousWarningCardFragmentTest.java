/*
 * Exercises PreviousWarningCardFragment opened inside FragmentHolderActivity by its fragment tag.
 * The caller (Student, Dashboard or Teacher), the card type and a student or teacher id come in as
 * extras. A logged-in session is written before every test. open assembles the intent and sets the
 * activity up, and rows lays the list out so its children can be counted and read. The tests check
 * row texts, the title chosen by card type, opening a card's detail, the empty message, leaving
 * early and the offline toast.
 */
package com.meltarex.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.FragmentHolderActivity;
import com.meltarex.ui.WarningCardDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.model.WarningCard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The issued cards, opened in FragmentHolderActivity as the dashboards and the student search open them. */
public class PreviousWarningCardFragmentTest extends ServerTest {

    /**
     * Runs before every test, so each load has a school connection and a token.
     */
    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private static FragmentHolderActivity open(String callFrom, String cardType, String studentId, String teacherId) {
        Intent intent = new Intent().putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                .putExtra("meltarex.intent.extra.CALL_FROM", callFrom);
        // Only the extras a test gives are added: the teacher case passes no student id, and the
        // student cases pass no teacher id.
        if (cardType != null) intent.putExtra("meltarex.intent.extra.card_type", cardType);
        if (studentId != null) intent.putExtra("meltarex.intent.extra.STUDENT_ID", studentId);
        if (teacherId != null) intent.putExtra("meltarex.intent.extra.TEACHER_ID", teacherId);
        // The intent was created without a component, so setClass names FragmentHolderActivity
        // against the application context.
        return Robolectric.buildActivity(FragmentHolderActivity.class,
                intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)).setup().get();
    }

    /**
     * rows is called again on each waitFor poll, so every poll re-lays out the list and the child
     * count follows the latest adapter data.
     */
    private static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentSeesTheChildsWarningCardsAndOpensOne() throws Exception {
        FragmentHolderActivity activity = open("Student", "W", "103", null);
        waitFor(() -> rows(activity).getChildCount() == 1);
        // Card type "W" gives the "Warning Cards" title, and type "A" gives "Appreciation Cards"
        // below.
        assertEquals("Warning Cards", activity.getSupportActionBar().getTitle().toString());
        View row = rows(activity).getChildAt(0);
        assertEquals("Reason: Fighting", text(row, R.id.txt_reason));
        assertEquals("Card Type: Red", text(row, R.id.txt_card_type));
        assertEquals("Name: Kabir Das", text(row, R.id.txt_student_name));
        // Clicking the row must start WarningCardDetailActivity with the card parceled under the
        // diary_item extra.
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarningCardDetailActivity.class.getName(), detail.getComponent().getClassName());
        WarningCard card = detail.getParcelableExtra("meltarex.intent.extra.diary_item");
        assertEquals("Fighting", card.getReason());
    }

    @Test
    public void leavingBeforeTheCardsArriveIsHarmless() throws Exception {
        // The server answers once the cards are left.
        synchronized (server.data()) {
            ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class, new Intent(context, FragmentHolderActivity.class)
                    .putExtra("meltarex.intent.extra.frag_tag", PreviousWarningCardFragment.TAG)
                    .putExtra("meltarex.intent.extra.CALL_FROM", "Student").putExtra("meltarex.intent.extra.STUDENT_ID", "103")).setup();
            controller.pause().stop().destroy();
        }
        waitForAnswers();
    }

    @Test
    public void staffFromTheStudentSearchSeeTheStudentsCards() throws Exception {
        // The Dashboard caller passes no card type, yet the student's card is still listed along
        // with its status.
        FragmentHolderActivity activity = open("Dashboard", null, "103", null);
        waitFor(() -> rows(activity).getChildCount() == 1);
        assertEquals("Status: Approved", text(rows(activity).getChildAt(0), R.id.txt_status));
    }

    @Test
    public void aTeacherSeesTheCardsTheyHold() throws Exception {
        // One card is added to IssuedTeacherCards before the screen opens, so teacher 2's list has
        // exactly one row.
        JsonObject card = new JsonObject();
        card.addProperty("Id", 1);
        card.addProperty("TeacherId", "2");
        card.addProperty("WCardColorTeacherId", "22");
        card.addProperty("CardType", "W");
        card.addProperty("Reason", "Late to duty");
        card.addProperty("Status", "Pending");
        card.addProperty("IssuedOn", "Mar 04 2024 10:15AM");
        server.data().getAsJsonArray("IssuedTeacherCards").add(card);
        FragmentHolderActivity activity = open("Teacher", "W", null, "2");
        waitFor(() -> rows(activity).getChildCount() == 1);
        View row = rows(activity).getChildAt(0);
        assertEquals("Reason: Late to duty", text(row, R.id.txt_reason));
        // IssuedOn "Mar 04 2024 10:15AM" is shown as "Mar 04, 2024": the time is dropped and a
        // comma is added after the day.
        assertEquals("Issue date: Mar 04, 2024", text(row, R.id.txt_issue_date));
    }

    @Test
    public void noAppreciationCardSaysSo() throws Exception {
        // Student 103 has no appreciation card, so the empty view and its message appear instead
        // of rows.
        FragmentHolderActivity activity = open("Student", "A", "103", null);
        waitFor(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Appreciation Cards", activity.getSupportActionBar().getTitle().toString());
        assertEquals("No card issued.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void anAnswerWithoutItsCardsSaysNoCardIssued() throws Exception {
        // The route answers with a success status but no card list; the fragment must show the
        // same empty state as for an empty list.
        server.route("ListWCardsForStudent", body -> stubs.SchoolServer.status("Success", ""));
        FragmentHolderActivity activity = open("Student", "W", "103", null);
        waitForAnswers();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_no_record).getVisibility());
        assertEquals("No card issued.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void offlineItSaysSo() {
        // With no active network the fragment is expected to skip the request. Idling the looper
        // lets the no_network toast post, and the list stays at zero children.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FragmentHolderActivity activity = open("Student", "W", "103", null);
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).getChildCount());
    }
}
