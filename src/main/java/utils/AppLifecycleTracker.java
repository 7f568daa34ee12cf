/*
 * Counts started and created activities from the lifecycle callbacks and tells the listener when
 * the started count reaches or leaves zero, or the created count reaches zero, skipping the zero
 * crossings caused by an activity being recreated for a configuration change.
 */
package utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Follows the app's activities: the first one started brings the app to the foreground, the last
 * one stopped sends it to the background, and the last one destroyed ends it.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private final AppStatusListener listener;
    private int started;
    private int created;
    /**
     * Set by each stop to whether that activity is being recreated, and cleared by each start.
     */
    private boolean changingConfigurations;

    public AppLifecycleTracker(AppStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        created++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // For a rotation, the stop takes started from 1 to 0 with the flag set, so there is no
        // background call. The new copy's start then takes it from 0 to 1 with the flag still set,
        // so there is no foreground call either.
        if (started++ == 0 && !changingConfigurations) {
            listener.onEnterForeground();
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        if (--started == 0 && !changingConfigurations) {
            listener.onEnterBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Reads the destroyed activity's own flag, so a recreated last activity does not end the
        // app.
        if (--created == 0 && !activity.isChangingConfigurations()) {
            listener.onDestroyed();
        }
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
