/*
 * Checks the parent's document screen against the test server, with a session for user 501 of
 * student 101 at school MGS. start(count) launches the activity without extras and waits until the
 * list adapter holds the expected count, so every test begins from a loaded list of one document.
 * The tests then open, upload and delete a document, and try to upload one without a name. They
 * check the started intents, the toasts, the list rows and the server's stored arrays.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DocumentUploadActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 2);
        session("UserId", "501");
        session("StudentId", "101");
        session("DbCon", "school1");
        session("SchoolCode", "MGS");
        session("UserToken", "TK-501");
    }

    /** As the parent dashboard's Documents item starts it: no extras; once count documents show. */
    private DocumentUploadActivity start(int count) throws InterruptedException {
        DocumentUploadActivity activity = Robolectric.buildActivity(DocumentUploadActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listDocuments);
        // A count the server never yields keeps this condition false.
        waitFor(() -> list.getAdapter().getCount() == count);
        return activity;
    }

    private static String line(ListView list, int row, int id) {
        // getView with a null convertView inflates a fresh row, so rows can be read without the
        // ListView being laid out.
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentOpensAHandedInDocument() throws Exception {
        DocumentUploadActivity activity = start(1);
        ListView list = activity.findViewById(R.id.listDocuments);
        assertEquals("Birth certificate", line(list, 0, android.R.id.text1));

        shadowOf(list).performItemClick(0);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The link joins the server base, the ParentDocuments folder, the school code and the file
        // name, with the space percent-encoded as %20.
        assertEquals(server.baseUrl() + "ParentDocuments/MGS/MGS_1_birth%20certificate.pdf", view.getDataString());
    }

    @Test
    public void aParentUploadsADocument() throws Exception {
        DocumentUploadActivity activity = start(1);
        ((EditText) activity.findViewById(R.id.edtTitle)).setText("Vaccination card");
        activity.findViewById(R.id.btnUpload).performClick();
        // Pressing upload with a title filled in starts an ACTION_GET_CONTENT picker instead of
        // sending anything yet.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        File file = File.createTempFile("vaccination", ".pdf");
        // Six bytes are written, which is why the stored Size is checked as 6.
        Files.write(file.toPath(), new byte[]{'%', 'P', 'D', 'F', '-', '1'});
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ListView list = activity.findViewById(R.id.listDocuments);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Document uploaded.", ShadowToast.getTextOfLatestToast());
        JsonArray files = server.data().getAsJsonArray("ParentDocumentFiles");
        // The newest entry is the last one in ParentDocumentFiles; its FileName is the temp file's
        // name with an MGS_3_ prefix, and the new list row's second line shows that same name.
        JsonObject stored = files.get(files.size() - 1).getAsJsonObject();
        assertEquals("MGS_3_" + file.getName(), stored.get("FileName").getAsString());
        assertEquals(6, stored.get("Size").getAsInt());
        assertEquals("Vaccination card", line(list, 1, android.R.id.text1));
        assertEquals(stored.get("FileName").getAsString(), line(list, 1, android.R.id.text2));
    }

    @Test
    public void aParentDeletesADocument() throws Exception {
        DocumentUploadActivity activity = start(1);
        ListView list = activity.findViewById(R.id.listDocuments);
        // A long press on row 0 opens a confirm dialog whose positive button runs the delete.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> "Document deleted.".equals(ShadowToast.getTextOfLatestToast()));
        // Both conditions are awaited in turn; the empty-text view then shows because the adapter
        // has no rows.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtEmpty).getVisibility());
        // One ParentDocuments row remains on the server after the delete.
        assertEquals(1, server.data().getAsJsonArray("ParentDocuments").size());
    }

    @Test
    public void aDocumentNeedsAName() throws Exception {
        DocumentUploadActivity activity = start(1);
        activity.findViewById(R.id.btnUpload).performClick();
        // With the title empty, upload sets an error on the field and starts no picker, which the
        // null next-started intent confirms.
        assertEquals("Please enter the document's name.", ((EditText) activity.findViewById(R.id.edtTitle)).getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
