/*
 * Checks how NotificationDetailActivity forwards a tapped notification. Each test builds the
 * activity with a chosen intent, runs it through setup, and then reads the next started intent
 * from the activity's shadow. An outpass notice is expected to reach OutpassActivity with its id
 * and student id kept as strings and the origin tagged "Notification". A notice with no type
 * starts nothing. In both cases the activity finishes itself.
 */
package com.meltarex.ui;

import android.content.Intent;

import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationDetailActivityTest extends ServerTest {

    @Test
    public void anOutpassNotificationOpensTheOutpassWithItsIds() {
        Intent intent = new Intent(context, NotificationDetailActivity.class)
                .putExtra("meltarex.intent.extra.NOTICE_TYPE", "Outpass")
                .putExtra("meltarex.intent.extra.ID", "7")
                .putExtra("meltarex.intent.extra.STUDENT_ID", "101");
        // setup() drives create, start and resume, so any forwarding done in those callbacks has
        // already happened when get() returns.
        NotificationDetailActivity activity = Robolectric.buildActivity(NotificationDetailActivity.class, intent).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OutpassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("meltarex.intent.extra.ID"));
        assertEquals("101", started.getStringExtra("meltarex.intent.extra.STUDENT_ID"));
        assertEquals("Notification", started.getStringExtra("extra_activity_from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutANoticeTypeItOpensNothing() {
        NotificationDetailActivity activity = Robolectric.buildActivity(NotificationDetailActivity.class,
                new Intent(context, NotificationDetailActivity.class)).setup().get();
        // getNextStartedActivity returns null when no activity was started, which is how "opens
        // nothing" is checked.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
