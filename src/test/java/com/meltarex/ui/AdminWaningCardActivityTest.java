/*
 * Opens AdminWaningCardActivity with card type "W" under an admin session and checks what its list
 * shows. The first test covers cards already on the test server. The second covers a card just
 * issued through the card form. That test drives NewWarningCardFragment in its test host as a
 * teacher, submits it, and then opens the admin list in the same test. The list must therefore
 * reflect the server state the form changed. ScreenText gathers the visible text for the checks.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.Fragment.NewWarningCardFragment;
import com.meltarex.Fragment.NewWarningCardFragmentTest;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** The students' cards of the school, as the admin dashboard's "Students Warning Cards" opens it. */
public class AdminWaningCardActivityTest extends ServerTest {

    private AdminWaningCardActivity open() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        return Robolectric.buildActivity(AdminWaningCardActivity.class,
                new Intent(context, AdminWaningCardActivity.class).putExtra("meltarex.intent.extra.card_type", "W")).setup().get();
    }

    @Test
    public void eachCardShowsItsStudentsClass() throws Exception {
        AdminWaningCardActivity activity = open();
        waitFor(() -> ScreenText.of(activity).contains("Class: 5-A"));
    }

    @Test
    public void aCardIssuedThroughTheCardFormShowsWithItsClass() throws Exception {
        // A teacher gives Dev Roy (6-B) a red card on the card form.
        session("UserTypeId", 3);
        session("DbCon", "school1");
        // The extras mirror a launch from a student's page, with frag_tag choosing the fragment
        // the host shows. The wait on isFinishing further down expects the host to end after a
        // submit made with IS_FINISH set.
        NewWarningCardFragmentTest.Host form = Robolectric.buildActivity(NewWarningCardFragmentTest.Host.class, new Intent()
                .putExtra("meltarex.intent.extra.frag_tag", NewWarningCardFragment.TAG)
                .putExtra("meltarex.intent.extra.CALL_FROM", "Student")
                .putExtra("meltarex.intent.extra.card_type", "W")
                .putExtra("meltarex.intent.extra.STUDENT_ID", "503")
                .putExtra("meltarex.intent.extra.TEACHER_ID", "2")
                .putExtra("meltarex.intent.extra.IS_FINISH", true)).setup().get();
        RecyclerView colours = form.findViewById(R.id.recyclerCard);
        // The colour options load from the server, so the second one can only be clicked once both
        // are there.
        waitFor(() -> colours.getAdapter().getItemCount() == 2);
        // This layout pass is what lets findViewHolderForAdapterPosition return a holder instead
        // of null.
        colours.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 1080, 1920);
        // Picks the second colour option; idle then runs the work the click posted before the
        // reasons spinner is awaited.
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowMainLooper().idle();
        Spinner reasons = form.findViewById(R.id.spnReasons);
        // Submitting only after the two reasons arrive means the spinner holds a selectable reason
        // when the form is sent.
        waitFor(() -> reasons.getCount() == 2);
        form.findViewById(R.id.btnSubmit).performClick();
        waitFor(form::isFinishing);

        AdminWaningCardActivity activity = open();
        waitFor(() -> ScreenText.of(activity).contains("Name: Dev Roy"));
        // inRowOf looks up the class view in the same row as the name, so the check ties the class
        // to that student's card rather than to any card on screen.
        assertEquals("Class: 6-B", ((TextView) ScreenText.inRowOf(activity, "Name: Dev Roy", R.id.txt_class_name)).getText().toString());
    }
}
