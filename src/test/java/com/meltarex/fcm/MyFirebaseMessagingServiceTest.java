/*
 * Robolectric tests of the push service: each builds the service, passes onMessageReceived a
 * RemoteMessage made from a data bundle, then reads the posted notification from the shadow
 * NotificationManager and the intent its content PendingIntent would start. Notification ids come
 * from a counter kept in SessionPrefs, so the test that checks them sends two pushes and then
 * reads the counter. The token tests call onNewToken and look for a row in the server data's
 * DeviceTokens list, which appears only when the session marks a user as logged in.
 */
package com.meltarex.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meltarex.LoginActivity;
import com.meltarex.ServerTest;
import com.meltarex.ui.VideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import util.AppUtils;
import util.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyFirebaseMessagingServiceTest extends ServerTest {

    /**
     * create() runs onCreate, so the service is ready for onMessageReceived and onNewToken; each
     * call builds a new instance.
     */
    private MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Fills the data payload under the keys the service reads, including the capitalised "Link";
     * the class, school and student ids are fixed, and non-video pushes pass an empty link.
     */
    private static RemoteMessage push(String type, String id, String heading, String link) {
        Bundle data = new Bundle();
        data.putString("heading", heading);
        data.putString("id", id);
        data.putString("type", type);
        data.putString("Link", link);
        data.putString("ClassId", "5");
        data.putString("SchoolId", "1");
        data.putString("StudentId", "101");
        return new RemoteMessage(data);
    }

    /** The intent the notification opens (the last of its task stack). */
    private static Intent opened(Notification notification) {
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // With a single saved intent the index is 0, so this works for a plain PendingIntent as
        // well as a task stack.
        return intents[intents.length - 1];
    }

    @Test
    public void aVideoPushOpensTheVideoThroughTheLoginScreen() {
        session("LoggedIn", true);
        service().onMessageReceived(push("Video", "12", "A new video: Photosynthesis", "dQw4w9WgXcQ"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On fresh preferences the first push gets notification id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("radicalseeds", notification.getChannelId());
        assertEquals("A new video: Photosynthesis", shadowOf(notification).getContentText());
        Intent intent = opened(notification);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // The login screen, opened by the tap while logged in, goes on to the video.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Intent video = shadowOf(login).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The push's link becomes the video extra, and its id becomes the ID extra.
        assertEquals("dQw4w9WgXcQ", video.getStringExtra("con_is_video_id"));
        assertEquals("12", video.getStringExtra("meltarex.intent.extra.ID"));
    }

    @Test
    public void aNoticePushCarriesItsIdAndTitleAndTheNextPushReplacesIt() {
        MyFirebaseMessagingService service = service();
        // Both pushes go through the same service instance and get ids 0 and 1.
        service.onMessageReceived(push("Notice", "7", "Sports day on Friday", ""));
        service.onMessageReceived(push("Notice", "8", "School closed on Monday", ""));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Ids go up by one; each push clears the ones before it.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // Null here shows that id 0 was cancelled when id 1 was posted.
        assertNull(shadowOf(manager).getNotification(0));
        Intent intent = opened(shadowOf(manager).getNotification(1));
        // After two pushes the stored counter reads 2, the id the next push would get.
        assertEquals(2, SessionPrefs.getNotificationId(context));
        assertEquals("Notice", intent.getStringExtra(AppUtils.EXTRA_TYPE));
        assertEquals("8", intent.getStringExtra(AppUtils.EXTRA_ID));
        assertEquals("School closed on Monday", intent.getStringExtra(AppUtils.EXTRA_TITLE));
    }

    @Test
    public void aPushOfAnotherTypeOpensTheLoginScreenWithItsTypeAlone() {
        // No session is set, so nobody is logged in, and the type is neither Video nor Notice.
        service().onMessageReceived(push("Birthday", "3", "Happy birthday!", ""));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = opened(shadowOf(manager).getNotification(0));
        assertEquals("Birthday", intent.getStringExtra(AppUtils.EXTRA_TYPE));
        // Unlike a Notice, this intent carries only its type and no id extra.
        assertFalse(intent.hasExtra(AppUtils.EXTRA_ID));
    }

    /** A teacher (user 1 of school1) is logged in. */
    private void loggedIn() {
        session("LoggedIn", true);
        session("UserId", "1");
        session("UserTypeId", 3);
        session("DbCon", "school1");
    }

    private JsonArray tokens() {
        // Returns an empty array until the server data has a DeviceTokens key, so the waitFor
        // conditions can call size() before any upload.
        return server.data().has("DeviceTokens") ? server.data().getAsJsonArray("DeviceTokens") : new JsonArray();
    }

    @Test
    public void aNewTokenIsSentToTheServerWhileLoggedIn() throws Exception {
        loggedIn();
        service().onNewToken("t");
        // The row can arrive after onNewToken returns, so the test waits for it.
        waitFor(() -> tokens().size() == 1);
        JsonObject row = tokens().get(0).getAsJsonObject();
        assertEquals("t", row.get("FCMToken").getAsString());
        assertEquals("school1", row.get("DbCon").getAsString());
        assertEquals("1", row.get("Id").getAsString());
        // The token is also kept in SessionPrefs once it has been sent.
        assertEquals("t", SessionPrefs.getFcmToken(context));
    }

    @Test
    public void aNewTokenIsNeitherSentNorKeptWhenNobodyIsLoggedIn() throws Exception {
        service().onNewToken("t");
        // An empty stored token shows that the first token was dropped, not saved for later.
        assertEquals("", SessionPrefs.getFcmToken(context));
        // A later token, once logged in, is the only one the server gets.
        loggedIn();
        service().onNewToken("u");
        waitFor(() -> tokens().size() == 1);
        // A single row holding "u" shows that "t" was never sent, even after login.
        assertEquals("u", tokens().get(0).getAsJsonObject().get("FCMToken").getAsString());
    }
}
