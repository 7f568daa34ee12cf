/*
 * Drives AdminNoteCommentActivity as a parent through four actions: loading the chat thread for a
 * student, sending a message, deleting one's own message after a confirm dialog, and being refused
 * an empty message. openChat waits for the thread to load and lays the list out so rows can be
 * read by position. Tests then compare the screen with the server's "NoteComments" array, which
 * starts with three stored comments, two of them in this thread.
 */
package com.meltarex.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.R;
import com.meltarex.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/** A parent's chat with the school about their child, opened as the parent dashboard opens it. */
public class AdminNoteCommentActivityTest extends ServerTest {

    @Before
    public void logIn() {
        // Parent session (type 2) whose user and student ids match the extras passed in openChat,
        // so the thread's own messages belong to this user.
        session("UserTypeId", 2);
        session("UserId", "501");
        session("StudentId", "101");
        session("DbCon", "school1");
        session("UserToken", "tok501");
    }

    private AdminNoteCommentActivity openChat() throws InterruptedException {
        Intent intent = new Intent(context, AdminNoteCommentActivity.class)
                .putExtra("meltarex.intent.extra.STUDENT_ID", "101")
                .putExtra("meltarex.intent.extra.PARENT_ID", "501");
        AdminNoteCommentActivity activity = Robolectric.buildActivity(AdminNoteCommentActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_comment);
        // Loading is asynchronous, so the wait is for the first rows to arrive.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // A fixed 1080 by 1920 layout makes the view holders exist, so row() can find them by
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    private static View row(AdminNoteCommentActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerview_comment);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonArray stored() {
        return server.data().getAsJsonArray("NoteComments");
    }

    @Test
    public void theParentSeesTheirThreadAndTheSchoolsAnswers() throws Exception {
        AdminNoteCommentActivity activity = openChat();

        RecyclerView list = activity.findViewById(R.id.recyclerview_comment);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("When is the parent-teacher meeting?", ((TextView) row(activity, 0).findViewById(R.id.txtMessage)).getText().toString());
        // The parent's own message shows a delete button; the school's answer in row 1 does not.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.delete).getVisibility());
        assertEquals("School", ((TextView) row(activity, 1).findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.delete).getVisibility());
        assertEquals("Chat", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aSentMessageIsStoredAndShown() throws Exception {
        AdminNoteCommentActivity activity = openChat();
        EditText input = activity.findViewById(R.id.editComment);
        input.setText("Thank you, we will come.");

        // Sending stores the comment on the server and the list grows to three once it reloads.
        activity.findViewById(R.id.imgAddComment).performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerview_comment);
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Index 3 is the fourth stored comment, after the three already there.
        JsonObject sent = stored().get(3).getAsJsonObject();
        assertEquals("Thank you, we will come.", sent.get("Comment").getAsString());
        assertEquals("501", sent.get("ParentId").getAsString());
        assertEquals("101", sent.get("StudentId").getAsString());
        // The input is cleared after a successful send.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void theParentDeletesTheirMessage() throws Exception {
        AdminNoteCommentActivity activity = openChat();

        // Delete first asks in an AppCompat AlertDialog; only its positive button sends the
        // deletion.
        row(activity, 0).findViewById(R.id.delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Comment deleted successfully.".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(2, stored().size());
        // Removing the first stored comment leaves the one with id 2 at index 0.
        assertEquals("2", stored().get(0).getAsJsonObject().get("ParentNoteCommentId").getAsString());
        RecyclerView list = activity.findViewById(R.id.recyclerview_comment);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        AdminNoteCommentActivity activity = openChat();

        activity.findViewById(R.id.imgAddComment).performClick();
        shadowMainLooper().idle();

        // The empty message is refused before any request, so three comments remain stored.
        assertEquals("Please enter the comment.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, stored().size());
    }
}
