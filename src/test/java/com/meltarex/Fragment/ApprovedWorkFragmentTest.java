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
import com.meltarex.ui.ViewDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's work waiting for approval (nothing in the app hosts this fragment yet: a bare host). */
public class ApprovedWorkFragmentTest extends ServerTest {

    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            setContentView(frame);
            getSupportFragmentManager().beginTransaction().replace(frame.getId(), new ApprovedWorkFragment()).commitNow();
        }
    }

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("TeacherId", "1");
    }

    private static RecyclerView rows(Host activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerUnapprovedWork);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theTeachersPendingWorkShowsAndOpens() throws Exception {
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        waitFor(() -> rows(activity).getChildCount() == 1);
        View row = rows(activity).getChildAt(0);
        assertEquals("Exercise 4.2, questions 1 to 10", ((TextView) row.findViewById(R.id.txt_description)).getText().toString());
        assertEquals("5-A", ((TextView) row.findViewById(R.id.txt_class)).getText().toString());
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(61, details.getIntExtra("meltarex.intent.extra.WORK_ID", 0));
        assertEquals("ApprovedWorkFragment", details.getStringExtra("meltarex.intent.extra.CALL_FROM"));
    }

    @Test
    public void offlineItSaysSo() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity).getChildCount());
    }
}
