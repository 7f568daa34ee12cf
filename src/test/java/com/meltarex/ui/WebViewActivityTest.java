/*
 * Starts WebViewActivity with the two extra pairs its callers use, a name with WEB_URL or a
 * SUBJECT with EXTRA_URL, and checks the title and the address given to its webView field; with no
 * address it toasts and finishes.
 */
package com.meltarex.ui;

import android.content.Intent;

import com.meltarex.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import util.AppUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends ServerTest {

    private WebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void aboutUsShowsTheSchoolsAboutPage() {
        // The page is not fetched: Robolectric's shadow WebView only records the last address it
        // was asked to load.
        String url = server.baseUrl() + "/AboutSchool/MGS.html";
        WebViewActivity activity = start(new Intent(context, WebViewActivity.class)
                .putExtra("meltarex.intent.extra.name", "About Us")
                .putExtra(AppUtils.WEB_URL, url));
        assertEquals("About Us", activity.getTitle().toString());
        assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void theWebsiteBarShowsTheSchoolsWebsite() {
        WebViewActivity activity = start(new Intent(context, WebViewActivity.class)
                .putExtra("meltarex.intent.extra.SUBJECT", "Sample Academy")
                .putExtra(AppUtils.EXTRA_URL, "http://academy.example/index.html"));
        assertEquals("Sample Academy", activity.getTitle().toString());
        assertEquals("http://academy.example/index.html", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void withoutAnAddressThereIsNothingToShow() {
        WebViewActivity activity = start(new Intent(context, WebViewActivity.class)
                .putExtra("meltarex.intent.extra.name", "About Us"));
        assertEquals("No page to show.", ShadowToast.getTextOfLatestToast());
        // With no address the activity finishes itself during setup().
        assertTrue(activity.isFinishing());
    }
}
