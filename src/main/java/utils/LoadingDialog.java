package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress dialog shown while a server call runs: a spinner and a message. Showing it for a
 * finishing activity and closing it when it isn't showing do nothing.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context themed = getContext();
        int padding = Math.round(16 * themed.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(themed);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(themed));
        TextView text = new TextView(themed);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
    }

    @Override
    public void show() {
        Activity activity = getOwnerActivity();
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        try {
            super.dismiss();
        } catch (IllegalArgumentException e) {
            // The window went with its activity already.
        }
    }

    /**
     * Closes the dialog. The context is the screen that shows it (an activity, or null from a
     * detached fragment). It also closes it from the screen's onDestroy, where the screen already
     * counts as destroyed.
     */
    public void dismissDialog(Context context) {
        dismiss();
    }

    public void dismiss(Context context) {
        dismissDialog(context);
    }

    public void close(Context context) {
        dismissDialog(context);
    }

    public void hide(Context context) {
        dismissDialog(context);
    }

    public void hideLoading(Context context) {
        dismissDialog(context);
    }

    public void safeDismiss(Context context) {
        dismissDialog(context);
    }

    public void dismissSafely(Context context) {
        dismissDialog(context);
    }
}
