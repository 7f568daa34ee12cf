/*
 * Reads and drives a Robolectric screen from tests. of() lays the window out at a fixed 1080 by
 * 1920 and gathers the text of every visible TextView, one per line, depth-first. inRowOf() relies
 * on that layout pass to create list rows, then finds a RecyclerView row whose visible text
 * matches and returns its view with the given id. tap() turns a view's centre into container
 * coordinates and sends a down and an up touch to the container.
 */
package com.meltarex.ui;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

/** What a screen shows: the texts of its shown text views, one a line, after a layout pass. */
final class ScreenText {

    private ScreenText() {
    }

    static String of(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs force a full layout even though the test never draws the window, so lists
        // create their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden or gone view ends the walk, so nothing inside it is read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // A view's own text is written before its children's, so the lines follow the tree
            // from the top down.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The first shown view with this id whose row holds the text (a list row's button, say). */
    static View inRowOf(Activity activity, String rowText, int id) {
        // Called only for its layout pass, which creates the rows; the text it returns is not
        // needed.
        of(activity);
        return find(activity.getWindow().getDecorView(), rowText, id);
    }

    private static View find(View view, String rowText, int id) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // findViewById checks the group itself and all of its descendants.
            View own = group.findViewById(id);
            // A group counts as a row only when its parent is a RecyclerView and its visible text,
            // as collect reads it, contains rowText.
            if (own != null && group.getParent() instanceof androidx.recyclerview.widget.RecyclerView
                    && holds(group, rowText)) {
                return own;
            }
            // Otherwise the search goes on depth-first, returning the first match, or null when
            // there is none.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), rowText, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString().contains(text);
    }

    /** A finger's tap at the centre of the view, given to the container that holds it (a laid-out list, say). */
    static void tap(ViewGroup container, View view) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        // Each step adds the child's offset in its parent minus the parent's scroll; view must lie
        // inside container, since the climb stops only there. Example: a view 200 wide at left 20
        // inside a row at left 0 of an unscrolled list gives x = 100 + 20 + 0 = 120.
        for (View v = view; v != container; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point and time make a tap; the click is posted on the up event,
        // so the looper runs afterwards to deliver it.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
