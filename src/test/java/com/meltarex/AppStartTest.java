/*
 * Under Robolectric, which creates the manifest's application class before the test, checks that
 * MyApplication keeps itself in its static instance and stores AppEnabled as true in the session
 * preferences.
 */
package com.meltarex;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppClassStartsAndEnablesTheApp() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
        assertTrue(MyApplication.instance.getSharedPreferences("session", Context.MODE_PRIVATE)
                .getBoolean("AppEnabled", false));
    }
}
