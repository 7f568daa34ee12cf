/*
 * Searches the directory as an admin and checks the rows the list adapter builds and the dial
 * intent a row opens; it also checks that an empty search is refused. Rows are read by asking the
 * adapter for a fresh view, so the list needs no layout pass.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchDirectoryActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
    }

    private static String line(ListView list, int row, int id) {
        // Passing no view to recycle makes the adapter build a new row view on every call.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theAdminFindsPeopleByNameAndCallsOne() throws Exception {
        SearchDirectoryActivity activity = Robolectric.buildActivity(SearchDirectoryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edtSearch)).setText("menon");
        activity.findViewById(R.id.btnSearch).performClick();

        ListView list = activity.findViewById(R.id.listDirectory);
        // "menon" matches four people; rows 0 and 3 are checked.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("Asha Menon", line(list, 0, android.R.id.text1));
        // The second line joins the role, the class and the phone number.
        assertEquals("Student, 5-A  9811111101", line(list, 0, android.R.id.text2));
        assertEquals("Suresh Menon", line(list, 3, android.R.id.text1));

        // Clicking row 3 dials that person's number through a tel: URI.
        shadowOf(list).performItemClick(3);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811111100", dial.getDataString());
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        SearchDirectoryActivity activity = Robolectric.buildActivity(SearchDirectoryActivity.class).setup().get();
        activity.findViewById(R.id.btnSearch).performClick();
        // The refusal shows as an error on the search field, and the list adapter exists but stays
        // empty.
        assertEquals("Please enter a name.", ((EditText) activity.findViewById(R.id.edtSearch)).getError().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.listDirectory)).getAdapter().getCount());
    }
}
