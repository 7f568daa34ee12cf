/*
 * Shows the login screen and, given a user name, the screen the login opens. start drives the
 * steps, and show idles the main looper, prints the view tree through print and saves a PNG. Every
 * wait goes through waitFor, which runs the main looper between checks, so Retrofit callbacks are
 * delivered during the wait.
 */
package com.meltarex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stub school server and the app's launcher, LoginActivity,
 * under Robolectric, prints what the screen shows and saves a picture of it in target/start/.
 * With -Dstart.username and -Dstart.password it logs in and does the same for the next screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(activity, "login");
        String username = System.getProperty("start.username");
        // Without a user name property, or with an empty one, only the login screen is shown.
        if (username == null || username.isEmpty()) {
            return;
        }
        ((EditText) activity.findViewById(R.id.edtUsername)).setText(username);
        ((EditText) activity.findViewById(R.id.edtPassword)).setText(System.getProperty("start.password", ""));
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.btnLogin).performClick();
        // The wait also ends if the login screen finishes without starting another screen.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || activity.isFinishing());
        // getNextStartedActivity takes the intent off the queue, so null here means only the
        // finishing ended the wait.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            System.out.println("The login stayed on its screen.");
            return;
        }
        // Builds the class the intent names and hands it that intent, so the intent's extras reach
        // the new screen.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Lets the new screen's first server calls answer before it is shown.
        long end = System.currentTimeMillis() + 3000;
        // Polls the clock instead of sleeping once, because waitFor idles the main looper on each
        // round and so delivers answers during the 3 seconds.
        waitFor(() -> System.currentTimeMillis() > end);
        show(screen, "after-login");
    }

    private static void show(Activity activity, String name) throws Exception {
        ShadowLooper.shadowMainLooper().idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(root);
        // Bitmap.createBitmap rejects a zero width or height, so the decor view must already be
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }

    /** Prints each shown text, hint and check box of the view tree, in layout order. */
    private static void print(View view) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String line = text.getText().toString().trim();
            // The bracketed hint stands in only when the trimmed text is empty.
            if (line.isEmpty() && text.getHint() != null) {
                line = "[" + text.getHint() + "]";
            }
            // CheckBox is also a TextView, so it reaches this branch and gets its tick prefix,
            // which keeps its line from ever being empty.
            if (view instanceof CheckBox) {
                line = (((CheckBox) view).isChecked() ? "[x] " : "[ ] ") + line;
            }
            if (!line.isEmpty()) {
                System.out.println(line);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are visited depth-first in index order.
                print(group.getChildAt(i));
            }
        }
    }
}
