/*
 * Checks AddTestActivity's validation when it is opened as PerformanceTabActivity's add action
 * opens it. The student list has loaded and maximum marks are typed, but the title is blank.
 * Saving then shows a toast, keeps the screen open and leaves the server's "SubjectTests" count
 * unchanged.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Adding a test: what the screen checks before it saves. */
public class AddTestActivityTest extends ServerTest {

    @Test
    public void aTestWithoutATitleIsNotSaved() throws Exception {
        session("UserTypeId", 3);
        // The count is taken before the screen opens so it can be compared after the refused save.
        int tests = server.data().getAsJsonArray("SubjectTests").size();
        // As PerformanceTabActivity opens it from its add action.
        Intent intent = new Intent(context, AddTestActivity.class)
                .putExtra("meltarex.intent.extra.CLASS_ID", "5")
                .putExtra("meltarex.intent.extra.SUBID", "3")
                .putExtra("meltarex.intent.extra.SUBJECT", "Maths")
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A");
        AddTestActivity activity = Robolectric.buildActivity(AddTestActivity.class, intent).setup().get();
        RecyclerView students = activity.findViewById(R.id.recyclerStudents);
        // The nine students of class 5 must be listed before Save is pressed, so the refusal can
        // come only from the missing title.
        waitFor(() -> students.getAdapter() != null && students.getAdapter().getItemCount() == 9);
        ((EditText) activity.findViewById(R.id.edtMaxMarks)).setText("25");
        activity.findViewById(R.id.btnSave).performClick();

        assertEquals("Please enter the test's title.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(tests, server.data().getAsJsonArray("SubjectTests").size());
    }
}
