package com.meltarex.ui;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class SubmitHomeworkActivityTest extends ServerTest {

    @Test
    public void aTeacherSeesTheFilesAStudentSubmitted() throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        SubmitHomeworkActivity activity = Robolectric.buildActivity(SubmitHomeworkActivity.class,
                new Intent(context, SubmitHomeworkActivity.class)
                        .putExtra("meltarex.intent.extra.WORK_ID", 21)
                        .putExtra("meltarex.intent.extra.name", "Riya Sen")
                        .putExtra("meltarex.intent.extra.STUDENT_ID", 31)).setup().get();
        assertEquals("Riya Sen", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerFiles);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
