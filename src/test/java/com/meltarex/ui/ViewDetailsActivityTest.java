/*
 * Drives ViewDetailsActivity under Robolectric against the server from ServerTest, opening a work
 * or notice either by its id alone or with its fields passed in the intent, as its different
 * callers start it. Each test first writes the session values the activity reads, then builds the
 * activity with setup(). It then polls with waitFor until the screen or the server's JSON data
 * shows the expected change. Parent tests check that opening a work or notice posts a seen record.
 * Teacher tests go through the menu and its confirmation dialogs to delete a work or enable
 * comments, and the pending-work tests reject or save a work awaiting approval.
 */
package com.meltarex.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A work or notice opened by its id, as NotificationViewActivity opens it. */
public class ViewDetailsActivityTest extends ServerTest {

    /**
     * Starts the activity the way a caller that passes only an id does: ID and CALL_FROM are the
     * only extras, so whatever is shown has to come from the server. setup() runs the lifecycle
     * through resume, so any request begun in onCreate is under way when this returns.
     */
    private ViewDetailsActivity open(int id, String callFrom) {
        Intent intent = new Intent(context, ViewDetailsActivity.class)
                .putExtra("meltarex.intent.extra.ID", id)
                .putExtra("meltarex.intent.extra.CALL_FROM", callFrom);
        return Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
    }

    /**
     * Session of a parent of student 31; the tests that expect a seen record compare it with these
     * StudentId, Entity and EntityId values.
     */
    private void parent() {
        session("UserTypeId", 2);
        session("DbCon", "school1");
        session("StudentId", "31");
        session("Entity", "Student");
        session("EntityId", "31");
    }

    private static String text(ViewDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aParentSeesTheWorkAndItIsMarkedSeen() throws Exception {
        parent();
        server.data().getAsJsonArray("WorkViews").remove(0); // the seed's view by student 31
        ViewDetailsActivity activity = open(21, "Work");
        // Waiting on the title makes sure the work has arrived before its class field is read.
        waitFor(() -> text(activity, R.id.txtTitleDetail).equals("Fractions worksheet"));
        assertEquals("5-A", text(activity, R.id.txtTClass));
        // With the removal above, one WorkViews entry is left, so a size of 2 means the activity
        // posted exactly one new view, appended at index 1, which the next line reads.
        waitFor(() -> server.data().getAsJsonArray("WorkViews").size() == 2);
        assertEquals(31, server.data().getAsJsonArray("WorkViews").get(1).getAsJsonObject().get("StudentId").getAsInt());
    }

    @Test
    public void aParentPlaysTheWorksAudioFromWhereItIsStored() throws Exception {
        parent();
        // SchoolCode names the folder: the file is stored under Audio/MGS/, and the address
        // expected below is the server's base URL plus that same path.
        session("SchoolCode", "MGS");
        JsonObject audio = new JsonObject();
        audio.addProperty("FilePath", "note.m4a");
        audio.addProperty("TypeOfFile", "m4a");
        JsonArray files = new JsonArray();
        files.add(audio);
        // Attaches the audio entry to the first seeded work, the one the other tests open as id
        // 21.
        server.data().getAsJsonArray("Works").get(0).getAsJsonObject().add("WorkImages", files);
        server.storeFile("Audio/MGS/note.m4a", new byte[]{1, 2, 3});
        ViewDetailsActivity activity = open(21, "Work");
        // One child in llImage means the single file entry became one view.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.llImage)).getChildCount() == 1);
        // The added file view is looked up by id 0; clicking it starts an activity whose data is
        // the file's full address.
        activity.findViewById(0).performClick();
        // peek leaves the intent queued, so getNextStartedActivity on the next line can still take
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(server.baseUrl() + "Audio/MGS/note.m4a", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aNoticeOpenedByItsIdIsShown() throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        // No parent() here; DbCon and UserTypeId 3 are the only session values set for loading
        // notice 1.
        ViewDetailsActivity activity = open(1, "Notice");
        waitFor(() -> text(activity, R.id.txtType).equals("Sports day"));
        assertEquals("Sports day is on Friday.", text(activity, R.id.edtContent));
        // The date is compared in its displayed form: abbreviated month, day, then year.
        assertEquals("Jan 10, 2026", text(activity, R.id.txtDummyDateCreated));
    }

    /** As HomeworkNoticeFragment opens a notice for a parent: it is reported as seen. */
    @Test
    public void aParentReadsANoticeAndItIsMarkedSeen() throws Exception {
        parent();
        // Unlike open(), the notice's text comes in the intent and WORK_ID carries the notice's
        // id; TEACHER_ID is passed as an empty string.
        Intent intent = new Intent(context, ViewDetailsActivity.class)
                .putExtra("meltarex.intent.extra.TYPE", "NOTICE")
                .putExtra("meltarex.intent.extra.DESCRIPTION", "Sports day is on Friday.")
                .putExtra("meltarex.intent.extra.CALL_FROM", "PreviousNoticeFragment")
                .putExtra("extra_entity_for", "Class")
                .putExtra("meltarex.intent.extra.TEACHER_ID", "")
                .putExtra("meltarex.intent.extra.WORK_ID", 1);
        Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup();
        // NoticeViews starts empty (the offline test expects 0), so one entry means exactly one
        // seen record was posted; its Entity and EntityId must match the parent() session.
        waitFor(() -> server.data().getAsJsonArray("NoticeViews").size() == 1);
        assertEquals("31", server.data().getAsJsonArray("NoticeViews").get(0).getAsJsonObject().get("EntityId").getAsString());
        assertEquals("Student", server.data().getAsJsonArray("NoticeViews").get(0).getAsJsonObject().get("Entity").getAsString());
    }

    @Test
    public void aTeacherDeletesTheWork() throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        ViewDetailsActivity activity = open(21, "Work");
        waitFor(() -> text(activity, R.id.txtTitleDetail).equals("Fractions worksheet"));
        // Menu item 1 leads to the delete confirmation, whose positive button must be clicked
        // before anything is sent.
        shadowOf(activity).clickMenuItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishes after the delete completes, so isFinishing marks the point where
        // the server's data can be checked.
        waitFor(activity::isFinishing);
        // The work stays in the Works array with IsDeleted set rather than being removed.
        assertTrue(server.data().getAsJsonArray("Works").get(0).getAsJsonObject().get("IsDeleted").getAsBoolean());
    }

    @Test
    public void aTeacherEnablesCommentsThenOpensThem() throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        ViewDetailsActivity activity = open(21, "Work");
        waitFor(() -> text(activity, R.id.txtTitleDetail).equals("Fractions worksheet"));
        // Menu item 2 first asks to enable comments; once IsComment is true the same item opens
        // CommentActivity, so the second click is checked for a started activity instead of a
        // dialog.
        shadowOf(activity).clickMenuItem(2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Comment enable for this homework successfully.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.data().getAsJsonArray("Works").get(0).getAsJsonObject().get("IsComment").getAsBoolean());

        shadowOf(activity).clickMenuItem(2);
        // Read without waiting, so starting CommentActivity must happen within the click itself.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(21, next.getIntExtra("meltarex.intent.extra.WORK_ID", 0));
    }

