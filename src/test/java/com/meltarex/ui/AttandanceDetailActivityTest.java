/*
 * Opens AttandanceDetailActivity with no extras under a student session, as the student dashboard
 * does, and checks the two lesson rows it lays out: one present, one absent. rows forces a
 * fixed-size layout so the RecyclerView has child views, and text reads one TextView from a given
 * row. The offline case checks the toast instead.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's own attendance, opened as the student dashboard's "Attendance" tile opens it: no extras. */
public class AttandanceDetailActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
        session("UserTypeId", 5);
        session("StudentId", "101");
    }

    private AttandanceDetailActivity start() {
        return Robolectric.buildActivity(AttandanceDetailActivity.class, new Intent(context, AttandanceDetailActivity.class)).setup().get();
    }

    private static RecyclerView rows(AttandanceDetailActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Without this measure and layout Robolectric leaves the RecyclerView childless and
        // getChildAt returns null.
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheLessonsPresentAndAbsent() throws Exception {
        AttandanceDetailActivity activity = start();
        waitFor(() -> rows(activity).getChildCount() == 2);
        View present = rows(activity).getChildAt(0);
        assertEquals("Mathematics", text(present, R.id.txtText3));
        assertEquals("Date: Mar 04, 2024", text(present, R.id.txtDate));
        assertEquals("Topic: Fractions", text(present, R.id.txtText1));
        // A present lesson shows P and its topic, while layout1 stays hidden.
        assertEquals("P", text(present, R.id.txtText2));
        assertEquals(View.GONE, present.findViewById(R.id.layout1).getVisibility());
        View absent = rows(activity).getChildAt(1);
        assertEquals("A", text(absent, R.id.txtText2));
        // For an absent lesson the visibilities flip: the topic is hidden, and layout1 is shown
        // with its checkbox ticked.
        assertEquals(View.GONE, absent.findViewById(R.id.txtText1).getVisibility());
        assertEquals(View.VISIBLE, absent.findViewById(R.id.layout1).getVisibility());
        assertTrue(((CheckBox) absent.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void offlineItSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen toast during start, so nothing is awaited.
        shadowOf(cm).setActiveNetworkInfo(null);
        start();
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
