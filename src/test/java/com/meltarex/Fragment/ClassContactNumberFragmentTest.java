/*
 * Exercises the first tab of the contact numbers screen as seen by a teacher, by an admin, and
 * when opened with a CALL_FROM extra. open writes the user type, teacher id and login values into
 * the session, then builds and sets up ContactNumberTabActivity with optional extras. start
 * returns just the activity, while tests that need lifecycle steps keep the controller. rows waits
 * until the adapter holds an expected count and then forces a layout, and text reads one row's
 * TextView. The tests cover listing classes or teachers, opening a class's parent contacts,
 * searching, dialing, calling with and without permission, and leaving or losing the network
 * before an answer.
 */
package com.meltarex.Fragment;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.ContactNumberTabActivity;
import com.meltarex.ui.StudentContactNumberActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ClassContactNumberFragmentTest extends ServerTest {

    /** The contact numbers screen, whose first tab holds the fragment; its extras are the fragment's arguments. */
    private ActivityController<ContactNumberTabActivity> open(int userType, String teacherId, Bundle extras) {
        // In the tests below, user type 3 gives the teacher view and 1 gives the admin view.
        session("UserTypeId", userType);
        session("TeacherId", teacherId);
        session("DbCon", "school1");
        session("UserToken", "tok");
        Intent intent = new Intent(context, ContactNumberTabActivity.class);
        // With null extras the intent stays bare, as when the screen is opened with no arguments.
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(ContactNumberTabActivity.class, intent).setup();
    }

    private ContactNumberTabActivity start(int userType, String teacherId, Bundle extras) {
        return open(userType, teacherId, extras).get();
    }

    private static RecyclerView rows(AppCompatActivity activity, int id, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // The wait is on the adapter's item count rather than on child views, since children
        // appear only after the layout below. The count also lets a caller wait for a filter
        // result, for example 3 teachers narrowing to 1.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aTeacherSeesTheirClassesAndOpensOnesParentContacts() throws Exception {
        ContactNumberTabActivity host = start(3, "2", null);
        RecyclerView classes = rows(host, R.id.recyclerPreviousWork, 2);
        assertEquals("Class 5-A", text(classes, 0, R.id.txt_Parent));
        assertEquals("Class 7-C", text(classes, 1, R.id.txt_Parent));

        // Clicking a class row must start StudentContactNumberActivity. That started intent is
        // then used to build the screen, so it receives exactly the extras the click put in.
        classes.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(StudentContactNumberActivity.class.getName(), next.getComponent().getClassName());

        StudentContactNumberActivity screen = Robolectric.buildActivity(StudentContactNumberActivity.class, next).setup().get();
        // The title is "5-A", while the class row read "Class 5-A".
        assertEquals("5-A", screen.getSupportActionBar().getTitle());
        RecyclerView parents = rows(screen, R.id.recyclerContacts, 9);
        assertEquals("Suresh Menon", text(parents, 0, R.id.txt_Parent));
        assertEquals("9822200033", text(parents, 3, R.id.txt_Phone));
        // The phone icon on row 3 dials 9822200033 with ACTION_DIAL, which opens the dialer rather
        // than placing the call.
        parents.getChildAt(3).findViewById(R.id.imgPhone).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822200033", dial.getDataString());
    }

    @Test
    public void theAdminSearchesTheTeachersByName() throws Exception {
        ContactNumberTabActivity host = start(1, "", null);
        EditText search = host.findViewById(R.id.edtSearch);
        RecyclerView teachers = rows(host, R.id.recyclerPreviousWork, 3);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals("Anita Rao", text(teachers, 0, R.id.txt_Parent));
        assertEquals("Meera Iyer", text(teachers, 1, R.id.txt_Parent));
        assertEquals("Vikram Shah", text(teachers, 2, R.id.txt_Parent));

        // "VIK" matches "Vikram Shah", so the search ignores case. The rows call waits for the
        // adapter to shrink from 3 to 1.
        search.setText("VIK");
        rows(host, R.id.recyclerPreviousWork, 1);
        // teachers is the same RecyclerView object, so after the relayout inside rows its first
        // child is the filtered row.
        assertEquals("Vikram Shah", text(teachers, 0, R.id.txt_Parent));
        assertEquals("9800000002", text(teachers, 0, R.id.txt_Phone));

        // No name contains "zz", so the empty view shows. Clearing the text must then bring back
        // all 3 teachers.
        search.setText("zz");
        assertEquals(View.VISIBLE, host.findViewById(android.R.id.empty).getVisibility());
        search.setText("");
        rows(host, R.id.recyclerPreviousWork, 3);
    }

    @Test
    public void clearingTheSearchBeforeTheTeachersArriveIsHarmless() throws Exception {
        ContactNumberTabActivity host;
        // The server answers once the search is typed and cleared.
        synchronized (server.data()) {
            host = start(1, "", null);
            EditText search = host.findViewById(R.id.edtSearch);
            search.setText("V");
            search.setText("");
        }
        rows(host, R.id.recyclerPreviousWork, 3);
    }

    @Test
    public void thePhoneIconCallsTheClassOnlyOnceCallsAreAllowed() throws Exception {
        ContactNumberTabActivity host = start(3, "3", null);
        RecyclerView classes = rows(host, R.id.recyclerPreviousWork, 1);
        View phone = classes.getChildAt(0).findViewById(R.id.imgPhone);

        // Without CALL_PHONE granted, the click starts no activity.
        phone.performClick();
        assertNull(shadowOf(host).getNextStartedActivity());

        // Once CALL_PHONE is granted, the same click places an ACTION_CALL directly to the class's
        // number.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.performClick();
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000003", call.getDataString());
    }

    @Test
    public void calledFromElsewhereItListsEveryClass() throws Exception {
        Bundle args = new Bundle();
        // With CALL_FROM set to "Dashboard", teacher 3 gets 3 classes, whereas without it the same
        // teacher gets 1.
        args.putString("meltarex.intent.extra.CALL_FROM", "Dashboard");
        ContactNumberTabActivity host = start(3, "3", args);

        RecyclerView classes = rows(host, R.id.recyclerPreviousWork, 3);
        assertEquals("Class 6-B", text(classes, 1, R.id.txt_Parent));
    }

    @Test
    public void leavingBeforeAnEmptyListArrivesIsHarmless() throws Exception {
        // Teacher 99 teaches no class; the server answers once the screen is left.
        synchronized (server.data()) {
            // The screen goes through pause, stop and destroy before the empty answer can arrive.
            // waitForAnswers then lets the answer be delivered, and the test passes if nothing
            // throws.
            open(3, "99", null).pause().stop().destroy();
        }
        waitForAnswers();
    }

    @Test
    public void withoutANetworkItSaysSo() {
        // When offline, the no-network toast shows and the adapter stays empty.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ContactNumberTabActivity host = start(3, "2", null);
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) host.findViewById(R.id.recyclerPreviousWork)).getAdapter().getItemCount());
    }
}
