/*
 * Checks editing an existing planner entry in FragmentHolderActivity. The entry's text appears in
 * the editor, saving stores the new text on the test server and finishes with the updated entry as
 * the result, and text made only of spaces is refused. open builds the DiaryEntry from JSON with
 * Gson and passes it, together with the class and subject ids, as extras. logIn sets the session
 * values first.
 */
package com.meltarex.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.FragmentHolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.model.DiaryEntry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing the planner entry shown in SliderDiaryActivity (FragmentHolderActivity tag "CreateDiaryFragment"). */
public class CreateDiaryFragmentTest extends ServerTest {

    @Before
    public void logIn() {
        session("DbCon", "school1");
        session("UserToken", "tok");
    }

    private FragmentHolderActivity open() {
        // DiaryId "1" matches the diary_id extra and the first entry in DiaryEntries, which the
        // tests read back.
        DiaryEntry entry = new Gson().fromJson("{\"DiaryId\":\"1\",\"Text\":\"Fractions: worksheet 3\"}", DiaryEntry.class);
        return Robolectric.buildActivity(FragmentHolderActivity.class, new Intent(context, FragmentHolderActivity.class)
                .putExtra("meltarex.intent.extra.frag_tag", "CreateDiaryFragment")
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)
                .putExtra("meltarex.intent.extra.SUBJECT", 3)
                .putExtra("meltarex.intent.extra.CLASS_ID", 5)
                .putExtra("meltarex.intent.extra.diary_item", entry)
                .putExtra("meltarex.intent.extra.diary_id", "1")).setup().get();
    }

    @Test
    public void anEditedEntryIsStoredAndGoesBack() throws Exception {
        FragmentHolderActivity activity = open();
        EditText text = activity.findViewById(R.id.edtDiary);
        assertEquals("Planner - 5-A", activity.getSupportActionBar().getTitle().toString());
        assertEquals("Fractions: worksheet 3", text.getText().toString());
        text.setText("Fractions: worksheet 4");
        activity.findViewById(R.id.btnSave).performClick();
        // Saving is answered asynchronously, so the test polls until the activity finishes.
        waitFor(activity::isFinishing);
        // Index 0 of DiaryEntries is the entry that was edited.
        JsonObject stored = server.data().getAsJsonArray("DiaryEntries").get(0).getAsJsonObject();
        assertEquals("Fractions: worksheet 4", stored.get("Text").getAsString());
        // Besides RESULT_OK, the result intent carries the updated entry under diary_item.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        DiaryEntry saved = shadowOf(activity).getResultIntent().getParcelableExtra("meltarex.intent.extra.diary_item");
        assertEquals("Fractions: worksheet 4", saved.getText());
        assertEquals("Planner saved.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyEntryIsNotSent() {
        FragmentHolderActivity activity = open();
        ((EditText) activity.findViewById(R.id.edtDiary)).setText("  ");
        activity.findViewById(R.id.btnSave).performClick();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("Please enter text.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The stored text still ends in "3", so nothing was sent.
        assertTrue(server.data().getAsJsonArray("DiaryEntries").get(0).getAsJsonObject().get("Text").getAsString().endsWith("3"));
    }
}
