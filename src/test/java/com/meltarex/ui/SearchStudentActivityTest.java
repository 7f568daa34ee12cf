/*
 * Drives SearchStudentActivity under Robolectric against the server that ServerTest runs, starting
 * each test from a staff session that logIn fills. A test opens the screen with or without a name
 * extra, types a name where needed, and waits for the results list to fill from the server. It
 * then lays the list out so rows exist, and clicks a part of the first row. Finally it reads the
 * intent that click started, or the toast for an empty search.
 */
package com.meltarex.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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

/** Staff search students by name (the dashboard's search box sends the typed name). */
public class SearchStudentActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // Runs before every test, so the session keys are in place before any activity is built
        // and its search request can carry the user, token and school database.
        session("UserTypeId", 1);
        session("UserId", "1");
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private SearchStudentActivity openWith(String name) {
        Intent intent = new Intent(context, SearchStudentActivity.class);
        // A null name leaves the extra out altogether, so the screen starts with nothing to search
        // rather than with an empty string.
        if (name != null) {
            intent.putExtra("meltarex.intent.extra.name", name);
        }
        // setup() drives the activity through create, start and resume, so a name passed in has
        // already sent its search when this returns.
        return Robolectric.buildActivity(SearchStudentActivity.class, intent).setup().get();
    }

    private static RecyclerView list(SearchStudentActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerSearchStudent);
        // Robolectric gives the RecyclerView no layout pass of its own. Measuring it exactly at
        // 1080x1920 and laying it out creates the view holders, without which
        // findViewHolderForAdapterPosition returns null. list() does this again on each call
        // because the adapter may have filled since the last pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Opens the screen with the dashboard's name and waits for its one match. */
    private View firstMatch(String name) throws Exception {
        SearchStudentActivity activity = openWith(name);
        // Polls until the server's answer has reached the adapter, so row 0 has data before it is
        // read.
        waitFor(() -> list(activity).getAdapter().getItemCount() > 0);
        return list(activity).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void aTypedNameListsTheMatchingStudents() throws Exception {
        SearchStudentActivity activity = openWith(null);
        EditText box = activity.findViewById(R.id.edtSearch);
        box.setText("gupta");
        // Sends the keyboard's search action, the path by which a typed name is searched.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list(activity).getAdapter().getItemCount() > 0);

        // The lowercase query "gupta" gives exactly one row, and that row shows the capitalised
        // full name.
        assertEquals(1, list(activity).getAdapter().getItemCount());
        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Rohan Gupta", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
    }

    @Test
    public void theNoticesButtonOpensTheParentsNotices() throws Exception {
        View row = firstMatch("Neha");
        // The notice button carries the row's parent id (P501 for Neha) and a fragment tag to
        // FragmentHolderActivity.
        row.findViewById(R.id.btn_notice).performClick();

        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PreviousNoticeFragment", next.getStringExtra("meltarex.intent.extra.frag_tag"));
        assertEquals("P501", next.getStringExtra("meltarex.intent.extra.PARENT_ID"));
    }

    @Test
    public void theContactNumberOpensTheDialer() throws Exception {
        // CALL_PHONE is granted before the screen opens, so no permission request stands between
        // the click and the started intent.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CALL_PHONE);
        View row = firstMatch("Neha");
        row.findViewById(R.id.txt_contactNumber).performClick();

        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:9811100501", next.getData().toString());
    }

    @Test
    public void theRowOpensTheStudentsProfile() throws Exception {
        View row = firstMatch("Rohan");
        // A click on the row itself, not on one of its buttons, opens the profile.
        row.performClick();

        Intent next = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(ProfileActivityNew.class.getName(), next.getComponent().getClassName());
        // The default of 0 keeps a missing extra from matching Rohan's id 502.
        assertEquals(502, next.getIntExtra("meltarex.intent.extra.STUDENT_ID", 0));
    }

    @Test
    public void anEmptyNameIsNotSearched() {
        SearchStudentActivity activity = openWith(null);
        ((EditText) activity.findViewById(R.id.edtSearch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        assertEquals("Please enter name to search.", ShadowToast.getTextOfLatestToast());
    }
}
