/*
 * Checks YoutubeThunailActivty under Robolectric against the ServerTest fixture. A session with
 * UserTypeId 2 and DbCon school1 is set before each test, start builds the activity for a given
 * subject id, and list finds its recycler. Subject 3 fills the list and subject 9 shows the empty
 * panel. With no network, a toast appears and the adapter stays empty.
 */
package com.meltarex.ui;

import android.content.Intent;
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

public class YoutubeThunailActivtyTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 2);
        session("DbCon", "school1");
    }

    /** With the extras it reads: a subject's name and id and the class id (nothing starts it yet). */
    private YoutubeThunailActivty start(String subjectId) {
        return Robolectric.buildActivity(YoutubeThunailActivty.class, new Intent(context, YoutubeThunailActivty.class)
                .putExtra("meltarex.intent.extra.SUBJECT", "maths")
                .putExtra("meltarex.intent.extra.SUBID", subjectId)
                .putExtra("meltarex.intent.extra.CLASS_ID", "5")).setup().get();
    }

    /**
     * No measure or layout is done here, because these tests read only the adapter's count and the
     * views' visibility, never row views.
     */
    private static RecyclerView list(YoutubeThunailActivty activity) {
        return activity.findViewById(R.id.recyclerPreviousWork);
    }

    @Test
    public void itListsTheSubjectsVideos() throws Exception {
        YoutubeThunailActivty activity = start("3");
        assertEquals("Maths Videos", activity.getSupportActionBar().getTitle());
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.relative_no_record).getVisibility());
    }

    @Test
    public void aSubjectWithoutVideosSaysSo() throws Exception {
        // Subject 9 takes the empty branch: the no-record panel and its text show and the list
        // hides, the reverse of the visibilities checked above.
        YoutubeThunailActivty activity = start("9");
        waitFor(() -> activity.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Video not found.", ((TextView) activity.findViewById(R.id.empty_text)).getText().toString());
        assertEquals(View.GONE, list(activity).getVisibility());
    }

    @Test
    public void withoutANetworkItSaysSo() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        YoutubeThunailActivty activity = start("3");
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // An adapter is attached even offline, so getAdapter is not null here and holds no items.
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }
}
