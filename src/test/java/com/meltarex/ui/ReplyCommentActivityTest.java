/*
 * Opens the reply-and-edit screen with the same extras the comment list sends, types into its
 * feedback field, presses reply, then checks the server's first Comments record. open(true) builds
 * a reply and open(false) an edit of the comment itself. The teacher test builds its own intent to
 * edit a reply. Each successful send ends with the activity finishing, and the tests wait for that
 * before reading the server data.
 */
package com.meltarex.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** Replying to a homework comment and editing a comment or a reply, opened as CommentActivity opens it. */
public class ReplyCommentActivityTest extends ServerTest {

    @Before
    public void logIn() {
        session("UserTypeId", 2);
        session("UserId", "501");
        session("DbCon", "school1");
        session("UserToken", "tok501");
    }

    private JsonObject comment() {
        // Every test works on the first comment in the fixture; its Reply array starts with one
        // entry.
        return server.data().getAsJsonArray("Comments").get(0).getAsJsonObject();
    }

    /** The extras of CommentActivity's reply (comment_from true) or edit (false) action. */
    private ReplyCommentActivity open(boolean reply) {
        Intent intent = new Intent(context, ReplyCommentActivity.class)
                .putExtra("meltarex.intent.extra.comment_from", reply)
                .putExtra("meltarex.intent.extra.name", "Suresh Menon")
                .putExtra("meltarex.intent.extra.comment_name", "Is the essay due on Monday?")
                .putExtra(AppUtils.EXTRA_PHOTO, "")
                .putExtra("meltarex.intent.extra.CALL_FROM", "work")
                .putExtra("meltarex.intent.extra.dbcon", "school1")
                .putExtra("meltarex.intent.extra.ID", "1");
        if (reply) {
            intent.putExtra("meltarex.intent.extra.is_admin", false)
                    .putExtra("meltarex.intent.extra.TEACHER_ID", (String) null);
        }
        return Robolectric.buildActivity(ReplyCommentActivity.class, intent).setup().get();
    }

    private static void type(ReplyCommentActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.txtFeedback)).setText(text);
        activity.findViewById(R.id.btnReply).performClick();
    }

    @Test
    public void aReplyIsAddedUnderTheComment() throws Exception {
        ReplyCommentActivity activity = open(true);
        assertEquals("Reply", activity.getSupportActionBar().getTitle());
        assertEquals("Is the essay due on Monday?", ((TextView) activity.findViewById(R.id.textComment)).getText().toString());

        type(activity, "Thanks, noted.");
        // The activity finishes only after the send, so the server data is read after this wait.
        waitFor(activity::isFinishing);

        JsonArray replies = comment().getAsJsonArray("Reply");
        // New replies are appended, so the last entry is the one just sent; the first is the
        // fixture's existing reply.
        JsonObject reply = replies.get(replies.size() - 1).getAsJsonObject();
        assertEquals("Thanks, noted.", reply.get("SubCommentText").getAsString());
        assertEquals("501", reply.get("SubUserId").getAsString());
        assertEquals("Suresh Menon", reply.getAsJsonObject("SubUserDetails").get("Name").getAsString());
    }

    @Test
    public void theWriterEditsTheirComment() throws Exception {
        ReplyCommentActivity activity = open(false);
        EditText field = activity.findViewById(R.id.txtFeedback);
        // In edit mode the field starts filled with the text from the comment_name extra.
        assertEquals("Is the essay due on Monday?", field.getText().toString());

        type(activity, "Is the essay due on Tuesday?");
        waitFor(activity::isFinishing);

        assertEquals("Comment updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Is the essay due on Tuesday?", comment().get("CommentText").getAsString());
    }

    @Test
    public void aTeacherEditsTheirReply() throws Exception {
        // Overrides the @Before user type before the screen is built.
        session("UserTypeId", 1);
        // This intent has no comment_from or dbcon extra; it marks the text as a sub-comment and
        // passes an admin flag and a teacher id.
        Intent intent = new Intent(context, ReplyCommentActivity.class)
                .putExtra("meltarex.intent.extra.name", "Anita Rao")
                .putExtra("meltarex.intent.extra.comment_name", "Yes, on Monday.")
                .putExtra(AppUtils.EXTRA_PHOTO, "")
                .putExtra("meltarex.intent.extra.CALL_FROM", "work")
                .putExtra("meltarex.intent.extra.ID", "1")
                .putExtra("meltarex.intent.extra.is_subcomment", true)
                .putExtra("meltarex.intent.extra.is_admin", true)
                .putExtra("meltarex.intent.extra.TEACHER_ID", "1");
        ReplyCommentActivity activity = Robolectric.buildActivity(ReplyCommentActivity.class, intent).setup().get();

        type(activity, "Yes, on Monday before noon.");
        waitFor(activity::isFinishing);

        // The edit replaces the text of the existing reply at index 0 instead of adding a new one.
        JsonObject reply = comment().getAsJsonArray("Reply").get(0).getAsJsonObject();
        assertEquals("Yes, on Monday before noon.", reply.get("SubCommentText").getAsString());
    }

    @Test
    public void aBlankReplyIsNotSent() {
        ReplyCommentActivity activity = open(true);

        // Spaces alone count as a blank reply.
        type(activity, "   ");
        // Runs queued main-thread work so the snackbar's view is attached before it is looked up.
        shadowMainLooper().idle();

        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Please enter the comment.", snackbar.getText().toString());
        // The Reply count stays at the fixture's one, and the screen stays open.
        assertEquals(1, comment().getAsJsonArray("Reply").size());
        assertFalse(activity.isFinishing());
    }
}
