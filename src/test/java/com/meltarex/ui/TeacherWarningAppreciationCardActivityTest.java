/*
 * Robolectric tests of the teachers' warning and appreciation card list, opened by an admin. start
 * passes card type "W" or "A" as the only extra. list measures and lays out the cards on each
 * call, so waitFor sees rows as soon as they arrive. For warnings, the tests check the title,
 * every label of a row and its colour bar. For appreciations, they check the title and the single
 * row. Offline, the no-network toast is expected with an empty list.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class TeacherWarningAppreciationCardActivityTest extends ServerTest {

    /**
     * Every test runs as an admin (type 1) on the same DbCon.
     */
    @Before
    public void logIn() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
    }

    /** As the admin dashboard's "Teachers Warning / Appreciation Cards" start it. */
    private TeacherWarningAppreciationCardActivity start(String cardType) {
        // The card type extra alone decides which cards are asked for and which title is shown.
        return Robolectric.buildActivity(TeacherWarningAppreciationCardActivity.class,
                new Intent(context, TeacherWarningAppreciationCardActivity.class).putExtra("meltarex.intent.extra.card_type", cardType)).setup().get();
    }

    private static RecyclerView list(TeacherWarningAppreciationCardActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerCards);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theWarningCardsOfTheTeachersAreListed() throws Exception {
        TeacherWarningAppreciationCardActivity activity = start("W");
        waitFor(() -> list(activity).getChildCount() == 2);
        // "W" is expected to give the title "Teachers Warning Cards".
        assertEquals("Teachers Warning Cards", activity.getSupportActionBar().getTitle());
        View row = list(activity).getChildAt(0);
        assertEquals("Name: Vikram Shah", text(row, R.id.txt_teacher_name));
        assertEquals("Employee No: T-002", text(row, R.id.txt_admission_no));
        assertEquals("Reason: Late to class", text(row, R.id.txt_reason));
        // The issue date is expected in "MMM dd, yyyy" form behind its label.
        assertEquals("Issue date: Mar 04, 2024", text(row, R.id.txt_issue_date));
        assertEquals("Status: Approved", text(row, R.id.txt_status));
        assertEquals("Card Type: Yellow", text(row, R.id.txt_card_type));
        // For a Yellow card the bar view's background must be a ColorDrawable whose colour equals
        // #ffffeb3b. The cast fails if another drawable type is set.
        assertEquals(Color.parseColor("#ffffeb3b"), ((ColorDrawable) row.findViewById(R.id.view).getBackground()).getColor());
        assertEquals("Name: Meera Iyer", text(list(activity).getChildAt(1), R.id.txt_teacher_name));
    }

    @Test
    public void theAppreciationCardsOfTheTeachersAreListed() throws Exception {
        TeacherWarningAppreciationCardActivity activity = start("A");
        waitFor(() -> list(activity).getChildCount() == 1);
        assertEquals("Teachers Appreciation Cards", activity.getSupportActionBar().getTitle());
        assertEquals("Name: Anita Rao", text(list(activity).getChildAt(0), R.id.txt_teacher_name));
    }

    @Test
    public void offlineNothingIsAsked() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TeacherWarningAppreciationCardActivity activity = start("W");
        // Idling the main looper runs posted work before the toast is read.
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The adapter is attached even offline but holds no cards.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
