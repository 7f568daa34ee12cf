/*
 * Robolectric tests of the submitted-homework screen as a teacher sees it; each test seeds its own
 * session. The first test builds the screen directly from work id, student name and student id
 * extras. The second reaches it the way the app does, through WorkSeenActivity's submission image.
 * It then uploads a checked PDF picked through a content picker. Finally it confirms the server
 * stored those bytes and that a row tap opens the stored file.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
        // The student's name extra is expected to become the activity title.
        assertEquals("Riya Sen", activity.getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerFiles);
        // The wait itself is the check: the screen must list two submitted files.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aTeacherReturnsASubmittedPdfChecked() throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        session("SchoolCode", "MGS");
        session("UserToken", "TK-1");
        // as the work's seen list opens a submission
        WorkSeenActivity seen = Robolectric.buildActivity(WorkSeenActivity.class, new Intent(context, WorkSeenActivity.class)
                .putExtra("meltarex.intent.extra.ID", 21).putExtra("meltarex.intent.extra.CALL_FROM", "Work")).setup().get();
        // The seen list loads from the server after setup, so the image view is awaited before it
        // is clicked.
        waitFor(() -> seen.findViewById(R.id.imgHomework) != null);
        seen.findViewById(R.id.imgHomework).performClick();
        // The submission is opened for a result, and its intent carries the extras that
        // WorkSeenActivity put on it.
        ShadowActivity.IntentForResult opened = shadowOf(seen).getNextStartedActivityForResult();
        SubmitHomeworkActivity activity = Robolectric.buildActivity(SubmitHomeworkActivity.class, opened.intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerFiles);
        // This waits for laid-out children, not just the adapter count, because rows are clicked
        // by child index. Row 1 is the PDF.
        waitFor(() -> list.getChildCount() == 2);
        View pdfRow = list.getChildAt(1);

        // The corrected-PDF control starts an ACTION_GET_CONTENT picker.
        pdfRow.findViewById(R.id.txtPdfCorrcted).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A temporary file with a PDF header plays the picked document. Its file Uri is handed
        // back through receiveResult as if the picker had returned it.
        File checked = File.createTempFile("checked", ".pdf");
        Files.write(checked.toPath(), "%PDF-1.4 checked".getBytes());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(checked)));
        waitFor(() -> "The checked PDF is uploaded.".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload the screen sets RESULT_OK for the seen list that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The bytes stored under WorkSubmitImages/MGS/31-answers.pdf must equal the picked file's,
        // so the upload replaced that file.
        assertArrayEquals("%PDF-1.4 checked".getBytes(), server.storedFile("WorkSubmitImages/MGS/31-answers.pdf"));

        // The same row view is tapped again. It should open an ACTION_VIEW intent on the server
        // base URL plus the stored path, with the application/pdf type.
        pdfRow.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "WorkSubmitImages/MGS/31-answers.pdf", view.getDataString());
        assertEquals("application/pdf", view.getType());
    }
}
