/*
 * Opens AttendanceDetailActivity for one attendance record, with a title, as the summary's info
 * icon does. It checks that the title comes through unchanged and that the day's two periods show
 * subject, topic, date and a P or A status. The absent period hides its topic and ticks its
 * checkbox.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The periods of a class's day, opened from the info icon of the attendance summary. */
public class AttendanceDetailActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    @Test
    public void theDetailListsThePeriodsOfTheDay() throws Exception {
        Intent intent = new Intent(context, AttendanceDetailActivity.class)
                .putExtra("meltarex.intent.extra.ID", 901)
                .putExtra(AppUtils.EXTRA_TITLE, "5  A");
        AttendanceDetailActivity activity = Robolectric.buildActivity(AttendanceDetailActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerDetail);
        // The test waits on the adapter's item count and lays out afterwards, since the holder
        // lookup needs a layout pass after the data has arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals("5  A", activity.getTitle().toString());
        View maths = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Maths", ((TextView) maths.findViewById(R.id.txtText3)).getText().toString());
        assertEquals("Topic: Fractions", ((TextView) maths.findViewById(R.id.txtText1)).getText().toString());
        assertEquals("Date: Mar 04, 2026", ((TextView) maths.findViewById(R.id.txtDate)).getText().toString());
        assertEquals("P", ((TextView) maths.findViewById(R.id.txtText2)).getText().toString());
        View english = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("A", ((TextView) english.findViewById(R.id.txtText2)).getText().toString());
        // As for the absent lesson in the student's own view, the topic line is GONE and the
        // checkbox is ticked.
        assertEquals(View.GONE, english.findViewById(R.id.txtText1).getVisibility());
        assertTrue(((CheckBox) english.findViewById(R.id.checkbox)).isChecked());
    }
}
