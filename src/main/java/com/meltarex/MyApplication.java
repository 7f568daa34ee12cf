/*
 * Performs process-wide setup when the application starts and records foreground, background and
 * destroyed transitions in static flags. onCreate stores the static instance, overrides the
 * monospace font, starts analytics and crash reporting with session keys, and configures the
 * tracker. Last, it registers an AppLifecycleTracker that receives this application as its
 * AppStatusListener. The three listener methods write the app status preference, log the
 * transition, and update inBackground or destroyed.
 */
package com.meltarex;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import reporting.ErrorReporter;

import utils.AppLifecycleTracker;
import utils.AppStatusListener;
import utils.AppTracker;
import utils.FontUtils;
import util.SessionPrefs;

public class MyApplication extends Application implements AppStatusListener {
  /**
   * Static, so other code can read the state without a reference to the application. It is true
   * after onEnterBackground and false after onEnterForeground.
   */
  public static boolean inBackground = false;
  /**
   * Set to true by onDestroyed; nothing here resets it.
   */
  public static boolean destroyed = false;
  private static String appSeeTestName = "";
  public static MyApplication instance;

  private void registerCallbacks(AppLifecycleTracker tracker) {
    registerActivityLifecycleCallbacks(tracker);
    registerComponentCallbacks(tracker);
  }
  @Override
  public void onEnterBackground() {
    SessionPrefs.setAppStatus(this, "");
    Log.i("AppStatus", "In Background");
    inBackground = true;
  }
  @Override
  public void onEnterForeground() {
    SessionPrefs.setAppStatus(this, "");
    Log.i("AppStatus", "In Foreground");
    inBackground = false;
  }
  @Override
  public void onDestroyed() {
    SessionPrefs.setAppStatus(this, "");
    Log.i("AppStatus", "On Destroyed");
    destroyed = true;

  }
  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // MultiDex must be installed here, before onCreate, so that classes in secondary dex files can
    // load on older platforms.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    appSeeTestName = getString(R.string.app_see_test);
    FontUtils.overrideFont(this, "MONOSPACE","Roboto-Regular.ttf");
    instance = this;
    SessionPrefs.setAppEnabled(this, true);
    FirebaseAnalytics.getInstance(this);
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    // The keys are read from session preferences once at startup, so crash reports carry the
    // school code, user type and user id stored at launch.
    crashlytics.setCustomKey("School Code", SessionPrefs.getSchoolCode(getApplicationContext()));
    crashlytics.setCustomKey("Type", String.valueOf(SessionPrefs.getUserType(getApplicationContext())));
    crashlytics.setCustomKey("UserID", String.valueOf(SessionPrefs.getUserId(getApplicationContext())));
    AppTracker.init(this);
    AppTracker.getTracker().setScope(AppTracker.Scope.APP);
    ErrorReporter.getInstance().setEnabled(true);
    // Registered last, after the tracker and the error reporter are configured. The same tracker
    // receives both activity lifecycle and component callbacks.
    registerCallbacks(new AppLifecycleTracker(this));
  }


}
