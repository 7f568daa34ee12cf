package utils;

/** Told by AppLifecycleTracker when the app goes to the background, comes back, or ends. */
public interface AppStatusListener {

    void onEnterBackground();

    void onEnterForeground();

    void onDestroyed();
}
