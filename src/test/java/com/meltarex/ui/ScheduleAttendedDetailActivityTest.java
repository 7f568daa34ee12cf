/*
 * Opens the attended-schedule detail for one schedule and one student, then checks the second
 * answer row: its question, the chosen option and the wrong-answer mark.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ScheduleAttendedDetailActivityTest extends ServerTest {

    @Test
    public void itShowsTheAttendeesAnswers() throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        ScheduleAttendedDetailActivity activity = Robolectric.buildActivity(ScheduleAttendedDetailActivity.class,
                new Intent(context, ScheduleAttendedDetailActivity.class)
                        .putExtra("meltarex.intent.extra.ID", 42)
                        .putExtra("meltarex.intent.extra.STUDENT_ID", 103)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerAnswers);
        // The wait is on the adapter count because no row views exist until the list is laid out.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // RecyclerView creates row views only during layout, so the list is measured and laid out
        // at 1080 by 1920 once the adapter holds both answers.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Index 1 is the second answer; both rows fit in the laid-out height.
        View second = list.getChildAt(1);
        assertEquals("Question - 2/3 of 9 = ?", ((TextView) second.findViewById(R.id.txtQuestion)).getText().toString());
        assertEquals("Selected option - 3", ((TextView) second.findViewById(R.id.txtSelectedOption)).getText().toString());
        // The wrong-answer mark is shown for this answer.
        assertEquals(View.VISIBLE, second.findViewById(R.id.imgWrong).getVisibility());
    }
}
