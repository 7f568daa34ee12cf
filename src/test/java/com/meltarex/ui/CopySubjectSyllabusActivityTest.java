/*
 * Tests copying work 21 to another section. open() sets a teacher session and builds the screen
 * with the work's extras, after which a checkbox appears for each section offered. One test ticks
 * the only offered section and checks the new last entry in the server's Works array; the other
 * presses copy without a tick and checks the refusal.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A teacher copies a work to another section, opened as ViewDetailsActivity's copy link opens it. */
public class CopySubjectSyllabusActivityTest extends ServerTest {

    private CopySubjectSyllabusActivity open() {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        // The source is work 21 of teacher-class 51, class 5 and subject 5.
        Intent intent = new Intent(context, CopySubjectSyllabusActivity.class)
                .putExtra("meltarex.intent.extra.TEACHER_ID", 1)
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.SUBID", 5)
                .putExtra("meltarex.intent.extra.CALL_FROM", "Work")
                .putExtra("meltarex.intent.extra.WORK_ID", 21);
        return Robolectric.buildActivity(CopySubjectSyllabusActivity.class, intent).setup().get();
    }

    @Test
    public void theWorkIsCopiedToTheTickedSection() throws Exception {
        CopySubjectSyllabusActivity activity = open();
        LinearLayout classes = activity.findViewById(R.id.layoutClasses);
        // Exactly one section, 6-B, is offered, so class 5 itself is not listed.
        waitFor(() -> classes.getChildCount() == 1);
        CheckBox box = (CheckBox) classes.getChildAt(0);
        assertEquals("6-B", box.getText().toString());
        box.setChecked(true);
        activity.findViewById(R.id.btnCopy).performClick();
        // The screen finishes itself after a successful copy, so the test waits for that before
        // reading the server.
        waitFor(activity::isFinishing);

        JsonArray works = server.data().getAsJsonArray("Works");
        JsonObject copy = works.get(works.size() - 1).getAsJsonObject();
        assertEquals("Fractions worksheet", copy.get("Title").getAsString());
        // The copy keeps the title and carries ClassId 6.
        assertEquals(6, copy.get("ClassId").getAsInt());
        assertEquals("Work copied successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyWithNoSectionTickedAsksForOne() throws Exception {
        CopySubjectSyllabusActivity activity = open();
        LinearLayout classes = activity.findViewById(R.id.layoutClasses);
        waitFor(() -> classes.getChildCount() == 1);
        activity.findViewById(R.id.btnCopy).performClick();
        assertEquals("Please select a class.", ShadowToast.getTextOfLatestToast());
        // Works still holds only its one seed entry.
        assertEquals(1, server.data().getAsJsonArray("Works").size());
    }
}
