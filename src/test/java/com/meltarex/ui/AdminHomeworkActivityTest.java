/*
 * Drives AdminHomeworkActivity, which lists each class with the subjects that got no homework
 * today, in the form "class: subject, subject". Tests append works dated now to the server's
 * "Works" array before the screen opens, then read the list's adapter once it has been set. When
 * the device is offline, no adapter is ever set.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The admin's homework summary: the classes whose subjects got no homework today. */
public class AdminHomeworkActivityTest extends ServerTest {

    @Before
    public void admin() {
        session("UserTypeId", 1);
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private AdminHomeworkActivity start() {
        return Robolectric.buildActivity(AdminHomeworkActivity.class, new Intent(context, AdminHomeworkActivity.class)).setup().get();
    }

    /** A work of class 5-A's subject created today. */
    private void workToday(int subject, boolean deleted) {
        // Builds one work in the shape the server stores, for class 5 and the given subject.
        JsonObject work = new JsonObject();
        // 90 plus the subject number keeps the ids of the three works in a test distinct.
        work.addProperty("WorkId", 90 + subject);
        work.addProperty("ClassId", 5);
        work.addProperty("SubjectId", subject);
        // The creation time is taken from the current clock, so the work counts as today's
        // whenever the test runs.
        work.addProperty("WorkCreationDate", new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
        work.addProperty("IsDeleted", deleted);
        server.data().getAsJsonArray("Works").add(work);
    }

    @Test
    public void aClassThatGotHomeworkTodayLeavesTheSummary() throws Exception {
        // Giving class 5 a live work in subjects 3, 4 and 5 removes it from the summary, which
        // leaves two rows with 6-B first.
        for (int subject = 3; subject <= 5; subject++) {
            workToday(subject, false);
        }
        AdminHomeworkActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("6-B: Maths, Science, English", list.getAdapter().getItem(0));
        assertEquals(View.GONE, activity.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void aDeletedWorkLeavesItsSubjectInTheSummary() throws Exception {
        workToday(3, false);
        workToday(4, false);
        // The deleted work does not count, so 5-A stays listed with only that subject, Science.
        workToday(5, true);
        AdminHomeworkActivity activity = start();
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("5-A: Science", list.getAdapter().getItem(0));
    }

    @Test
    public void offlineItSaysSo() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdminHomeworkActivity activity = start();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // No adapter was set, which shows that no load ran.
        assertNull(((ListView) activity.findViewById(R.id.list)).getAdapter());
    }
}
