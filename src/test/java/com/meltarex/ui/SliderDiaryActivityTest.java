/*
 * Checks the diary slider that pages through a class's planner entries, and its edit round trip.
 * Entries are built in memory and passed as extras, or loaded through DiaryActivity from the fake
 * server. The slider's edit button starts an editor, and because the two activities are built
 * separately, the test hands the editor's result back to the slider itself with receiveResult.
 * shownText reads the page on screen, so every check is against visible text.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.model.DiaryEntry;
import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SliderDiaryActivityTest extends ServerTest {

    /**
     * Gson fills the entry from JSON keys named like the server's, with a fixed file path per id
     * and fixed timestamps. The ids have to be "1", "2" and so on in list order, because shownText
     * pairs an id with its pager position.
     */
    private static DiaryEntry entry(String id, String text) {
        JsonObject json = new JsonObject();
        json.addProperty("DiaryId", id);
        json.addProperty("Text", text);
        json.addProperty("FileUrl", "planner/" + id + ".pdf");
        json.addProperty("CreationDate", "Jul 12 2024 09:00AM");
        json.addProperty("ModifiedDate", "Jul 12 2024 09:00AM");
        return new com.google.gson.Gson().fromJson(json, DiaryEntry.class);
    }

    /** As PreviousDiaryFragment starts it on a tap of the second entry of class 5-A. */
    private SliderDiaryActivity start(int userType) {
        // The user type is read from the session, so it decides what the slider allows for that
        // user.
        session("UserTypeId", userType);
        session("DbCon", "school1");
        ArrayList<DiaryEntry> entries = new ArrayList<>();
        entries.add(entry("1", "Fractions: worksheet 3"));
        entries.add(entry("2", "Decimals: read chapter 4"));
        Intent intent = new Intent(context, SliderDiaryActivity.class)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)
                .putExtra("meltarex.intent.extra.diary_id", "2")
                .putExtra(AppUtils.DIARY_LIST_EXTRA, entries)
                .putExtra(AppUtils.POSITION_EXTRA, 1)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5);
        return Robolectric.buildActivity(SliderDiaryActivity.class, intent).setup().get();
    }

    /**
     * A ViewPager keeps neighbouring pages as children too, so the shown page is found by its
     * tagged entry. Its id must equal the current position plus one, for example position 1
     * matches id "2". Returns null if no child matches.
     */
    private static String shownText(SliderDiaryActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((DiaryEntry) page.getTag()).getDiaryId().equals(String.valueOf(pager.getCurrentItem() + 1))) {
                return ((TextView) page.findViewById(R.id.txtText)).getText().toString();
            }
        }
        return null;
    }

    /** From the planner of class 5 as ClassListActivity ("teacherDiary") opens it for its teacher. */
    @Test
    public void aTeacherEditsAnEntryTappedInThePlanner() throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        ActivityController<DiaryActivity> planner = Robolectric.buildActivity(DiaryActivity.class,
                new Intent(context, DiaryActivity.class).putExtra("meltarex.intent.extra.CLASS_ID", 5)
                        .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                        .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)).setup();
        // The planner loads from the server; another class's entry must not be listed.
        waitFor(() -> ScreenText.of(planner.get()).contains("Decimals: read chapter 4"));
        assertFalse(ScreenText.of(planner.get()).contains("Ratios: class test"));
        RecyclerView list = planner.get().findViewById(R.id.recyclerPreviousWork);
        // Taps the second row, which starts the slider with the list and that position.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent open = shadowOf(planner.get()).getNextStartedActivity();
        SliderDiaryActivity activity = Robolectric.buildActivity(SliderDiaryActivity.class, open).setup().get();
        // The title is built as "Planner - " followed by the class name.
        assertEquals("Planner - 5-A", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Decimals: read chapter 4", shownText(activity));
        activity.findViewById(R.id.fab).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        FragmentHolderActivity editor = Robolectric.buildActivity(FragmentHolderActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edtDiary)).setText("Decimals: read chapter 5");
        editor.findViewById(R.id.btnSave).performClick();
        waitFor(editor::isFinishing);
        // The activities are separate, so the editor's result code and intent are delivered to the
        // slider by hand, then the looper runs its update.
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Decimals: read chapter 5", shownText(activity));

        activity.finish();
        // Cycling the planner through stop and resume makes it reload, and the reloaded list shows
        // that the edit reached the server.
        planner.pause().stop().restart().resume();
        waitFor(() -> ScreenText.of(planner.get()).contains("Decimals: read chapter 5"));
        assertFalse(ScreenText.of(planner.get()).contains("Decimals: read chapter 4"));
    }

    @Test
    public void closingTheEditorWithoutSavingKeepsTheEntry() {
        SliderDiaryActivity activity = start(3);
        activity.findViewById(R.id.fab).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // A cancelled result with no data must leave the shown text unchanged.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_CANCELED, null);
        assertEquals("Decimals: read chapter 4", shownText(activity));
    }
}
