/*
 * Runs the librarian's book search against the test server's LibraryBooks and BookIssues:
 * searching, deleting, issuing, returning and viewing a book's history. start() launches the
 * screen and waits for the three fixture books. rows() lays the RecyclerView out again on every
 * call, so each wait sees the rows after an update. The tests press buttons in those rows and in
 * the AlertDialogs they raise, then check the server records through book().
 */
package com.meltarex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchLibraryBookActivityTest extends ServerTest {

    /** Opened by the librarian (user type 13) from the dashboard's Books tile, with no extras. */
    private SearchLibraryBookActivity start() throws Exception {
        session("UserTypeId", 13);
        SearchLibraryBookActivity activity = Robolectric.buildActivity(SearchLibraryBookActivity.class,
                new Intent(context, SearchLibraryBookActivity.class)).setup().get();
        // The screen loads all books without a search; three rows means the fixture's three books
        // are shown.
        waitFor(() -> rows(activity).getChildCount() == 3);
        return activity;
    }

    private static RecyclerView rows(SearchLibraryBookActivity activity) {
        RecyclerView list = activity.mRecyclerLibraryData;
        // RecyclerView creates and rebinds rows only during layout, so this runs on every call,
        // including each poll inside waitFor.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Looks the book up by BookCode in the live server data; it returns null once a book has been
     * deleted.
     */
    private JsonObject book(String code) {
        for (JsonElement b : server.data().getAsJsonArray("LibraryBooks")) {
            if (b.getAsJsonObject().get("BookCode").getAsString().equals(code)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    private static void search(SearchLibraryBookActivity activity, String text) {
        activity.edtSearch.setText(text);
        // Calling onEditorAction with the search action runs the field's editor-action handling,
        // as the keyboard's search key would.
        activity.edtSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchingListsTheMatchingBooks() throws Exception {
        SearchLibraryBookActivity activity = start();
        search(activity, "malgudi");
        // Only one book matches, and it is already issued, so its action reads Return.
        waitFor(() -> rows(activity).getChildCount() == 1);
        View row = rows(activity).getChildAt(0);
        assertEquals("Book Name - Malgudi Days", text(row, R.id.txt_book_name));
        assertEquals("Issued To - Kabir Das", text(row, R.id.txt_student_name));
        assertEquals("Return", text(row, R.id.txtIssue));
    }

    @Test
    public void aSearchWithoutMatchesShowsNoRecord() throws Exception {
        SearchLibraryBookActivity activity = start();
        search(activity, "zoology");
        // The no-record layout becomes visible and no rows remain.
        waitFor(() -> activity.mLayoutNorecord.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(activity).getChildCount());
    }

    @Test
    public void theLibrarianDeletesABook() throws Exception {
        SearchLibraryBookActivity activity = start();
        // Row 2 is book B-102, and the delete waits for confirmation in a dialog.
        rows(activity).getChildAt(2).findViewById(R.id.imgDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(activity).getChildCount() == 2);
        assertNull(book("B-102"));
        assertEquals("Book deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLibrarianIssuesABookByAdmissionNumber() throws Exception {
        SearchLibraryBookActivity activity = start();
        // Row 0 is book B-100, not yet issued; its action opens a dialog with a field for the
        // admission number.
        rows(activity).getChildAt(0).findViewById(R.id.txtIssue).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText in the dialog's window is used, found by a depth-first search rather
        // than by id.
        findEditText(dialog.getWindow().getDecorView()).setText("A-31");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> book("B-100").get("IsIssued").getAsBoolean());
        // The server resolves admission number A-31 to the student name stored on the book.
        assertEquals("Riya Sen", book("B-100").get("IssuedStudentName").getAsString());
        waitFor(() -> text(rows(activity).getChildAt(0), R.id.txtIssue).equals("Return"));
    }

    @Test
    public void anEmptyAdmissionNumberIssuesNothing() throws Exception {
        SearchLibraryBookActivity activity = start();
        rows(activity).getChildAt(0).findViewById(R.id.txtIssue).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("Please enter the admission number.", ShadowToast.getTextOfLatestToast());
        // The pause and idle give a request, if one had been sent, time to finish, so the check
        // below cannot pass too early.
        Thread.sleep(200);
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(book("B-100").get("IsIssued").getAsBoolean());
    }

    @Test
    public void theLibrarianTakesABookBack() throws Exception {
        SearchLibraryBookActivity activity = start();
        // Row 1 is book B-101, already issued; the test presses Return and confirms nothing more.
        rows(activity).getChildAt(1).findViewById(R.id.txtIssue).performClick();
        waitFor(() -> !book("B-101").get("IsIssued").getAsBoolean());
        waitFor(() -> text(rows(activity).getChildAt(1), R.id.txtIssue).equals("Issue"));
        // Every issue record ends with a return date.
        for (JsonElement issue : server.data().getAsJsonArray("BookIssues")) {
            assertFalse(issue.getAsJsonObject().get("DateOfReturn").getAsString().isEmpty());
        }
    }

    @Test
    public void theHistoryShowsWhoHadTheBook() throws Exception {
        SearchLibraryBookActivity activity = start();
        rows(activity).getChildAt(0).findViewById(R.id.txtHistory).performClick();
        // The history dialog appears only after the server answers, so the wait checks the type of
        // the latest dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Each history line holds the student's name, then the issue and return dates.
        assertEquals("Riya Sen: 2024-06-03 - 2024-06-17", dialog.getListView().getAdapter().getItem(0));
        assertTrue(dialog.isShowing());
    }

    private static EditText findEditText(View view) {
        // Searches depth-first and returns the first EditText found, or null.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
