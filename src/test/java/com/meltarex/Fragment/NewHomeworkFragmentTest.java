package com.meltarex.Fragment;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.meltarex.ui.FragmentHolderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import jp.wasabeef.richeditor.RichEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A teacher sets homework, in FragmentHolderActivity as PreviousHomeworkFragment's add item opens it. */
public class NewHomeworkFragmentTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        session("SchoolCode", "S1");
    }

    private FragmentHolderActivity open() {
        Intent intent = new Intent(context, FragmentHolderActivity.class)
                .putExtra("meltarex.intent.extra.frag_tag", NewHomeworkFragment.FRAGMENT_TAG)
                .putExtra("meltarex.intent.extra.CLASS_NAME", "5-A")
                .putExtra("meltarex.intent.extra.TEACHER_CLASS_ID", 51)
                .putExtra("meltarex.intent.extra.DATE", true);
        return Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
    }

    @Test
    public void theHomeworkIsSetForTheClass() throws Exception {
        FragmentHolderActivity activity = open();
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Read chapter five");
        ((RichEditor) activity.findViewById(R.id.editor)).setHtml("Read chapter five and answer the questions.");
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);

        assertEquals("Work added successfully.", ShadowToast.getTextOfLatestToast());
        JsonArray works = server.data().getAsJsonArray("Works");
        JsonObject work = works.get(works.size() - 1).getAsJsonObject();
        assertEquals("Read chapter five", work.get("Title").getAsString());
        assertEquals("Read chapter five and answer the questions.", work.get("Desc").getAsString());
        assertEquals("Homework", work.get("WorkType").getAsString());
        assertEquals(5, work.get("ClassId").getAsInt());
    }

    @Test
    public void anEmptyDescriptionIsRefused() throws Exception {
        FragmentHolderActivity activity = open();
        activity.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter description", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, server.data().getAsJsonArray("Works").size());
    }
}
