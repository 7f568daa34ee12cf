/*
 * Opens the absentees report as user type 1 and checks the rows the server returns and the dial
 * intent behind a row's phone icon.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The regular absentees, opened from the attendance summary's report icon with no extras. */
public class AbsenteesReportActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    @Test
    public void theAbsenteesAreListedAndTheirParentsCalled() throws Exception {
        AbsenteesReportActivity activity = Robolectric.buildActivity(AbsenteesReportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerAbsentees);
        // The list fills after a server answer, so the test waits for its two rows.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Robolectric gives the RecyclerView no size until it is measured and laid out, and until
        // then it binds no view holders for the test to look up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View kabir = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Student Name : Kabir Das", ((TextView) kabir.findViewById(R.id.txtStudentName)).getText().toString());
        assertEquals("Class : 5-A", ((TextView) kabir.findViewById(R.id.txtClassName)).getText().toString());
        assertEquals("Student Name : Om Jain", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.txtStudentName)).getText().toString());

        // The phone icon opens the dialler with the row's number as a tel: uri, rather than
        // placing a call.
        kabir.findViewById(R.id.imgPhone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9811111103", dial.getData().toString());
    }
}
