/*
 * Drives the online-test import form under Robolectric. The first test taps the date field to open
 * the material date picker, selects a day, confirms with OK, and checks the text written back to
 * the field. The second test checks that Cancel finishes the activity. The main looper is idled
 * after each click so that posted fragment transactions and callbacks run before the next step.
 */
package com.meltarex.ui;

import android.widget.TextView;

import com.meltarex.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The online-test import form: a name, a date from the date picker and a public box. */
@RunWith(RobolectricTestRunner.class)
public class ImportOnlineTestActivityTest {

    @Test
    public void theDatePickedShowsAsMonthDayYear() {
        ImportOnlineTestActivity activity = Robolectric.buildActivity(ImportOnlineTestActivity.class).setup().get();
        TextView date = activity.findViewById(R.id.txtDate);

        date.performClick();
        // The picker is shown as a fragment, and its transaction only commits once the looper
        // runs; before this, the tag lookup below returns null.
        shadowMainLooper().idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // Months are zero-based here, so (2026, 2, 4) is 4 March 2026, which the assertion expects
        // as "Mar 04, 2026".
        picker.onDayOfMonthSelected(2026, 2, 4);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        // Idling lets the OK callback write the chosen date into the field before it is read.
        shadowMainLooper().idle();

        assertEquals("Mar 04, 2026", date.getText().toString());
    }

    @Test
    public void cancelClosesTheForm() {
        ImportOnlineTestActivity activity = Robolectric.buildActivity(ImportOnlineTestActivity.class).setup().get();

        activity.findViewById(R.id.btnCancel).performClick();
        shadowMainLooper().idle();

        assertTrue(activity.isFinishing());
    }
}
