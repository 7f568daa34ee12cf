/*
 * Tests the comment thread of work 7: a parent posting a comment, an empty comment being refused,
 * and a teacher deleting their reply with and without a network. open() builds the activity with
 * the caller's extras, and rows() counts the adapter's items so tests can wait for the list to
 * change. The server's Comments array is read back to check what was stored.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Comments on a work, opened as ViewDetailsActivity's comment item opens them. */
public class CommentActivityTest extends ServerTest {

    /**
     * The default session is a parent; the teacher tests switch UserTypeId to 3 and add TeacherId
     * before calling open().
     */
    @Before
    public void logIn() {
        session("UserTypeId", 2);
        session("UserId", "501");
        session("DbCon", "school1");
        session("StudentId", "101");
    }

    private CommentActivity open() {
        // WORK_ID 7 selects the work, TEACHER_ID is put as an explicit null String, and is_admin
        // is false.
        Intent intent = new Intent(context, CommentActivity.class)
                .putExtra("meltarex.intent.extra.CALL_FROM", "work")
                .putExtra("meltarex.intent.extra.WORK_ID", 7)
                .putExtra("meltarex.intent.extra.TEACHER_ID", (String) null)
                .putExtra("meltarex.intent.extra.is_admin", false);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    /**
     * Counts adapter items rather than attached children, so no layout is needed.
     */
    private static int rows(CommentActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount();
    }

    @Test
    public void aParentAddsACommentToTheWork() throws Exception {
        CommentActivity activity = open();
        // Waiting for the one seed comment first means the later count of 2 stands for exactly one
        // added comment.
        waitFor(() -> rows(activity) == 1);

        ((EditText) activity.findViewById(R.id.edtAddComment)).setText("Can we submit on Tuesday?");
        activity.findViewById(R.id.imgAddComment).performClick();
        waitFor(() -> rows(activity) == 2);

        JsonArray comments = server.data().getAsJsonArray("Comments");
        // The new comment is expected last in the server's array.
        JsonObject added = comments.get(comments.size() - 1).getAsJsonObject();
        assertEquals("Can we submit on Tuesday?", added.get("CommentText").getAsString());
        // ItemId is stored so that it reads as "7", the WORK_ID sent.
        assertEquals("7", added.get("ItemId").getAsString());
        assertEquals("Suresh Menon", added.getAsJsonObject("UserDetails").get("Name").getAsString());
        // After a successful send the input box is cleared.
        assertEquals("", ((EditText) activity.findViewById(R.id.edtAddComment)).getText().toString());
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        CommentActivity activity = open();
        waitFor(() -> rows(activity) == 1);
        activity.findViewById(R.id.imgAddComment).performClick();
        assertEquals("Please enter the comment.", ShadowToast.getTextOfLatestToast());
        // Still one comment on the server, so nothing was posted.
        assertEquals(1, server.data().getAsJsonArray("Comments").size());
    }
    /** The teacher who wrote the seed's reply deletes it, after confirming. */
    @Test
    public void aTeacherDeletesTheirReply() throws Exception {
        session("UserTypeId", 3);
        session("TeacherId", "1");
        CommentActivity activity = open();
        waitFor(() -> rows(activity) == 1);
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // measure(0, 0) passes UNSPECIFIED specs; the layout at 1000 by 2000 then attaches the
        // rows, so the reply's delete control can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewById(R.id.textDeleteCommentRep).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Comment deleted successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // The seed comment's Reply array must be empty after the deletion.
        assertEquals(0, server.data().getAsJsonArray("Comments").get(0).getAsJsonObject().getAsJsonArray("Reply").size());
    }
    @Test
    public void withoutNetworkTheReplyIsKept() throws Exception {
        session("UserTypeId", 3);
        session("TeacherId", "1");
        CommentActivity activity = open();
        waitFor(() -> rows(activity) == 1);
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewById(R.id.textDeleteCommentRep).performClick();
        // The network is dropped after the confirmation dialog opens but before its positive
        // button is pressed, so the check happens when the deletion is confirmed.
        org.robolectric.Shadows.shadowOf(activity.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work so the toast has been raised before it is read.
        org.robolectric.shadows.ShadowLooper.shadowMainLooper().idle();
        assertEquals(activity.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // The reply is still on the server.
        assertEquals(1, server.data().getAsJsonArray("Comments").get(0).getAsJsonObject().getAsJsonArray("Reply").size());
    }
}
