/*
 * Tests the library screen's list of issued books for a parent and for a teacher, against the
 * ServerTest server. `logIn` seeds the database name and token. Each test then seeds the user type
 * and a student or teacher id. `rows` measures and lays out the RecyclerView each time it is
 * called, so calling it inside `waitFor` lays out again on every poll and picks up rows as they
 * are bound. `text` reads one TextView from a row.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LibraryActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    /** Opened from the dashboard's Library tile, with no extras. */
    private LibraryActivity start() {
        return Robolectric.buildActivity(LibraryActivity.class, new Intent(context, LibraryActivity.class)).setup().get();
    }

    private static RecyclerView rows(LibraryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerLibraryData);
        // EXACTLY specs fix the list at 1080×1920, so laid-out children exist to count and read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentSeesTheBooksIssuedToTheChild() throws Exception {
        session("UserTypeId", 2);
        session("StudentId", "103");
        LibraryActivity activity = start();
        // The wait counts laid-out children, not adapter items, so the row views are ready to read
        // afterwards.
        waitFor(() -> rows(activity).getChildCount() == 1);
        View row = rows(activity).getChildAt(0);
        assertEquals("Malgudi Days", text(row, R.id.txt_book_name));
        assertEquals("Book Code - B-101", text(row, R.id.txt_book_code));
        assertEquals("Issued on - 2024-07-01", text(row, R.id.txtDateOfIssue));
        // A book with no return date shows "Not returned" in place of a date.
        assertEquals("Not returned", text(row, R.id.txtDateOfReturn));
        // The no-record panel stays hidden when at least one book is listed.
        assertEquals(View.GONE, activity.findViewById(R.id.relative_no_record).getVisibility());
    }

    @Test
    public void aTeacherSeesHerOwnBooks() throws Exception {
        session("UserTypeId", 3);
        session("TeacherId", "2");
        LibraryActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 2);
        assertEquals("Teaching Maths Creatively", text(rows(activity).getChildAt(0), R.id.txt_book_name));
        assertEquals("Returned on - 2024-05-02", text(rows(activity).getChildAt(1), R.id.txtDateOfReturn));
    }

    @Test
    public void theSearchIconOpensTheBookSearch() {
        session("UserTypeId", 2);
        session("StudentId", "31");
        LibraryActivity activity = start();
        // This clicks the options-menu item whose id is 2, as Robolectric's clickMenuItem takes an
        // item id.
        shadowOf(activity).clickMenuItem(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchLibraryBookActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutANetworkItSaysSo() {
        session("UserTypeId", 2);
        session("StudentId", "103");
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        LibraryActivity activity = start();
        // This compares a literal text, where the other offline tests read the no_network string
        // resource.
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        // Offline, nothing is requested, so no rows are laid out.
        assertEquals(0, rows(activity).getChildCount());
    }
}
