/*
 * Checks the list of who saw a notice, opened with a notice id and the Notice call source. One
 * test adds a view record for notice 1 and waits for a single row with the empty text hidden. The
 * other asks for notice 99 and expects the server's error text as a toast.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Who saw a notice, opened from ViewDetailsActivity's seen item (ID, CALL_FROM). */
public class NoticeSeenActivityTest extends ServerTest {

    private NoticeSeenActivity open(int id) {
        // Teacher type 3 in school1; the id extra picks which notice's views are requested.
        session("UserTypeId", 3);
        session("DbCon", "school1");
        Intent intent = new Intent(context, NoticeSeenActivity.class)
                .putExtra("meltarex.intent.extra.ID", id)
                .putExtra("meltarex.intent.extra.CALL_FROM", "Notice");
        return Robolectric.buildActivity(NoticeSeenActivity.class, intent).setup().get();
    }

    @Test
    public void theStudentsWhoSawTheNoticeAreListed() throws Exception {
        // A view record ties notice 1 to student entity 31 with a seen time, giving the server one
        // viewer to return.
        JsonObject view = new JsonObject();
        view.addProperty("NoticeId", 1);
        view.addProperty("EntityId", 31);
        view.addProperty("Entity", "Student");
        view.addProperty("SeenAt", "01/10/2026 10:00:00 AM");
        server.data().getAsJsonArray("NoticeViews").add(view);
        NoticeSeenActivity activity = open(1);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // With a row present, the empty text must be hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void anUnknownNoticeShowsTheServersMessage() throws Exception {
        open(99);
        // The toast text is the server's message as the server sent it.
        waitFor(() -> "No such notice.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
