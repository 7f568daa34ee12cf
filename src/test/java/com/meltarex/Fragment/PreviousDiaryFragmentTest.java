package com.meltarex.Fragment;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.SliderDiaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.model.DiaryEntry;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PreviousDiaryFragmentTest extends ServerTest {

    /** Nothing in the app hosts the planner list yet: this holds it with the class's ids as arguments. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            PreviousDiaryFragment fragment = new PreviousDiaryFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(frame.getId(), fragment).commitNow();
        }
    }

    private Host start(int userType) {
        session("UserTypeId", userType);
        session("DbCon", "school1");
        Intent intent = new Intent(context, Host.class)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51);
        return Robolectric.buildActivity(Host.class, intent).setup().get();
    }

    @Test
    public void aParentOpensAPlannerEntryOfTheClass() throws Exception {
        Host activity = start(2);
        RecyclerView list = activity.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Decimals: read chapter 4", ((TextView) row.findViewById(R.id.txtText)).getText().toString());

        row.performClick();
        Intent slider = shadowOf(activity).getNextStartedActivity();
        assertEquals(SliderDiaryActivity.class.getName(), slider.getComponent().getClassName());
        assertEquals(1, slider.getIntExtra(AppUtils.KEY_POSITION, -1));
        ArrayList<DiaryEntry> entries = slider.getParcelableArrayListExtra(AppUtils.KEY_DIARY_LIST);
        assertEquals("2", entries.get(1).getDiaryId());
    }

    @Test
    public void offlineTheListOnlySaysSo() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Host activity = start(3);
        assertEquals("No network", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
