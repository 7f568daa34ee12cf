/*
 * Starts SelectTopicListActivity with a class, a subject and a list of topics already ticked, as
 * its caller does, and lets it load that class's topics from the server. One test checks that the
 * earlier ticks show. It then changes the ticks, presses done, and reads the ticked topics back
 * from the result intent. The other test takes the network away and expects an empty list.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.SyllabusTopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectTopicListActivityTest extends ServerTest {

    /** For class 5-A, subject 2, with topic S1 ticked before (the caller passes back its last result). */
    private SelectTopicListActivity start() {
        session("DbCon", "school1");
        ArrayList<SyllabusTopic> ticked = new ArrayList<>();
        // Gson's fromJson reads this unquoted, single-quoted form and builds a topic with id S1.
        ticked.add(new Gson().fromJson("{SyllabusId:'S1',Topic:'Fractions'}", SyllabusTopic.class));
        // The ticked list goes in as a Serializable ArrayList under the diary_item key, the same
        // key the result comes back under.
        Intent intent = new Intent(context, SelectTopicListActivity.class)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.SUBJECT", 3)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.diary_item", ticked);
        return Robolectric.buildActivity(SelectTopicListActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int i) {
        // Clicks change the rows, so the list asks for layout again before the measure and layout
        // pass that makes the view holders.
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void theTickedTopicsGoBackToTheCaller() throws Exception {
        SelectTopicListActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerTest);
        // The server has three topics for this class.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("5-A", activity.getSupportActionBar().getTitle());
        assertEquals("Decimals", ((TextView) row(list, 2).findViewById(R.id.txt_syllabus_details)).getText().toString());
        // Row 0 is S1. It starts ticked only because the caller passed it in.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.checkBox)).isChecked());

        // Unticks S1 and ticks row 2 (Decimals, S3). Since the result is read from the ticks, only
        // S3 should remain.
        row(list, 0).findViewById(R.id.checkBox).performClick();
        row(list, 2).findViewById(R.id.checkBox).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_done);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result list is read back from the same diary_item key.
        List<?> result = (List<?>) shadowOf(activity).getResultIntent().getSerializableExtra("meltarex.intent.extra.diary_item");
        assertEquals(1, result.size());
        assertEquals("S3", ((SyllabusTopic) result.get(0)).getId());
    }

    @Test
    public void offlineNoTopicsLoad() {
        // A null active network makes the app treat the device as offline before any request is
        // sent.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SelectTopicListActivity activity = start();
        // Idling runs the posted toast, so it can be read.
        ShadowLooper.shadowMainLooper().idle();

        assertEquals(context.getString(R.string.not_responding), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerTest)).getAdapter().getItemCount());
    }
}
