/*
 * Checks the screen where a teacher ticks the students a notice goes to: it is opened with a
 * comma-separated list of already-picked ids, and on Done it hands back the ticked ids as a list
 * and saves them joined in SessionPrefs. Without a network the list never loads, but Done still
 * hands back the ids it was opened with.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A teacher picks the students of the class a notice goes to (NewNoticeFragment, "Student"). */
public class StudentListActivityTest extends ServerTest {

    /**
     * Built fresh before each test, so every test opens with student 31 already ticked.
     */
    private Intent intent;

    @Before
    public void logIn() {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        session("UserToken", "tok1");
        // The picked ids come comma-terminated, for example "31,". The trailing comma adds no
        // empty id, which is why exactly one row starts checked.
        intent = new Intent(context, StudentListActivity.class)
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)
                .putExtra("extra_activity_from", "student")
                .putExtra("meltarex.intent.extra.STUDENT_LIST", "31,");
    }

    @Test
    public void theTickedStudentsGoBack() throws Exception {
        StudentListActivity activity = Robolectric.buildActivity(StudentListActivity.class, intent).setup().get();
        ListView rows = activity.findViewById(R.id.listRecipients);
        waitFor(() -> rows.getAdapter() != null);
        // Nine students in the class; position 2 is checked by its display name.
        assertEquals(9, rows.getCount());
        assertEquals("Riya Sen", rows.getItemAtPosition(2));
        assertEquals(1, rows.getCheckedItemCount());

        // Ticks the row at position 3. The returned list then holds 31 and 33, in that order.
        rows.performItemClick(null, 3, 3);
        activity.findViewById(R.id.btnDone).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("31", "33"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST"));
        // The same ids are saved joined by commas with no trailing comma, for example "31,33".
        assertEquals("31,33", SessionPrefs.getSelectedIds(context));
    }

    @Test
    public void withoutANetworkNothingIsListed() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        StudentListActivity activity = Robolectric.buildActivity(StudentListActivity.class, intent).setup().get();

        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        // No request is made, so no adapter is ever set.
        assertNull(((ListView) activity.findViewById(R.id.listRecipients)).getAdapter());
    }

    @Test
    public void doneBeforeTheListCameKeepsThePickedStudents() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        StudentListActivity activity = Robolectric.buildActivity(StudentListActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnDone).performClick();

        // Without the list, Done still returns the ids from the intent, for example "31," gives
        // ["31"] and saves "31".
        assertEquals(Arrays.asList("31"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("meltarex.intent.extra.STUDENT_LIST"));
        assertEquals("31", SessionPrefs.getSelectedIds(context));
    }
}
