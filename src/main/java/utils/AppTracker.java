package utils;

import android.content.Context;

/** The app-wide usage tracker: set up once at start, then scoped to what it follows. */
public class AppTracker {

    public enum Scope { APP }

    private static AppTracker tracker;
    private final Context context;
    private Scope scope;

    private AppTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        tracker = new AppTracker(context);
    }

    public static AppTracker getTracker() {
        return tracker;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }
}
