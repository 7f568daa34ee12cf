/*
 * Drives TermTestDetailActivity through Robolectric in an admin session (UserTypeId 1) against the
 * ServerTest server. Before each test the screen is opened and the test waits until both spinners
 * have adapters. choose then picks a term and a class and waits until every adapter item has an
 * attached row, and sections reads each row's heading and subject lines back as one string. The
 * tests check the rows shown for each class, the no-record view, the confirm-then-mark flow with
 * the entry it stores, and the toast for the class placeholder.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** An admin views a class's subject-wise details for a term and marks the class term done. */
@Config(qualifiers = "h900dp")
public class TermTestDetailActivityTest extends ServerTest {

    /**
     * Rebuilt by open before each test, so no screen state carries from one test to the next.
     */
    private TermTestDetailActivity activity;
    private Spinner terms, classes;

    @Before
    public void open() throws Exception {
        // Session values are set before the activity is built, so they are already in place when
        // setup() runs its creation.
        session("UserTypeId", 1);
        session("DbCon", "mgs2026");
        activity = Robolectric.buildActivity(TermTestDetailActivity.class).setup().get();
        terms = activity.findViewById(R.id.spinTerms);
        classes = activity.findViewById(R.id.spinClass);
        // The adapters arrive after setup returns, so the test polls for them; picking before this
        // would select on a spinner with no entries.
        waitFor(() -> terms.getAdapter() != null && classes.getAdapter() != null);
    }

    /** Picks an entry of a spinner, as a tap in its list does. */
    private void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Runs the queued main-thread work, including the item-selected callback that setSelection
        // leads to, so the activity reacts before the caller continues.
        shadowMainLooper().idle();
    }

    /** Each listed section with its subjects, as shown. */
    private List<String> sections() {
        RecyclerView list = activity.findViewById(R.id.recyclerTermTest);
        List<String> shown = new ArrayList<>();
        // Only children attached to the RecyclerView are read, so rows outside the laid-out area
        // are left out; the h900dp config gives the expected rows room.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The heading comes first, then each subject adds " | subject, state", e.g. "Section:
            // A | Subject: English, Term Completed: Yes".
            StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.txt_main)).getText());
            ViewGroup subjects = row.findViewById(R.id.layoutMain);
            for (int j = 0; j < subjects.getChildCount(); j++) {
                text.append(" | ").append(((TextView) subjects.getChildAt(j).findViewById(R.id.txSubject)).getText())
                        .append(", ").append(((TextView) subjects.getChildAt(j).findViewById(R.id.txtTermCompleted)).getText());
            }
            shown.add(text.toString());
        }
        return shown;
    }

    private void choose(int term, int schoolClass) throws Exception {
        pick(terms, term);
        pick(classes, schoolClass);
        RecyclerView list = activity.findViewById(R.id.recyclerTermTest);
        // Waits until the list has items and every item has an attached child, so sections() sees
        // the whole list and not a partial layout.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() == list.getAdapter().getItemCount());
    }

    @Test
    public void theClassesSectionsShowEachSubjectsTermState() throws Exception {
        // Position 0 is the placeholder, so real terms start at position 1.
        assertEquals(Arrays.asList("--Select Terms--", "Term 1", "Term 2"),
                Arrays.asList(text(terms, 0), text(terms, 1), text(terms, 2)));
        choose(1, 1);
        assertEquals(Arrays.asList(
                "Section: A | Subject: English, Term Completed: Yes | Subject: Maths, Term Completed: No",
                "Section: B | Subject: English, Term Completed: Yes | Subject: Maths, Term Completed: Yes"), sections());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtMarkClassTermAsDone).getVisibility());

        // Another class replaces the rows, each with only its own subjects.
        pick(classes, 2);
        // Waits on the row count because the previous class's rows stay until the new answer
        // replaces them.
        waitFor(() -> sections().size() == 1);
        assertEquals(Arrays.asList("Section: A | Subject: Science, Term Completed: No"), sections());

        // A class with nothing for the term shows the no-record view.
        pick(classes, 3);
        // The empty case is detected by the no-record view becoming visible, since zero rows is
        // also the state before any answer arrives.
        waitFor(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals(0, sections().size());
    }

    private static String text(Spinner spinner, int position) {
        // Builds the entry's view straight from the adapter, so entries can be read without
        // opening the dropdown.
        return ((TextView) spinner.getAdapter().getView(position, null, spinner)).getText().toString();
    }

    @Test
    public void anAdminMarksTheClassTermDoneAfterConfirming() throws Exception {
        choose(1, 1);
        activity.findViewById(R.id.txtMarkClassTermAsDone).performClick();
        // The latest dialog is the confirmation the click opened; marking goes ahead only after
        // its positive button.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> "Selected class term has been marked as done successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Once the class term is marked, the mark-as-done link is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.txtMarkClassTermAsDone).getVisibility());
        boolean stored = false;
        for (JsonElement done : server.data().getAsJsonArray("ClassTermsDone")) {
            // The |= keeps the flag true once any stored entry matches; the test expects class
            // position 1 to be stored as Class 5 with term id 1.
            stored |= done.getAsJsonObject().get("ClassName").getAsString().equals("Class 5")
                    && done.getAsJsonObject().get("TermId").getAsString().equals("1");
        }
        assertTrue(stored);
    }

    @Test
    public void pickingTheClassPlaceholderAsksForAClass() throws Exception {
        // A real class is chosen first so that going back to position 0 is a real change; Spinner
        // does not call onItemSelected when the selection stays the same.
        pick(classes, 1);
        // Clears earlier toasts so the assertion sees only the one caused by picking the
        // placeholder.
        ShadowToast.reset();
        pick(classes, 0);
        assertEquals("Please select class.", ShadowToast.getTextOfLatestToast());
    }
}
