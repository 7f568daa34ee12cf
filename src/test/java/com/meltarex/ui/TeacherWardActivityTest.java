/*
 * Tests of the screen a teacher who is also a parent sees after login. start seeds a teacher
 * session with approval rights and a StudentsInfo JSON holding one ward. Tapping the ward is
 * expected to open DashboardActivityUna as a parent and store that student's id and class id in
 * SessionPrefs. The My Dashboard button is expected to open the same dashboard as a teacher,
 * passing the approval flag.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeacherWardActivityTest extends ServerTest {

    /** Teacher 2, whose daughter studies at the school, has logged in (the login's StudentsInfo). */
    private TeacherWardActivity start() {
        // User type 3 with UserId "2" and CanApprove true. StudentsInfo holds a single ward,
        // student 31 in class "5", so the list has one row.
        session("UserTypeId", 3);
        session("UserId", "2");
        session("CanApprove", true);
        session("StudentsInfo", "[{\"StudentId\":31,\"Name\":\"Riya Sen\",\"ClassId\":\"5\",\"ClassName\":\"5-A\",\"AdmNo\":\"A-31\",\"Pic\":\"\"}]");
        return Robolectric.buildActivity(TeacherWardActivity.class,
                new Intent(context, TeacherWardActivity.class)).setup().get();
    }

    @Test
    public void aWardOpensItsDashboardAsAParents() {
        TeacherWardActivity activity = start();
        RecyclerView list = activity.recyclerWards;
        // A measure spec of 0 is UNSPECIFIED with size 0, which lets the list size itself before
        // layout creates the row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Riya Sen", ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        list.getChildAt(0).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The target is compared by class name string only.
        assertEquals("com.meltarex.ui.DashboardActivityUna", started.getComponent().getClassName());
        assertEquals("parent", started.getStringExtra("meltarex.intent.extra.USER_TYPE"));
        // The student id travels as an int extra, while SessionPrefs is expected to keep it, and
        // the class id from StudentsInfo, as strings.
        assertEquals(31, started.getIntExtra("meltarex.intent.extra.STUDENT_ID", 0));
        assertEquals("TeacherWard", started.getStringExtra("meltarex.intent.extra.CALL_FROM"));
        assertEquals("31", SessionPrefs.getStudentId(activity));
        assertEquals("5", SessionPrefs.getClassId(activity));
    }

    @Test
    public void theTeacherOpensTheirOwnDashboard() {
        TeacherWardActivity activity = start();
        // The button is expected to be visible for this teacher.
        assertEquals(View.VISIBLE, activity.btnMyDashboard.getVisibility());
        activity.btnMyDashboard.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.meltarex.ui.DashboardActivityUna", started.getComponent().getClassName());
        assertEquals("teacher", started.getStringExtra("meltarex.intent.extra.USER_TYPE"));
        // The session's CanApprove is expected to be passed on as CAN_APPROVE_WORK.
        assertTrue(started.getBooleanExtra("meltarex.intent.extra.CAN_APPROVE_WORK", false));
        assertEquals("TeacherWard", started.getStringExtra("meltarex.intent.extra.CALL_FROM"));
    }
}
