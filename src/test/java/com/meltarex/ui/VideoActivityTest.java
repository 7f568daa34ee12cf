/*
 * Tests VideoActivity, which plays the video whose id is in the con_is_video_id extra and, for a
 * student opening a school video, reports the view to the server. The first test works the
 * embedded YouTube player by hand. It reports a network to the registered callbacks, reads the
 * player page loaded into the WebView, and calls the page's JavaScript bridge to signal that the
 * player is ready. The other two check the server's VideoViews entries: a view is recorded when
 * online and is not sent when offline.
 */
package com.meltarex.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.meltarex.R;
import com.meltarex.ServerTest;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoActivityTest extends ServerTest {

    private VideoActivity start(Intent intent) {
        return Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search for the WebView inside the player view; returns null if there is none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean seen(int videoId, String studentId) {
        // True when any entry has this video id, compared as an int, and this student id, compared
        // as a string.
        for (JsonElement v : server.data().getAsJsonArray("VideoViews")) {
            if (v.getAsJsonObject().get("VideoId").getAsInt() == videoId
                    && v.getAsJsonObject().get("StudentId").getAsString().equals(studentId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void playsTheVideoOfTheIntentWithControlsAndFullscreen() {
        VideoActivity activity = start(new Intent(context, VideoActivity.class).putExtra("con_is_video_id", "fracT10n5aB"));
        // The player starts once the network is reported, then its page reports the player ready.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every registered callback is called, since the test does not pick out the one the player
        // listens on.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        ShadowLooper.shadowMainLooper().idle();
        WebView webView = webViewIn(activity.youTubePlayerView);
        // The player's HTML is loaded with loadDataWithBaseURL, so its options can be checked as
        // text.
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // Both controls and fs must be set to 1 in the page's player options.
        assertTrue(page.contains("\"controls\":1") && page.contains("\"fs\":1"));
        // The bridge is the object the page calls back through; calling it directly stands in for
        // the page's script.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        // The API-ready call comes first, then player ready; after the second, the player loads
        // the video at start time 0.0 through a javascript: URL.
        bridge.sendYouTubeIFrameAPIReady();
        ShadowLooper.shadowMainLooper().idle();
        bridge.sendReady();
        ShadowLooper.shadowMainLooper().idle();
        assertEquals("javascript:loadVideo('fracT10n5aB',0.0)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aStudentOpeningASchoolVideoFromANotificationMarksItSeen() throws Exception {
        // A student session, so opening a school video records a view.
        session("UserTypeId", 2);
        session("StudentId", "31");
        // The login passes the notification's id as text.
        start(new Intent(context, VideoActivity.class).putExtra("con_is_video_id", "fracT10n5aB")
                .putExtra("meltarex.intent.extra.ID", "1")
                .putExtra("meltarex.intent.extra.IS_SCHOOL_VIDEO", true));
        // The ID extra "1" as text still matches video id 1, which is stored as a number in
        // VideoViews.
        waitFor(() -> seen(1, "31"));
    }

    @Test
    public void withoutANetworkTheViewIsNotSent() throws Exception {
        session("UserTypeId", 2);
        session("StudentId", "31");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before start, so the activity finds none.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(new Intent(context, VideoActivity.class).putExtra("con_is_video_id", "fracT10n5aB")
                .putExtra("meltarex.intent.extra.ID", 1)
                .putExtra("meltarex.intent.extra.IS_SCHOOL_VIDEO", true));
        assertEquals(context.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling gives a view sent on another thread time to land before the
        // check that none was recorded.
        Thread.sleep(200);
        ShadowLooper.shadowMainLooper().idle();
        assertFalse(seen(1, "31"));
    }
}
