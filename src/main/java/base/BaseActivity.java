package base;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.meltarex.R;

/**
 * The base of most screens: sets the layout that the subclass names, finds the layout's toolbar for
 * it and closes the screen on the up arrow.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;

    /** Sets the layout given by whichever of the four layout getters the subclass overrides. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayoutId();
        if (layout == 0) {
            layout = getLayoutResId();
        }
        if (layout == 0) {
            layout = getLayoutResource();
        }
        if (layout == 0) {
            layout = getLayoutResourceId();
        }
        if (layout != 0) {
            setContentView(layout);
        }
    }

    /** The screen's layout; 0 when the subclass names it through another getter. */
    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutResource() {
        return 0;
    }

    protected int getLayoutResourceId() {
        return 0;
    }

    /**
     * The layout's toolbar: the view with id toolbar_actionbar, else the first Toolbar in the layout
     * (layouts also name it "toolbar"). Null when the layout has none.
     */
    protected Toolbar findToolbar() {
        if (toolbar == null) {
            View view = findViewById(R.id.toolbar_actionbar);
            toolbar = view instanceof Toolbar ? (Toolbar) view : findToolbarIn(findViewById(android.R.id.content));
        }
        return toolbar;
    }

    private static Toolbar findToolbarIn(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbarIn(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected Toolbar getToolbar() {
        return findToolbar();
    }

    protected Toolbar getToolbarView() {
        return findToolbar();
    }

    protected Toolbar getActionBarToolbar() {
        return findToolbar();
    }

    /** Whether the layout has a toolbar. */
    protected boolean hasToolbar() {
        return findToolbar() != null;
    }

    protected boolean isToolbarEnabled() {
        return hasToolbar();
    }

    protected boolean shouldShowToolbar() {
        return hasToolbar();
    }

    protected boolean hasActionBarToolbar() {
        return hasToolbar();
    }

    /** Makes the toolbar this screen's action bar. */
    protected void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        setSupportActionBar(toolbar);
    }

    protected void setupToolbar(Toolbar toolbar) {
        setToolbar(toolbar);
    }

    /** Shows the toolbar made the action bar: a layout's toolbars may start hidden until one is. */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    protected ActionBar getActionBarCompat() {
        return getSupportActionBar();
    }

    /** Hides the soft keyboard from the focused view, or from the window when nothing has focus. */
    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The up arrow closes the screen; subclasses that handle it themselves may still pass it here. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
