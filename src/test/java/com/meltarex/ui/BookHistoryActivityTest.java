/*
 * Checks the library card screen as a librarian session (user type 13) opens it. Two issued books
 * are listed, and the return action shows only for the book still out. Tapping that action returns
 * the book both on screen and in the test server's data. The rows() helper measures and lays out
 * the recycler view at 1080x1920 on every call, because rows exist as child views only after
 * layout, and the tests poll through it until two children appear. A last test clears the network
 * and expects the no-network toast.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The students' library cards, opened as the librarian's "Student Library Card" tile opens it. */
public class BookHistoryActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 13);
    }

    private BookHistoryActivity start() {
        // The extra names the tile the screen was opened from; setup() runs the activity through
        // create, start and resume.
        Intent intent = new Intent(context, BookHistoryActivity.class).putExtra("extra_activity_from", "Student Library Card");
        return Robolectric.buildActivity(BookHistoryActivity.class, intent).setup().get();
    }

    private static RecyclerView rows(BookHistoryActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Without an explicit measure and layout the recycler view has no children and getChildAt
        // returns null; the exact sizes give a viewport tall enough for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBooksIssuedToStudents() throws Exception {
        BookHistoryActivity activity = start();
        // The books load asynchronously, so the test polls until both rows are bound instead of
        // asserting right after setup.
        waitFor(() -> rows(activity).getChildCount() == 2);
        View returned = rows(activity).getChildAt(0);
        assertEquals("Book Name - Wings of Fire", text(returned, R.id.txt_book_name));
        assertEquals("Book Code - B-100", text(returned, R.id.txt_book_code));
        assertEquals("Student name - Riya Sen", text(returned, R.id.txt_student_name));
        assertEquals("Date of return - 2024-06-17", text(returned, R.id.txt_date_of_return));
        // The first book already has a return date, so its return action is hidden; the second
        // row's action is visible because that book is still out.
        assertEquals(View.GONE, returned.findViewById(R.id.txtReturn).getVisibility());
        assertEquals(View.VISIBLE, rows(activity).getChildAt(1).findViewById(R.id.txtReturn).getVisibility());
    }

    @Test
    public void returnTakesTheBookBack() throws Exception {
        BookHistoryActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 2);
        rows(activity).getChildAt(1).findViewById(R.id.txtReturn).performClick();
        // The toast and the hidden action are polled together, because the toast can appear before
        // the row is rebound.
        waitFor(() -> "Book returned.".equals(ShadowToast.getTextOfLatestToast())
                && rows(activity).getChildAt(1).findViewById(R.id.txtReturn).getVisibility() == View.GONE);
        // After a return, the date shown is today's date in yyyy-MM-dd form, the form
        // LocalDate.toString produces.
        assertEquals("Date of return - " + LocalDate.now(), text(rows(activity).getChildAt(1), R.id.txt_date_of_return));
        // Checks the server side as well: the entry with code B-101 must no longer be marked as
        // issued.
        for (JsonElement book : server.data().getAsJsonArray("LibraryBooks")) {
            if (book.getAsJsonObject().get("BookCode").getAsString().equals("B-101")) {
                assertFalse(book.getAsJsonObject().get("IsIssued").getAsBoolean());
            }
        }
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
