/*
 * Checks NotificationViewActivity, which receives a notification already forwarded with string
 * extras. A work notice with id "21" is expected to open ViewDetailsActivity with the id as the
 * int 21 and the notice type passed on as the caller. A notice without an id starts nothing.
 * Either way the activity finishes.
 */
package com.meltarex.ui;

import android.content.Intent;

import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A work notification, forwarded as NotificationDetailActivity forwards it (String extras). */
public class NotificationViewActivityTest extends ServerTest {

    @Test
    public void aWorkNotificationOpensTheWork() {
        Intent intent = new Intent(context, NotificationViewActivity.class)
                .putExtra("meltarex.intent.extra.ID", "21")
                .putExtra("meltarex.intent.extra.NOTICE_TYPE", "Work")
                .putExtra("extra_activity_from", "Notification");
        NotificationViewActivity activity = Robolectric.buildActivity(NotificationViewActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The id goes in as the string "21" but is read back with getIntExtra, so a string extra
        // passed through unchanged would yield the default 0 and fail here.
        assertEquals(21, next.getIntExtra("meltarex.intent.extra.ID", 0));
        assertEquals("Work", next.getStringExtra("meltarex.intent.extra.CALL_FROM"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNotificationWithoutAnIdOpensNothing() {
        NotificationViewActivity activity = Robolectric.buildActivity(NotificationViewActivity.class,
                new Intent(context, NotificationViewActivity.class).putExtra("meltarex.intent.extra.NOTICE_TYPE", "Work")).setup().get();
        // The intent carries a notice type but no id, and no activity is expected to be started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