    /** A work waiting for approval, opened with the CALL_FROM of its caller. */
    private ViewDetailsActivity openPending(String callFrom, int approvalStatus) {
        // Passes the work's type and description in the intent, with id 61 and the given approval
        // status, instead of an ID extra.
        Intent intent = new Intent(context, ViewDetailsActivity.class)
                .putExtra("meltarex.intent.extra.TYPE", "Homework")
                .putExtra("meltarex.intent.extra.DESCRIPTION", "Exercise 4.2, questions 1 to 10")
                .putExtra("meltarex.intent.extra.CALL_FROM", callFrom)
                .putExtra("meltarex.intent.extra.APPROVAL_STATUS", approvalStatus)
                .putExtra("meltarex.intent.extra.WORK_ID", 61);
        return Robolectric.buildActivity(ViewDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void aCoordinatorRejectsTheWork() throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        ViewDetailsActivity activity = openPending("ApprovedWorkFragment", 0);
        // Opened from ApprovedWorkFragment, btnCancel is the reject action.
        activity.findViewById(R.id.btnCancel).performClick();
        waitFor(activity::isFinishing);
        assertEquals("Work rejected successfully", ShadowToast.getTextOfLatestToast());
        // One pending approval is left in the server's data after the rejection.
        assertEquals(1, server.data().getAsJsonArray("PendingApprovals").size());
    }

    /** As PreviousHomeworkFragment opens a work still waiting for approval (APPROVAL_STATUS 0). */
    @Test
    public void aTeacherEditsThePendingWorksDescription() throws Exception {
        session("UserTypeId", 3);
        session("DbCon", "school1");
        ViewDetailsActivity activity = openPending("PreviousHomeworkFragment", 0);
        ((TextView) activity.findViewById(R.id.edtContent)).setText("Exercise 4.2, questions 1 to 12");
        activity.findViewById(R.id.btnSave).performClick();
        waitFor(activity::isFinishing);
        // The activity sets RESULT_OK before finishing, which its caller receives.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Exercise 4.2, questions 1 to 12", server.data().getAsJsonArray("PendingApprovals")
                .get(0).getAsJsonObject().get("Desc").getAsString());
    }

    @Test
    public void withoutNetworkTheNoticeIsNotLoaded() throws Exception {
        parent();
        // ConnectivityManager now reports no active network. The activity must toast by the end of
        // setup(), since no waitFor is used, and must post no seen record.
        shadowOf(context.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        ViewDetailsActivity activity = open(1, "Notice");
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data().getAsJsonArray("NoticeViews").size());
    }
}
