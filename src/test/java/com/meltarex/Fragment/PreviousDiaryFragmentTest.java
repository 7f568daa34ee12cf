/*
 * Exercises the class planner as DiaryActivity shows it to a parent. The activity is started with
 * only a class id extra and a parent session. One test reads the loaded entries; the other leaves
 * before the answer arrives and passes if the late answer throws nothing.
 */
package com.meltarex.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.DiaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class PreviousDiaryFragmentTest extends ServerTest {

    /** A parent's "Planner" tile: DiaryActivity with the child's class alone lists the class's entries. */
    @Test
    public void aParentSeesTheClassPlanner() throws Exception {
        session("UserTypeId", 2);
        session("DbCon", "school1");
        DiaryActivity planner = Robolectric.buildActivity(DiaryActivity.class,
                new Intent(context, DiaryActivity.class).putExtra("meltarex.intent.extra.CLASS_ID", 5)).setup().get();
        RecyclerView list = planner.findViewById(R.id.recyclerPreviousWork);
        // Class 5 has two entries. The list is then measured and laid out at a fixed size so that
        // view holders exist for position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Decimals: read chapter 4",
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtText)).getText().toString());
    }

    @Test
    public void leavingBeforeThePlannerArrivesIsHarmless() throws Exception {
        session("UserTypeId", 2);
        session("DbCon", "school1");
        // The server answers once the planner is left.
        synchronized (server.data()) {
            // The activity is set up and torn down while the lock on server.data() is held, so the
            // answer can only arrive afterwards, at a destroyed activity; waitForAnswers lets it
            // through.
            ActivityController<DiaryActivity> controller = Robolectric.buildActivity(DiaryActivity.class,
                    new Intent(context, DiaryActivity.class).putExtra("meltarex.intent.extra.CLASS_ID", 5)).setup();
            controller.pause().stop().destroy();
        }
        waitForAnswers();
    }
}
